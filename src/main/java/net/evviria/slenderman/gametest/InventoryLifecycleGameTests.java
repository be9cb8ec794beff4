/*
 * Builds one stack per "dg_slender" registry item and drives each through real ServerPlayer
 * objects: slot clicks on a's menu, an NBT round trip and an on-disk save and reload, the Forge
 * clone event, and death with drops enabled. Three further tests give the note, lens and shotgun
 * items crafted NBT and odd states (cooldown replays, out-of-range legacy values, spectator and
 * dead actors) and check that no state advances. Every player comes from player(GameTestHelper,
 * GameProfile), and each test ends its players and touched entities in a finally block. Two tests
 * write a JSON summary under a relative docs path.
 */
package net.evviria.slenderman.gametest;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.item.squid.ClarinetItem;
import net.evviria.slenderman.item.squid.MistLensItem;
import net.evviria.slenderman.item.squid.NoteItem;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.location.FieldResearch;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.PlayerDataStorage;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Exercises the 182-stack mod item catalog through real player inventories,
 * menu clicks, disk save/reentry, death cloning, and exactly-once item drops
 * on player death.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class InventoryLifecycleGameTests {
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent e) {
        e.register(InventoryLifecycleGameTests.class);
    }

    /**
     * Returns fresh stacks on each call, so tests can mutate them freely. Order follows the
     * registry's iteration.
     */
    private static List<ItemStack> catalog() {
        ArrayList<ItemStack> out = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            // Items from any other namespace are skipped. The first test expects exactly 182 to
            // remain.
            if (!ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("dg_slender")) continue;
            // Count is 3, or the item's m_41459_ value if that is smaller, so an item with a limit
            // of 1 gets a single-item stack.
            ItemStack s = new ItemStack(item, Math.min(3, item.m_41459_()));
            // This foreign key lets every full-equality comparison notice a tag that a move, save
            // or drop fails to carry over.
            s.m_41784_().m_128359_("LegacyForeignTag", "unchanged");
            // For these stacks the m_41721_ value is set one below m_41776_ and an enchantment is
            // added at level 2, so that data must survive as well.
            if (s.m_41763_()) {
                s.m_41721_(s.m_41776_() - 1);
                s.m_41663_(Enchantments.f_44986_, 2);
            }
            out.add(s);
        }
        return out;
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void allItemsMoveAndReenterThroughPlayerDataStorage(GameTestHelper h) throws Exception {
        // a holds the stack under test. b holds an owner-tagged copy to show that the same item in
        // another player stays untouched.
        ServerPlayer a = player(h), b = player(h);
        // Reads the server's PlayerDataStorage from a private PlayerList field by reflection, so
        // the test can write and read real player .dat files.
        var io = (PlayerDataStorage) ObfuscationReflectionHelper.getPrivateValue(
                PlayerList.class,
                h.m_177100_().m_7654_().m_6846_(), "f_11204_");
        int checks = 0;
        try {
            List<ItemStack> list = catalog();
            h.m_246336_(list.size() == 182, "Complete item catalog");
            // a's inventory and cursor are reset for each entry, so exactStacks can demand exactly
            // one matching stack afterwards.
            for (ItemStack original : list) {
                a.m_150109_().m_6211_();
                a.f_36095_.m_142503_(ItemStack.f_41583_);
                a.m_150109_().f_35977_ = 0;
                a.m_21008_(InteractionHand.MAIN_HAND, original.m_41777_());
                b.m_150109_().m_6211_();
                ItemStack other = original.m_41777_();
                other.m_41784_().m_128359_("PlayerOwner", b.m_20148_().toString());
                b.m_21008_(InteractionHand.MAIN_HAND, other);

                var menu = a.f_36095_;
                // Each item gets five clicks, and 182 items times five gives the 910 recorded in
                // the JSON. Slot 36 is picked up, then slot 45 takes the stack and gives it back,
                // then slot 9 is placed and quick-moved.
                menu.m_150399_(36, 0, ClickType.PICKUP, a); // real menu clicks
                h.m_246336_(ItemStack.m_41728_(original, menu.m_142621_()), "Pickup preserves all NBT");
                menu.m_150399_(45, 0, ClickType.PICKUP, a);
                h.m_246336_(ItemStack.m_41728_(original, a.m_21206_()), "Offhand preserves stack");
                menu.m_150399_(45, 0, ClickType.PICKUP, a);
                menu.m_150399_(9, 0, ClickType.PICKUP, a);
                menu.m_150399_(9, 0, ClickType.QUICK_MOVE, a);
                // Catches both duplication and loss: the cursor and offhand must be empty and
                // exactly one inventory slot must match in full, NBT included.
                h.m_246336_(exactStacks(a, original) == 1 && menu.m_142621_().m_41619_()
                        && a.m_21206_().m_41619_(), "Actual inventory clicks neither lose nor duplicate: " + original);
                h.m_246336_(ItemStack.m_41728_(other, b.m_21205_()), "Second player's same item remains independent");

                // An in-memory round trip on the same player, before the disk round trip further
                // down.
                CompoundTag data = new CompoundTag();
                a.m_20240_(data);
                a.m_20258_(data);
                h.m_246336_(exactStacks(a, original) == 1, "Player NBT preserves inventory");
                checks++;
            }
            // Works in batches of 36 slots. 182 items make five full batches and one of 2, which
            // are the 6 reentry batches recorded in the JSON.
            for (int start = 0; start < list.size(); start += 36) {
                a.m_150109_().m_6211_();
                for (int i = start; i < Math.min(start + 36, list.size()); i++) a.m_150109_().m_6836_(i - start, list.get(i).m_41777_());
                // The research flags are set before each save, so the reentered player's
                // persistent data is checked along with the items.
                a.getPersistentData().m_128379_("dg_slender.squid_note", true);
                CompoundTag research = new CompoundTag(); research.m_128379_("john", true);
                a.getPersistentData().m_128365_("dg_slender_research", research);
                io.m_78433_(a); // actual compressed player .dat, not just NBT round-trip
                // A new ServerPlayer with a's UUID is used, so loading reads the file just written
                // for a rather than a's in-memory state.
                ServerPlayer entered = player(h, new GameProfile(a.m_20148_(), "reentry"));
                try {
                    h.m_246336_(io.m_78435_(entered) != null, "Actual compressed player .dat loads");
                    for (int i = start; i < Math.min(start + 36, list.size()); i++) h.m_246336_(
                            ItemStack.m_41728_(list.get(i), entered.m_150109_().m_8020_(i - start)),
                            "Disk reentry preserves " + list.get(i));
                    h.m_246336_(NoteItem.hasRead(entered) && FieldResearch.has(entered, "john"),
                            "Forge persistent research survives disk reentry");
                } finally { entered.m_146870_(); }
            }
            // Closing the menu returns the cursor stack to the inventory exactly once.
            a.f_36095_.m_142503_(new ItemStack(ModItems.SQUID_NOTE.get()));
            // The inventory is emptied first, so the expected count of 1 can only come from the
            // cursor stack.
            a.m_150109_().m_6211_();
            a.f_36095_.m_6877_(a);
            h.m_246336_(a.f_36095_.m_142621_().m_41619_() && a.m_150109_().m_18947_(
                    ModItems.SQUID_NOTE.get()) == 1, "Closing cursor returns exactly one item");
            // Fires Clone with b as the new player and a as the old one. a's persistent data
            // already holds the note and research flags from the batch loop, and the assertion
            // reads them back from b.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(b, a, true));
            h.m_246336_(NoteItem.hasRead(b) && FieldResearch.has(b, "john"), "Death clone preserves learned lore");
            // The path is relative to the working directory. The catalog value counts the items
            // that reached the end of the per-item loop.
            Files.writeString(Path.of("../docs/finalization/checks/01_15_inventory_lifecycle.json"),
                    "{\"catalog\":" + checks + ",\"real_menu_clicks\":910,\"disk_reentry_batches\":6,"
                            + "\"two_players\":true,\"clone\":true}");
        } finally {
            // Cleanup runs even after a failure. The reentry player shares a's UUID, so deleting
            // a's .dat and .dat_old also removes its file.
            for (ServerPlayer p : List.of(a, b)) {
                p.m_146870_();
                Files.deleteIfExists(io.getPlayerDataFolder().toPath().resolve(p.m_20148_() + ".dat"));
                Files.deleteIfExists(io.getPlayerDataFolder().toPath().resolve(p.m_20148_() + ".dat_old"));
            }
        }
        h.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void allItemsDropExactlyOnceOnActualPlayerDeath(GameTestHelper h) {
        ServerLevel level = h.m_177100_();
        // Keeps the gamerule's prior value so the finally block can restore it for other tests.
        boolean keep = level.m_46469_().m_46207_(GameRules.f_46133_);
        // Players die 150 blocks above a fixed point in the test area, and drops are searched
        // within 15 blocks of that point.
        BlockPos at = h.m_177449_(new BlockPos(2, 2, 2)).m_7918_(0, 150, 0);
        AABB area = new AABB(at).m_82400_(15.0D);
        List<ItemStack> list = catalog();
        int checked = 0;
        try {
            // Forces the gamerule to false so that death drops the inventory.
            level.m_46469_().m_46170_(GameRules.f_46133_).m_46246_(false, level.m_7654_());
            for (int start = 0; start < list.size(); start += 36) {
                // Each batch needs a fresh player because each one dies.
                ServerPlayer p = player(h);
                try {
                    p.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
                    for (int i = start; i < Math.min(start + 36, list.size()); i++) p.m_150109_().m_6836_(i - start, list.get(i).m_41777_());
                    p.m_6667_(p.m_269291_().m_269264_());
                    // Only item entities for which m_213877_ is false are counted.
                    List<ItemEntity> drops = level.m_6443_(ItemEntity.class, area, e -> !e.m_213877_());
                    for (int i = start; i < Math.min(start + 36, list.size()); i++) {
                        ItemStack wanted = list.get(i);
                        // Exactly one drop must match each original with full NBT. A duplicated
                        // stack makes the count 2 and an altered one makes it 0.
                        h.m_246336_(drops.stream().filter(d -> ItemStack.m_41728_(wanted, d.m_32055_())).count() == 1,
                                "Actual death must drop exactly one original stack: " + wanted);
                        checked++;
                    }
                    h.m_246336_(p.m_150109_().m_7983_(), "Death clears carried inventory");
                    // This batch's drops are passed to m_146870_ so they cannot match items of the
                    // next batch.
                    drops.forEach(Entity::m_146870_);
                } finally { p.m_146870_(); }
            }
            // checked reaches 182 when all six batches run: five of 36 and one of 2.
            writeCheck("01_15_death.json", "{\"original_stacks\":" + checked
                    + ",\"actual_deaths\":6,\"count_damage_enchantments_legacy_nbt\":true}");
        } finally {
            level.m_46469_().m_46170_(GameRules.f_46133_).m_46246_(keep, level.m_7654_());
            // Any item entity still left in the area after a failure gets the same treatment.
            level.m_45976_(ItemEntity.class, area).forEach(Entity::m_146870_);
        }
        h.m_177412_();
    }

    @GameTest(template = "empty")
    public static void noteRequiresValidUseAndEngravesBothHands(GameTestHelper h) {
        ServerPlayer p = player(h);
        try {
            NoteItem item = (NoteItem) ModItems.SQUID_NOTE.get();
            ItemStack note = new ItemStack(item); p.m_21008_(InteractionHand.MAIN_HAND, note);
            ItemStack flute = new ItemStack(ModItems.CLARINET.get());
            p.m_21008_(InteractionHand.OFF_HAND, flute);
            // The first use reads page 1. An immediate second use is a cooldown replay and must
            // leave the stack identical.
            item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
            ItemStack saved = note.m_41777_();
            item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND); // cooldown replay
            h.m_246336_(ItemStack.m_41728_(saved, note) && NoteItem.page(note) == 1, "Cooldown replay cannot advance reading");
            // Four more uses, each preceded by ten m_41518_ calls on the player's m_36335_, make
            // five accepted pages in total. The page then wraps to 0 and the offhand clarinet is
            // engraved.
            for (int i = 1; i < 5; i++) {
                for (int t = 0; t < 10; t++) p.m_36335_().m_41518_();
                item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
            }
            h.m_246336_(NoteItem.hasRead(p) && NoteItem.page(note) == 0 && ClarinetItem.hasGrace(flute),
                    "Five accepted pages unlock and engrave offhand");

            // For out-of-range Page values, the use must store (floorMod(raw, 5) + 1) % 5. For -1,
            // floorMod gives 4 and the result is 0. For 5 the result is 1. For Integer.MIN_VALUE
            // and Integer.MAX_VALUE, floorMod gives 2 and the result is 3.
            for (int raw : new int[]{Integer.MIN_VALUE, -1, 5, Integer.MAX_VALUE}) {
                note.m_41784_().m_128405_("Page", raw);
                p.m_36335_().m_41527_(item);
                int expected = (Math.floorMod(raw, 5) + 1) % 5;
                item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
                h.m_246336_(NoteItem.page(note) == expected && note.m_41783_().m_128451_("Page") == expected,
                        "Legacy Page is normalized safely");
            }
            p.m_36335_().m_41527_(item);
            // In spectator mode, use must return FAIL and leave the note unchanged.
            p.m_143403_(GameType.SPECTATOR);
            saved = note.m_41777_();
            h.m_246336_(item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).m_19089_() == InteractionResult.FAIL
                    && ItemStack.m_41728_(saved, note), "Spectator is read-only");
            p.m_143403_(GameType.SURVIVAL);
            // The main hand now holds a vanilla item while the call still goes to the note item,
            // which must refuse it.
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41905_));
            h.m_246336_(item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).m_19089_() == InteractionResult.FAIL,
                    "Wrong item hook is refused");
        } finally { p.m_146870_(); }
        h.m_177412_();
    }

    @GameTest(template = "empty")
    public static void lensIsServerOwnedCarriedBoundedAndIdempotent(GameTestHelper h) {
        // time is saved so the finally block can put the world clock back.
        ServerPlayer p = player(h); ServerLevel level = h.m_177100_(); long time = level.m_46467_();
        Zombie near = EntityType.f_20501_.m_20615_(level), corner = EntityType.f_20501_.m_20615_(level);
        try {
            BlockPos at = level.m_220360_();
            p.m_6034_(at.m_123341_() + 0.5, at.m_123342_() + 150, at.m_123343_() + 0.5);
            for (Zombie mob : List.of(near, corner)) { mob.m_21557_(true); mob.m_20242_(true); }
            near.m_6034_(p.m_20185_() + 39.0, p.m_20186_(), p.m_20189_()); // inside the 40 block radius
            // corner sits 35 blocks off on two axes, about 49.5 blocks away. That puts it inside
            // the 40-block box scan but outside a 40-block sphere.
            corner.m_6034_(p.m_20185_() + 35.0, p.m_20186_(), p.m_20189_() + 35.0);
            h.m_246336_(level.m_7967_(near) && level.m_7967_(corner), "Lens targets inserted");
            // Confirms the box scan finds both zombies, so a missing effect on corner can only
            // come from the item's own distance check.
            h.m_246336_(level.m_45976_(LivingEntity.class, p.m_20191_().m_82400_(40.0D))
                            .containsAll(List.of(near, corner)), "Both targets present in actual scan before use");
            MistLensItem item = (MistLensItem) ModItems.MIST_LENS.get();
            ItemStack lens = new ItemStack(item); p.m_21008_(InteractionHand.OFF_HAND, lens);
            // The second of two back-to-back uses falls inside the cooldown, so the lens must stay
            // active instead of toggling back.
            item.m_7203_(level, p, InteractionHand.OFF_HAND); item.m_7203_(level, p, InteractionHand.OFF_HAND);
            h.m_246336_(MistLensItem.active(lens), "Repeat toggle during cooldown cannot revert NBT");
            ((ServerLevelData) level.m_6106_()).m_6253_(time - (time % 40L) + 40L);
            // The clock was just set to the next multiple of 40 above the current time; for
            // example, 1234 becomes 1240. Two m_6883_ calls at that same time must leave m_41773_
            // at 1.
            item.m_6883_(lens, level, p, 40, false); item.m_6883_(lens, level, p, 40, false);
            h.m_246336_(lens.m_41773_() == 1 && p.m_21023_(MobEffects.f_19611_) && p.m_21023_(MobEffects.f_19600_), "One carried server pulse per time/dimension");
            h.m_246336_(near.m_21023_(MobEffects.f_19619_) && !corner.m_21023_(MobEffects.f_19619_), "Real 40 block sphere excludes cube corners");

            // A copied stack that is not in the player's inventory must not pulse.
            ItemStack copied = lens.m_41777_();
            // copied has the same tag values but is held by no one and is passed with slot 0.
            item.m_6883_(copied, level, p, 0, false);
            h.m_246336_(copied.m_41773_() == 1, "Uncarried detached stack does not act");
            // After the switch to spectator, the clock moves 40 ticks on, so a pulse would be due
            // if the lens still acted.
            p.m_143403_(GameType.SPECTATOR);
            ((ServerLevelData) level.m_6106_()).m_6253_(level.m_46467_() + 40L);
            item.m_6883_(lens, level, p, 40, false);
            h.m_246336_(lens.m_41773_() == 1 && !MistLensItem.worn(p), "Spectator lens is inactive without wear");
            p.m_143403_(GameType.CREATIVE);
            // Uses the same clock time as the spectator call, now in creative.
            item.m_6883_(lens, level, p, 40, false);
            h.m_246336_(lens.m_41773_() == 1, "Creative pulse costs no durability");
        } finally {
            ((ServerLevelData) level.m_6106_()).m_6253_(time);
            near.m_146870_(); corner.m_146870_(); p.m_146870_();
        }
        h.m_177412_();
    }

    @GameTest(template = "empty")
    public static void shotgunKeepsShellsAcrossReloadTransferAndLegacyNBT(GameTestHelper h) {
        ServerPlayer a = player(h), b = player(h);
        try {
            ShotgunItem item = (ShotgunItem) ModItems.SQUID_SHOTGUN.get();
            ItemStack gun = new ItemStack(item); a.m_21008_(InteractionHand.MAIN_HAND, gun);
            ItemStack shells = new ItemStack(ModItems.SHOTGUN_SHELL.get(), 3);
            a.m_21008_(InteractionHand.OFF_HAND, shells);
            // reload must return true while shells are in the offhand.
            h.m_246336_(ShotgunItem.reload(a, InteractionHand.MAIN_HAND), "Reload begins");
            // ReloadAt is set 12 ticks in the past to reach the opening phase without waiting.
            // Phase 2 with 3 shells left shows that opening spends nothing.
            gun.m_41784_().m_128356_("ReloadAt", a.m_9236_().m_46467_() - 12L);
            item.m_6883_(gun, a.m_9236_(), a, 0, true); // opening opens only
            h.m_246336_(ShotgunItem.phase(gun) == 2 && shells.m_41613_() == 3, "Opening consumes no shell");
            // Set 22 ticks back, then two calls at the same time: only one shell moves, taking the
            // count from 3 to 2, and one round is loaded.
            gun.m_41784_().m_128356_("ReloadAt", a.m_9236_().m_46467_() - 22L);
            item.m_6883_(gun, a.m_9236_(), a, 0, true);
            item.m_6883_(gun, a.m_9236_(), a, 0, true);
            h.m_246336_(ShotgunItem.rounds(gun) == 1 && shells.m_41613_() == 2, "Timed insert commits exactly one shell");

            // Moving/transferring a loaded gun never drops the internal
            // magazine, and a different owner cannot inherit reload progress.
            a.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            // a's main hand was emptied first, so the gun exists in one place only when b receives
            // it.
            b.m_21008_(InteractionHand.OFF_HAND, gun);
            item.m_6883_(gun, b.m_9236_(), b, 40, false);
            h.m_246336_(ShotgunItem.phase(gun) == 0 && ShotgunItem.rounds(gun) == 1
                    && shells.m_41613_() == 2, "Different owner cancels pending reload without losing loaded shell");

            // After one m_6883_ call, the out-of-range phase must be removed.
            gun.m_41784_().m_128405_("ReloadPhase", Integer.MAX_VALUE); // corrupt legacy phase cannot trap the weapon
            item.m_6883_(gun, b.m_9236_(), b, 40, false);
            h.m_246336_(!gun.m_41783_().m_128441_("ReloadPhase"), "Invalid legacy phase cannot trap gun");
            // rounds must clamp to 0..6: MIN_VALUE and -1 give 0, while 7 and MAX_VALUE give 6.
            for (int loaded : new int[]{Integer.MIN_VALUE, -1, 7, Integer.MAX_VALUE})
                { gun.m_41784_().m_128405_("LoadedShells", loaded);
                  h.m_246336_(ShotgunItem.rounds(gun) == Math.max(0, Math.min(6, loaded)), "Magazine view is bounded"); }
            // Reset to one shell so the spectator and dead-actor checks compare a loaded gun.
            gun.m_41784_().m_128405_("LoadedShells", 1);
            b.m_143403_(GameType.SPECTATOR);
            ItemStack original = gun.m_41777_();
            h.m_246336_(item.m_7203_(b.m_9236_(), b, InteractionHand.OFF_HAND).m_19089_() == InteractionResult.FAIL
                    && ItemStack.m_41728_(original, gun), "Spectator does not fire or damage");
            // Health is set to 0 via m_21153_ while in SURVIVAL, so both reload and use must
            // refuse.
            b.m_143403_(GameType.SURVIVAL); b.m_21153_(0.0F); // dead actor through the real hook
            h.m_246336_(!ShotgunItem.reload(b, InteractionHand.OFF_HAND)
                    && item.m_7203_(b.m_9236_(), b, InteractionHand.OFF_HAND).m_19089_() == InteractionResult.FAIL,
                    "Dead player cannot mutate gun");
        } finally { a.m_146870_(); b.m_146870_(); }
        h.m_177412_();
    }

    /**
     * Counts full-equality matches under ItemStack.m_41728_, the same comparison used throughout,
     * across every slot index below m_6643_.
     */
    private static int exactStacks(ServerPlayer p, ItemStack expected) {
        int n = 0; for (int i = 0; i < p.m_150109_().m_6643_(); i++)
            if (ItemStack.m_41728_(expected, p.m_150109_().m_8020_(i))) n++;
        return n;
    }
    /**
     * Uses a random UUID per call, so players never share save files within a test or across
     * tests.
     */
    private static ServerPlayer player(GameTestHelper h) {
        return player(h, new GameProfile(UUID.randomUUID(), "lifecycle"));
    }
    private static ServerPlayer player(GameTestHelper h, GameProfile profile) {
        // Borrow a fake player's connection so the real ServerPlayer can run server hooks.
        var f = new FakePlayer(h.m_177100_(), profile);
        ServerPlayer p = new ServerPlayer(h.m_177100_().m_7654_(), h.m_177100_(), profile);
        // The fake player's connection is handed to p and its back-reference pointed at p, so the
        // connection refers to p rather than the fake player.
        p.f_8906_ = f.f_8906_; p.f_8906_.f_9743_ = p;
        p.m_8960_().m_135979_(p);
        // The fake player is ended once its connection is taken. p starts in SURVIVAL regardless
        // of the world default.
        f.m_146870_(); p.m_143403_(GameType.SURVIVAL); return p;
    }
    /**
     * Wraps checked exceptions so callers without a throws clause can write files. Uses the same
     * relative directory as the first test.
     */
    private static void writeCheck(String n, String json) {
        try { Files.writeString(Path.of("../docs/finalization/checks/" + n), json); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
    private InventoryLifecycleGameTests() {}
}
