package net.evviria.slenderman.event;

import java.util.List;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.BabyJohnEntity;
import net.evviria.slenderman.entity.john.HuggingJohnEntity;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.network.ShakePacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SpawnTransactions;
import net.evviria.slenderman.util.TeleportHelper;
import net.evviria.slenderman.util.VisionMath;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/** Event handlers for the John family: screen shake, summoning, Mega's rise,
 *  ambience, deaths, drops and brood spawns. */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class JohnEvents {

    /** Sends a screen shake to one player if it is strong enough to notice. */
    public static void shake(ServerPlayer p, float strength) {
        // The 0.02 floor drops shakes too weak to see, sparing a packet for each.
        if (strength > 0.02F) SlenderNetwork.toPlayer(p, new ShakePacket(strength));
    }

    /** Records in the world data that Mega left on the current day. */
    public static void megaGone(ServerLevel level) {
        // Game time divided by 24000 gives the day number, so tick 50000 falls on day 2.
        net.evviria.slenderman.haunt.JohnData.get(level)
                .megaGone(level.m_46468_() / 24000L);
    }

    /** Spawns a John on a ring around the victim. */
    @Nullable
    public static <T extends AbstractJohn> T summonNear(EntityType<T> type, ServerLevel level,
                                                        LivingEntity victim, double minR, double maxR) {
        return summonAny(type, level, victim, minR, maxR);
    }

    /** Same ring spawn, for any Mob; tries up to 16 points for a safe spot. */
    @Nullable
    public static <T extends Mob> T summonAny(EntityType<T> type, ServerLevel level,
                                              LivingEntity victim, double minR, double maxR) {
        for (int i = 0; i < 16; i++) {
            double[] pt = VisionMath.ringPoint(victim.m_20185_(), victim.m_20189_(), minR, maxR,
                    level.f_46441_.m_188500_(), level.f_46441_.m_188500_());
            T j = type.m_20615_(level);
            // A null entity from the type will not change on retry, so the loop stops at once.
            if (j == null) return null;
            var spot = TeleportHelper.findSafeSpot(level, j, pt[0], victim.m_20186_(), pt[1], 10);
            // No safe spot within 10 of this ring point; try another point.
            if (spot == null) continue;
            j.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, level.f_46441_.m_188501_() * 360F, 0F);
            // Only the first safe spot is used; if adding the mob there fails, no other point is
            // tried and null is returned.
            if (SpawnTransactions.add(level, j, MobSpawnType.EVENT)) return j; else return null;
        }
        return null;
    }

    /** Spawns a Mega John near the victim and lets it arrive. */
    @Nullable
    public static MegaJohnEntity summonMega(ServerLevel level, LivingEntity victim,
                                            double minR, double maxR) {
        MegaJohnEntity m = summonNear(ModEntities.MEGA_JOHN.get(), level, victim, minR, maxR);
        if (m != null) m.arrive(level);
        return m;
    }

    /** Turns a John into a Mega John in place, keeping its identity and team.
     *  The John is only discarded after the Mega has been added; if the John vanished
     *  meanwhile, the Mega is discarded again. */
    public static boolean transform(ServerLevel level, JohnEntity j) {
        MegaJohnEntity m = ModEntities.MEGA_JOHN.get().m_20615_(level);
        // A dead, removed or elsewhere John cannot be replaced; this check runs before anything is
        // added.
        if (m == null || !j.m_6084_() || j.m_213877_() || j.m_9236_() != level) return false;
        m.m_7678_(j.m_20185_(), j.m_20186_(), j.m_20189_(), j.m_146908_(), 0F);
        net.evviria.slenderman.util.SpawnTransactions.copyIdentity(j, m);
        // The Mega must be in the world before the John is discarded, so a failed add leaves the
        // John untouched.
        if (!net.evviria.slenderman.util.SpawnTransactions.add(level, m, MobSpawnType.CONVERSION)) return false;
        // The add may run code that removes the John; then the new Mega goes too, so both never
        // exist side by side.
        if (j.m_213877_() || !j.m_6084_()) { m.m_146870_(); return false; }
        // Team membership follows the scoreboard name of the new entity, so it is set after the
        // identity copy.
        if (j.m_5647_() instanceof PlayerTeam team) level.m_6188_().m_6546_(m.m_20149_(), team);
        j.m_146870_();
        m.arrive(level);
        // Distance under 256 blocks decides who sees the rising message; players beyond it hear
        // nothing.
        for (ServerPlayer p : level.m_6907_())
            if (p.m_20270_(m) < 256)
                p.m_5661_(Component.m_237115_("message.dg_slender.mega_rises")
                        .m_130940_(ChatFormatting.DARK_RED), false);
        return true;
    }

    /** At tick 17500 of nights with moon phase 0, a John near a player may rise as Mega
     *  when the config, difficulty, mob spawning rule and world data allow it. */
    @SubscribeEvent
    public static void levelTick(TickEvent.LevelTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.level instanceof ServerLevel level)
                || level.m_46472_() != Level.f_46428_) return;
        // Time of day within the 24000-tick cycle; 17500 fires once per day, for a single tick.
        long time = level.m_46468_() % 24000L;
        if (time != 17_500L || !SlenderConfig.COMMON.megaNaturalRise.get()
                || level.m_46941_() != 0
                || level.m_46791_() == Difficulty.PEACEFUL
                || !level.m_46469_().m_46207_(GameRules.f_46134_)) return;
        // Day index for the world data, e.g. game time 41500 gives day 1.
        long day = level.m_46468_() / 24000L;
        net.evviria.slenderman.haunt.JohnData data = net.evviria.slenderman.haunt.JohnData.get(level);
        if (!data.megaMayRise(day)) return;
        for (ServerPlayer p : level.m_6907_()) {
            List<JohnEntity> johns = level.m_6443_(JohnEntity.class,
                    p.m_20191_().m_82400_(96.0), j -> j.m_6095_() == ModEntities.JOHN.get());
            // Each player nearby gets a coin flip; the first successful transform ends the search,
            // so at most one Mega rises a night.
            if (!johns.isEmpty() && level.f_46441_.m_188503_(2) == 0 && transform(level, johns.get(0))) {
                // Recorded as gone on the next day, which the world data checks before letting
                // another rise.
                data.megaGone(day + 1);
                return;
            }
        }
    }

    /** Every 300 ticks: John ambience near players at night; in daylight under open sky,
     *  Dread weakens when no John is near. */
    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)
                || p.f_19797_ % 300 != 0) return;
        ServerLevel l = p.m_284548_();
        List<AbstractJohn> johns = l.m_45976_(AbstractJohn.class,
                p.m_20191_().m_82400_(64));
        if (!johns.isEmpty() && !l.m_46461_() && l.f_46441_.m_188503_(3) == 0)
            p.m_6330_(ModSounds.JOHN_AMBIENT.get(), SoundSource.AMBIENT, 0.5F, 1.0F);
        if (l.m_46461_() && l.m_45527_(p.m_20183_())) {
            net.minecraft.world.effect.MobEffectInstance d = p.m_21124_(ModEffects.DREAD.get());
            // Only a Dread with more than 100 ticks left is weakened, so a short Dread just runs
            // out.
            if (d != null && johns.isEmpty() && d.m_19557_() > 100) {
                p.m_21195_(ModEffects.DREAD.get());
                // The effect is removed, then re-added one level lower for 200 ticks; at level 0
                // it is simply removed.
                if (d.m_19564_() > 0)
                    p.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                            ModEffects.DREAD.get(), 200, d.m_19564_() - 1));
            }
        }
    }

    /** A John killing a player or villager may leave a Hugging John behind; Mega deaths
     *  are recorded and players who kill a John get an advancement. */
    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        LivingEntity dead = e.getEntity();
        if (!(dead.m_9236_() instanceof ServerLevel level)) return;
        // Hugging Johns are left out as killers, so a hug cannot spawn another Hugging John.
        if (e.getSource().m_7639_() instanceof AbstractJohn
                && !(e.getSource().m_7639_() instanceof HuggingJohnEntity)
                && (dead instanceof Player || dead instanceof net.minecraft.world.entity.npc.AbstractVillager)
                && level.f_46441_.m_188503_(3) == 0) {
            HuggingJohnEntity h = ModEntities.HUGGING_JOHN.get().m_20615_(level);
            if (h != null) {
                h.m_7678_(dead.m_20185_(), dead.m_20186_(), dead.m_20189_(), dead.m_146908_(), 0F);
                // Follows the mob spawning rule; event 83 is broadcast only when the Hugging John
                // was added.
                if (level.m_46469_().m_46207_(GameRules.f_46134_)
                        && SpawnTransactions.add(level, h, MobSpawnType.EVENT))
                    level.m_7605_(h, (byte) 83);
            }
        }
        if (dead instanceof MegaJohnEntity)
            net.evviria.slenderman.haunt.JohnData.get(level).megaKilled();
        // Any John killed directly by a player gives the advancement, Mega included.
        if (dead instanceof AbstractJohn && e.getSource().m_7639_() instanceof ServerPlayer sp)
            net.evviria.slenderman.haunt.HauntManager.award(sp, "john_root");

    }

    /** Baby Johns killed by a player may drop one or two extra items. */
    @SubscribeEvent
    public static void drops(net.minecraftforge.event.entity.living.LivingDropsEvent e) {
        if (e.getEntity() instanceof BabyJohnEntity b && e.getSource().m_7639_() instanceof Player) {
            // Half of player kills drop a stack of one or two, the same random source picking both
            // chance and size.
            if (b.m_217043_().m_188503_(2) == 0)
                e.getDrops().add(new ItemEntity(b.m_9236_(), b.m_20185_(), b.m_20186_(), b.m_20189_(),
                        new ItemStack(Items.f_42612_, 1 + b.m_217043_().m_188503_(2))));
        }
    }

    /** A naturally spawned Baby John brings a brood, spawned later on the server thread
     *  if the Baby John is still in the world. */
    @SubscribeEvent
    public static void spawn(MobSpawnEvent.FinalizeSpawn e) {
        if (e.getEntity() instanceof BabyJohnEntity && e.getSpawnType() == MobSpawnType.NATURAL) {
            ServerLevel sl = e.getLevel().m_6018_();
            // Brood size runs from 3 to 14.
            int n = 3 + sl.f_46441_.m_188503_(12);
            BlockPos pos = e.getEntity().m_20183_();
            Mob parent = e.getEntity();
            // Deferred so the brood is made after the spawn finishes; position and size are fixed
            // now.
            sl.m_7654_().execute(() -> {
                // The UUID lookup must return this very entity, so a parent removed or replaced
                // meanwhile brings no brood.
                if (parent.m_6084_() && !parent.m_213877_()
                        && sl.m_8791_(parent.m_20148_()) == parent)
                    BabyJohnEntity.spawnBrood(sl, pos, n);
            });
        }
    }

    /** Finishing a John Tear awards its advancement. */
    @SubscribeEvent
    public static void useItem(net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish e) {
        if (e.getItem().m_150930_(ModItems.JOHN_TEAR.get()) && e.getEntity() instanceof ServerPlayer sp)
            net.evviria.slenderman.haunt.HauntManager.award(sp, "john_tear");
    }

    private JohnEvents() {}
}
