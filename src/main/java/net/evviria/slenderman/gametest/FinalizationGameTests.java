/*
 * Game tests that check the mod's enemies, location blocks, templates and allies inside an empty
 * test structure. Each test builds a small fixture in the test level and asserts behaviour through
 * the helper's check call, which takes a failure message. It then discards the entities it made
 * and marks itself finished. The class registers itself on the mod bus when game tests are
 * registered. Shared helpers build a stone-floored platform, a server player that borrows a fake
 * player's connection, and stair checks for placed templates. Tests that change difficulty, day
 * time or a game rule save the old value and restore it in a finally block.
 */
package net.evviria.slenderman.gametest;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.SiteArchiveEntity;
import net.evviria.slenderman.location.WardCoverage;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.TargetMemory;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * The holder namespace matches the mod id. With prefixing turned off, template "empty" is looked
 * up by that name alone rather than with the class name in front.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FinalizationGameTests {
    private FinalizationGameTests() {}

    @SubscribeEvent
    public static void register(RegisterGameTestsEvent e) {
        e.register(FinalizationGameTests.class);
    }

    /**
     * The thirteen mod mob types that the wall test runs against. Each .get() needs the registry
     * entries to exist, so this list is only built when a test runs, never at class load.
     */
    private static List<EntityType<? extends Mob>> types() {
        return List.of(
                ModEntities.SLENDER_MAN.get(), ModEntities.MASKY.get(), ModEntities.JEFF.get(),
                ModEntities.JOHN.get(), ModEntities.BABY_JOHN.get(), ModEntities.SPRINTING_JOHN.get(),
                ModEntities.HUGGING_JOHN.get(), ModEntities.MEGA_JOHN.get(), ModEntities.SQUIDWARD.get(),
                ModEntities.SMILE_DOG.get(), ModEntities.RAKE.get(), ModEntities.RAKE_SEWER.get(),
                ModEntities.RAKE_DOVER.get());
    }

    /**
     * For every type, a mob at x+0.5 must first see a villager at x+8.5, then lose live knowledge
     * once a wall rises at x+4, and search for only a bounded time.
     */
    @GameTest(template = "empty")
    public static void everyEnemyLosesLiveKnowledgeBehindWall(GameTestHelper h) {
        ServerLevel level = h.m_177100_();
        BlockPos at = h.m_177449_(new BlockPos(0, 80, 6000));
        // Loads the chunk of each column (>>4 turns block into chunk coordinates) and sets x
        // -2..12, z -3..3, y 0..19 to the state later used to take the wall down. That box spans
        // the mob, the wall column and both prey spots.
        for (int x = -2; x <= 12; x++) for (int z = -3; z <= 3; z++) {
            level.m_6325_((at.m_123341_() + x) >> 4, (at.m_123343_() + z) >> 4);
            for (int y = 0; y < 20; y++) level.m_7731_(at.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 2);
        }
        Villager prey = EntityType.f_20492_.m_20615_(level);
        prey.m_7678_(at.m_123341_() + 8.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        for (EntityType<? extends Mob> type : types()) {
            Mob mob = type.m_20615_(level);
            mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
            // A fresh memory per type, so one mob's sighting can never satisfy the next mob's
            // assertions.
            TargetMemory memory = new TargetMemory();
            // The failure message carries both eye positions, whether the box between them (grown
            // by 1) is loaded, and line of sight, so a failed acquisition shows which precondition
            // broke.
            h.m_246336_(memory.refresh(mob, prey, 32), "Visible acquisition " + type
                    + " eye=" + mob.m_146892_() + " prey=" + prey.m_146892_()
                    + " loaded=" + TeleportHelper.hasLoadedArea(level, new AABB(mob.m_146892_(),
                            prey.m_146892_()).m_82400_(1)) + " los=" + mob.m_142582_(prey));
            // Snapshot taken while the prey is visible; the later equality check compares against
            // it.
            Vec3 known = memory.lastKnown();
            // Raise a wall between the mob and its prey
            for (int y = 0; y < 20; y++) for (int z = -3; z <= 3; z++)
                level.m_7731_(at.m_7918_(4, y, z), Blocks.f_50069_.m_49966_(), 2);
            // Moving the prey two blocks further guarantees that any update leaking through the
            // wall would change lastKnown, so equality proves the wall froze it.
            prey.m_7678_(at.m_123341_() + 10.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
            h.m_246336_(!memory.refresh(mob, prey, 32) && memory.lastKnown().equals(known),
                    "Cover must freeze knowledge " + type);
            h.m_246336_(!CombatGuard.canHit(mob, prey, 32), "Wall must reject an impact " + type);
            // The search window is inclusive at 200 ticks and closed at 201, so searching ends
            // exactly one tick after the limit.
            h.m_246336_(memory.searching(level.m_46467_() + 200, 200)
                    && !memory.searching(level.m_46467_() + 201, 200), "Finite search " + type);
            // Removing the wall and returning the prey to x+8.5 resets the layout so every type
            // starts from the same visible setup.
            for (int y = 0; y < 20; y++) for (int z = -3; z <= 3; z++)
                level.m_7731_(at.m_7918_(4, y, z), Blocks.f_50016_.m_49966_(), 2);
            prey.m_7678_(at.m_123341_() + 8.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
            mob.m_146870_();
        }
        prey.m_146870_();
        h.m_177412_();
    }

    /**
     * Mega John is used because its footprint is wider and taller than one block. A single missing
     * support block at (1,-1,0), or stone ten blocks up, must reject a destination that is
     * otherwise valid.
     */
    @GameTest(template = "empty")
    public static void safeDestinationChecksWholeBossAndChangedTerrain(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        BlockPos at = h.m_177449_(new BlockPos(0, 100, 0));
        platform(l, at);
        MegaJohnEntity boss = ModEntities.MEGA_JOHN.get().m_20615_(l);
        Vec3 dest = Vec3.m_82539_(at);
        h.m_246336_(TeleportHelper.isSafeDestination(l, boss, dest),
                "Boss needs a valid full-size destination");
        l.m_7731_(at.m_7918_(1, -1, 0), Blocks.f_50016_.m_49966_(), 2);
        h.m_246336_(!TeleportHelper.isSafeDestination(l, boss, dest),
                "Missing edge support must reject the boss");
        // Each obstruction is undone before the next case, so each rejection is caused only by the
        // change just made.
        l.m_7731_(at.m_7918_(1, -1, 0), Blocks.f_50069_.m_49966_(), 2);
        l.m_7731_(at.m_6630_(10), Blocks.f_50069_.m_49966_(), 2);
        h.m_246336_(!TeleportHelper.isSafeDestination(l, boss, dest),
                "Future tall hitbox must reject a ceiling");
        l.m_7731_(at.m_6630_(10), Blocks.f_50016_.m_49966_(), 2);
        // A destination at 2,000,000 lies far outside anything the fixture loaded. The
        // loaded-chunk count is compared before and after to prove the check reads no unloaded
        // chunk.
        Vec3 cold = new Vec3(2_000_000, at.m_123342_(), 2_000_000);
        int chunks = l.m_7726_().m_8482_();
        h.m_246336_(!TeleportHelper.isSafeDestination(l, boss, cold)
                && chunks == l.m_7726_().m_8482_(), "No destination chunk load");
        boss.m_146870_();
        h.m_177412_();
    }

    /**
     * Runs pacify four times against a Mega archive. In rounds 0 to 2 the boss spawn fails in
     * different ways, and each of those rounds must leave the three gems and the RitualUsed flag
     * untouched. Round 3 must take exactly one gem and set the flag. A save-reload revisit must
     * then charge nothing.
     */
    @GameTest(template = "empty")
    public static void archiveRitualRollsBackAndCommitsExactlyOnce(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        // World-wide settings are captured here so the finally block can restore them for later
        // tests.
        Difficulty oldDifficulty = l.m_46791_();
        long oldTime = l.m_46468_();
        boolean spawning = l.m_46469_().m_46207_(GameRules.f_46134_);
        BlockPos at = h.m_177449_(new BlockPos(0, 120, 0));
        BlockPos spawn = at.m_7918_(4, 0, 0);
        platform(l, spawn);
        ServerPlayer p = player(l);
        p.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 1.5, 0, 0);
        // Both research flags are set on the player's persistent data under the mod's key before
        // the ritual runs.
        CompoundTag research = new CompoundTag();
        research.m_128379_("mega", true); research.m_128379_("john", true);
        p.getPersistentData().m_128365_("dg_slender_research", research);
        l.m_7731_(at, LocationContent.block("site_archive").m_49966_(), 2);
        SiteArchiveEntity archive = (SiteArchiveEntity) l.m_7702_(at);
        CompoundTag data = new CompoundTag();
        // The site is stored as the enum ordinal, so the saved value depends on LocationKind's
        // constant order.
        data.m_128405_("Site", LocationKind.MEGA.ordinal());
        // SpawnX 4 matches the spawn offset at+4, where the platform was built.
        data.m_128405_("SpawnX", 4); archive.m_142466_(data);
        try {
            l.m_7654_().m_129827_(Difficulty.NORMAL, true);
            l.m_8615_(18_000L); l.m_46465_();
            ((GameRules.BooleanValue) l.m_46469_().m_46170_(GameRules.f_46134_))
                    .m_46246_(true, l.m_7654_());
            // Decisions 0-2 make the spawn fail in different ways; only decision 3 may commit
            for (int decision = 0; decision < 4; decision++) {
                // A fresh stack of three each round, so the expected 3-or-2 count never depends on
                // earlier rounds.
                ItemStack stack = new ItemStack(ModItems.IMMORTALITY_GEM.get(), 3);
                p.m_21008_(InteractionHand.MAIN_HAND, stack);
                ArchiveTransactionProbe probe = new ArchiveTransactionProbe(l, decision);
                MinecraftForge.EVENT_BUS.register(probe);
                // Unregistering in finally keeps a throwing pacify from leaving the probe active
                // for later spawns.
                try { archive.pacify(p); } finally { MinecraftForge.EVENT_BUS.unregister(probe); }
                h.m_246336_(stack.m_41613_() == (decision == 3 ? 2 : 3),
                        "Ritual payment decision " + decision);
                h.m_246336_(archive.m_187482_().m_128471_("RitualUsed") == (decision == 3),
                        "Persistent ritual flag decision " + decision);
                // Removes the stone that round 2's probe put three blocks above the spawn, so
                // round 3 finds the spot clear.
                if (decision == 2) l.m_7731_(spawn.m_6630_(3), Blocks.f_50016_.m_49966_(), 2);
            }
            // Reloading the archive from its own saved tag checks that RitualUsed persists, not
            // just an in-memory field.
            CompoundTag saved = archive.m_187482_(); archive.m_142466_(saved);
            int before = p.m_21205_().m_41613_(); archive.pacify(p);
            h.m_246336_(p.m_21205_().m_41613_() == before, "Revisit cannot repeat a committed ritual");
        } finally {
            // Discards every Mega John within 20 blocks of the spawn, including the one round 3
            // committed, even if an assertion threw.
            l.m_45976_(MegaJohnEntity.class, new AABB(spawn).m_82400_(20)).forEach(Entity::m_146870_);
            p.m_146870_(); l.m_7731_(at, Blocks.f_50016_.m_49966_(), 2); l.m_8615_(oldTime);
            l.m_46465_(); l.m_7654_().m_129827_(oldDifficulty, true);
            ((GameRules.BooleanValue) l.m_46469_().m_46170_(GameRules.f_46134_))
                    .m_46246_(spawning, l.m_7654_());
        }
        h.m_177412_();
    }

    /** Cancels or obstructs a Mega John spawn depending on the decision under test. */
    public static final class ArchiveTransactionProbe {
        private final ServerLevel level;
        private final int decision;
        ArchiveTransactionProbe(ServerLevel l, int d) { level = l; decision = d; }
        /**
         * Decision 0 cancels the spawn at the finalize stage. The level check leaves bosses in
         * other levels alone.
         */
        @SubscribeEvent public void finalizeSpawn(MobSpawnEvent.FinalizeSpawn e) {
            if (e.getEntity() instanceof MegaJohnEntity && e.getEntity().m_9236_() == level && decision == 0)
                e.setSpawnCancelled(true);
        }
        /**
         * Decision 1 cancels the join itself. Decision 2 lets the join happen but then puts stone
         * three blocks above the entity, so the terrain changes after spawning. Decision 3 matches
         * neither branch.
         */
        @SubscribeEvent public void join(EntityJoinLevelEvent e) {
            if (!(e.getEntity() instanceof MegaJohnEntity) || e.getLevel() != level) return;
            if (decision == 1) e.setCanceled(true);
            if (decision == 2) level.m_7731_(e.getEntity().m_20183_().m_6630_(3),
                    Blocks.f_50069_.m_49966_(), 2);
        }
    }

    /**
     * Reuses the probe with decision 1, which cancels any Mega John joining this level. When that
     * happens, transform must return false and the original John must stay alive, not removed, and
     * still at 25 health.
     */
    @GameTest(template = "empty")
    public static void conversionCancellationPreservesOriginal(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        BlockPos at = h.m_177449_(new BlockPos(0, 160, 0));
        platform(l, at);
        JohnEntity john = ModEntities.JOHN.get().m_20615_(l);
        john.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        john.m_21557_(true);
        // The fixture must really be in the level, or the "not removed" part of the check would
        // prove nothing.
        h.m_246336_(l.m_7967_(john), "Conversion fixture must insert");
        john.m_21153_(25);
        ArchiveTransactionProbe probe = new ArchiveTransactionProbe(l, 1);
        MinecraftForge.EVENT_BUS.register(probe);
        try {
            h.m_246336_(!JohnEvents.transform(l, john) && john.m_6084_() && !john.m_213877_()
                    && john.m_21223_() == 25, "Cancelled conversion preserves the original");
        } finally { MinecraftForge.EVENT_BUS.unregister(probe); john.m_146870_(); }
        h.m_177412_();
    }

    /**
     * Both entities are saved in the middle of a transform windup and loaded into fresh copies.
     * The dog copy must still be WARY rather than smiling, and the squid copy still TRANSFORM
     * rather than mist.
     */
    @GameTest(template = "empty")
    public static void transformationSaveKeepsWindupAndHunger(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        SmileDogEntity dog = ModEntities.SMILE_DOG.get().m_20615_(l);
        SquidwardEntity squid = ModEntities.SQUIDWARD.get().m_20615_(l);
        dog.startTransform(null); squid.startTransform(null);
        CompoundTag dn = new CompoundTag(); dog.m_7380_(dn);
        CompoundTag sn = new CompoundTag(); squid.m_7380_(sn);
        SmileDogEntity dogCopy = ModEntities.SMILE_DOG.get().m_20615_(l); dogCopy.m_7378_(dn);
        SquidwardEntity squidCopy = ModEntities.SQUIDWARD.get().m_20615_(l); squidCopy.m_7378_(sn);
        h.m_246336_(dogCopy.state() == SmileDogEntity.State.WARY && !dogCopy.isSmile(),
                "Smile save must preserve windup");
        h.m_246336_(squidCopy.state() == SquidwardEntity.State.TRANSFORM && !squidCopy.isMist(),
                "Squid save must preserve windup");

        ServerPlayer p = player(l);
        dog.tame(p);
        // 96,000 ticks is four 24,000-tick days, which must read as STARVING before the save and
        // as 4 days (within 0.01) after it.
        dog.debugSetLastFed(l.m_46467_() - 96000L);
        h.m_246336_(dog.hunger() == SmileDogEntity.Hunger.STARVING,
                "Negative legacy time can still encode actual hunger");
        // The same dog copy is reloaded from the new tag, so tameness and hunger are read back
        // from saved data.
        dn = new CompoundTag(); dog.m_7380_(dn); dogCopy.m_7378_(dn);
        h.m_246336_(Math.abs(dogCopy.daysSinceFed() - 4f) < 0.01 && dogCopy.isTame(),
                "Hunger and owner survive save");
        p.m_146870_(); dog.m_146870_(); dogCopy.m_146870_();
        squid.m_146870_(); squidCopy.m_146870_();
        h.m_177412_();
    }

    /**
     * Allies bound or summoned with a lifetime of 0 must be removed after a single tick. On
     * Peaceful, a tamed pet last fed 144,000 ticks ago (six days) must survive while a wild Smile
     * Dog is removed.
     */
    @GameTest(template = "empty")
    public static void expiredAlliesDisappearAndPermanentPetSurvivesPeaceful(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        ServerPlayer p = player(l);
        SmileDogEntity dog = ModEntities.SMILE_DOG.get().m_20615_(l);
        dog.bindTotem(p, 0); dog.m_21557_(true); dog.m_8119_();
        h.m_246336_(dog.m_213877_(), "Zero-lifetime Smile must expire immediately");
        RakeEntity rake = ModEntities.RAKE.get().m_20615_(l);
        rake.summonFor(p, 0); rake.m_21557_(true); rake.m_8107_();
        h.m_246336_(rake.m_213877_(), "Zero-lifetime Rake must expire immediately");

        SmileDogEntity pet = ModEntities.SMILE_DOG.get().m_20615_(l); pet.tame(p);
        pet.debugSetLastFed(l.m_46467_() - 144000L);
        // Difficulty is saved here and restored in finally, even if an assertion throws.
        Difficulty oldDifficulty = l.m_46791_();
        try {
            l.m_7654_().m_129827_(Difficulty.PEACEFUL, true);
            pet.m_6043_(); pet.m_8107_();
            h.m_246336_(pet.m_6084_() && !pet.m_213877_() && pet.isTame(),
                    "Peaceful must preserve the permanent hungry pet");
            SmileDogEntity wild = ModEntities.SMILE_DOG.get().m_20615_(l);
            wild.m_6043_();
            h.m_246336_(wild.m_213877_(), "Peaceful must remove a wild Smile");
        } finally {
            l.m_7654_().m_129827_(oldDifficulty, true);
            pet.m_146870_(); p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * A legacy saved ward flag must be stripped on the first tick. A placed ward must cover a
     * nearby player, and its coverage must end as soon as it is broken, with no tick in between. A
     * scan at a far position must load no chunks.
     */
    @GameTest(template = "empty")
    public static void wardCoverageIsTransientAndStopsWhenBroken(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        ServerPlayer p = player(l);
        BlockPos at = h.m_177449_(new BlockPos(1, 1, 1));
        p.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        p.getPersistentData().m_128379_("dg_slender.ward_mind", true);
        WardCoverage.tick(p);
        h.m_246336_(!WardCoverage.mind(p)
                && !p.getPersistentData().m_128441_("dg_slender.ward_mind"),
                "Saved legacy immunity must be removed");
        l.m_7731_(at, LocationContent.block("mind_ward").m_49966_(), 2);
        // Align the tick counter so the next tick falls on this player's scan slot
        p.f_19797_ = 40 - Math.floorMod(p.m_20148_().hashCode(), 40);
        WardCoverage.tick(p);
        h.m_246336_(WardCoverage.mind(p), "Placed ward must cover a nearby player");
        // No tick runs between breaking the ward and the check, so mind must not rely only on the
        // earlier scan result.
        l.m_7731_(at, Blocks.f_50016_.m_49966_(), 2);
        h.m_246336_(!WardCoverage.mind(p), "Broken ward cannot leave cached immunity");
        // The chunk count is taken after moving and compared after the tick, so any chunk the scan
        // loads shows as a difference.
        p.m_7678_(2_000_000, at.m_123342_(), 2_000_000, 0, 0);
        int chunks = l.m_7726_().m_8482_();
        WardCoverage.tick(p);
        h.m_246336_(chunks == l.m_7726_().m_8482_(), "Ward scan must not acquire chunks");
        p.m_146870_();
        h.m_177412_();
    }

    /**
     * Places four location templates side by side, 100 blocks apart, and checks that their stair
     * and ladder routes have no gaps. John farm has 5 steps rising while z falls, the bunker has 8
     * steps descending while z rises, the hollow has a 7-block ladder at y 2..8, and the music
     * house has two single stairs.
     */
    @GameTest(template = "empty")
    public static void repairedNativeTemplatesKeepContinuousRoutes(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        List<String> names = List.of("john_farm", "rake_hollow", "hunter_bunker", "squid_music_house");
        int index = 0;
        for (String name : names) {
            BlockPos base = h.m_177449_(new BlockPos(300 + 100 * index++, 30, 300));
            StructureTemplate t = l.m_215082_().m_230359_(SlenderMod.id("locations/" + name));
            // Loads every chunk from the base corner to base plus the template size, inclusive at
            // both ends, before placing the template.
            for (int x = base.m_123341_() >> 4; x <= (base.m_123341_() + t.m_163801_().m_123341_()) >> 4; x++)
                for (int z = base.m_123343_() >> 4; z <= (base.m_123343_() + t.m_163801_().m_123343_()) >> 4; z++)
                    l.m_6325_(x, z);
            h.m_246336_(t.m_230328_(l, base, base, new StructurePlaceSettings().m_74392_(true),
                    l.f_46441_, 2), "Place " + name);
            if (name.equals("john_farm")) for (int i = 0; i < 5; i++)
                routeStep(h, base.m_7918_(22, 13 + i, 25 - i), Blocks.f_50269_);
            if (name.equals("hunter_bunker")) for (int i = 0; i < 8; i++)
                routeStep(h, base.m_7918_(16, 14 - i, 9 + i), Blocks.f_50194_);
            if (name.equals("rake_hollow")) for (int y = 2; y < 9; y++)
                h.m_246336_(l.m_8055_(base.m_7918_(18, y, 16)).m_60713_(Blocks.f_50155_),
                        "Contiguous burrow ladder y=" + y);
            if (name.equals("squid_music_house")) {
                routeStep(h, base.m_7918_(10, 12, 17), Blocks.f_50373_);
                routeStep(h, base.m_7918_(24, 18, 22), Blocks.f_50373_);
            }
        }
        h.m_177412_();
    }

    /**
     * The given block must be at the step, and the positions one and two above it must both pass
     * the empty-shape check, giving two blocks of headroom to walk the route.
     */
    private static void routeStep(GameTestHelper h, BlockPos at, Block b) {
        h.m_246336_(h.m_177100_().m_8055_(at).m_60713_(b), "Missing stair " + at);
        h.m_246336_(h.m_177100_().m_8055_(at.m_7494_())
                .m_60812_(h.m_177100_(), at.m_7494_()).m_83281_()
                && h.m_177100_().m_8055_(at.m_6630_(2))
                .m_60812_(h.m_177100_(), at.m_6630_(2)).m_83281_(), "Headroom " + at);
    }

    /** Builds a real server player that borrows its connection from a throwaway fake player. */
    private static ServerPlayer player(ServerLevel l) {
        // A random UUID per call keeps players from different tests from sharing an identity.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "final-test");
        FakePlayer transport = new FakePlayer(l, profile);
        ServerPlayer p = new ServerPlayer(l.m_7654_(), l, profile);
        // The new player takes the fake player's connection, and the connection's player field is
        // pointed back at it, so the fake player can then be discarded.
        p.f_8906_ = transport.f_8906_;
        p.f_8906_.f_9743_ = p;
        p.m_8960_().m_135979_(p); transport.m_146870_();
        p.m_143403_(GameType.SURVIVAL);
        return p;
    }

    /**
     * Builds a 7×7 stone floor one block below at, loading each column's chunk first, and sets 17
     * layers above it to the state used for clearing. That height covers the stone the boss test
     * puts ten blocks up.
     */
    private static void platform(ServerLevel l, BlockPos at) {
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) {
            l.m_6325_((at.m_123341_() + x) >> 4, (at.m_123343_() + z) >> 4);
            l.m_7731_(at.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_(), 2);
            for (int y = 0; y < 17; y++) l.m_7731_(at.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 2);
        }
    }
}
