/*
 * Defines the starter journal item and three Forge event handlers that are registered through the
 * class annotation. Using the item opens JournalScreen on the client dist, and its tooltip is a
 * single styled translation line. On login, each server player gets one journal when the config
 * allows it, guarded by a boolean in the player's persistent data. The clone handler copies that
 * boolean to the new player object so it survives respawn. When a vanilla chest table listed in
 * CHESTS loads, an extra pool is appended that can roll the journal or a field compass.
 */
package net.evviria.slenderman.lore;

import java.util.List;
import java.util.Set;

import net.evviria.slenderman.client.lore.JournalScreen;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.EmptyLootItem;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * The starter journal. Handed out once on first login (if enabled in the
 * config) and also added to a few vanilla chest loot tables.
 * Right-click opens the journal screen.
 */
@Mod.EventBusSubscriber(modid = "dg_slender")
public class CreepyJournalItem extends Item {

    public static final int PAGES = 12;

    /**
     * Persistent-data key recording that the starter journal was handed out; login reads and sets
     * it, and clone copies it forward.
     */
    private static final String GIVEN = "dg_slender.journal_given";

    /**
     * Paths are matched only for tables in the minecraft namespace, so an identical path under
     * another namespace never gets the pool.
     */
    private static final Set<String> CHESTS = Set.of(
            "chests/simple_dungeon",
            "chests/abandoned_mineshaft",
            "chests/stronghold_library",
            "chests/woodland_mansion",
            "chests/ancient_city",
            "chests/village/village_cartographer"
    );

    public CreepyJournalItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // The screen opens only when this level flag is set, and DistExecutor further limits it to
        // the client dist, so a dedicated server never loads JournalScreen; on either side the
        // held stack is returned unchanged.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> JournalScreen.open());
        }
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.creepy_journal")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
    }

    // -- one copy, once ------------------------------------------------

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        // With starterJournal off, nothing is recorded, so turning the option on later still gives
        // existing players their journal at their next login.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !SlenderConfig.COMMON.starterJournal.get()) {
            return;
        }
        if (player.getPersistentData().m_128471_(GIVEN)) {
            return;
        }
        // The flag is written before the journal is handed over, so any later login returns at the
        // check above.
        player.getPersistentData().m_128379_(GIVEN, true);

        ItemStack journal = new ItemStack(ModItems.CREEPY_JOURNAL.get());
        // If adding to the inventory returns false, the stack goes through the second player call
        // instead, so a full inventory does not leave the journal unplaced.
        if (!player.m_150109_().m_36054_(journal)) {
            player.m_36176_(journal, false);
        }
        player.m_5661_(Component.m_237115_("message.dg_slender.journal_given")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), false);
    }

    /** The flag goes on to the respawned player, as research does, so a death brings no second journal. */
    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        if (event.getOriginal().getPersistentData().m_128471_(GIVEN)) event.getEntity().getPersistentData().m_128379_(GIVEN, true);
    }

    @SubscribeEvent
    public static void loot(LootTableLoadEvent event) {
        // For example, minecraft:chests/ancient_city passes this check, while
        // minecraft:chests/buried_treasure returns early.
        if (!"minecraft".equals(event.getName().m_135827_()) || !CHESTS.contains(event.getName().m_135815_())) {
            return;
        }
        // One roll against a total weight of 16: the journal 3/16 (18.75%), the compass 1/16
        // (6.25%) and nothing 12/16 (75%).
        event.getTable().addPool(LootPool.m_79043_()
                .name("dg_slender_journal")
                .m_165133_(ConstantValue.m_165692_(1.0F))
                // Weighted: the journal, a field compass, or nothing at all.
                .m_79076_(LootItem.m_79579_(ModItems.CREEPY_JOURNAL.get()).m_79707_(3))
                .m_79076_(LootItem.m_79579_(LocationContent.FIELD_COMPASS.get()).m_79707_(1))
                .m_79076_(EmptyLootItem.m_79533_().m_79707_(12))
                .m_79082_());
    }
}
