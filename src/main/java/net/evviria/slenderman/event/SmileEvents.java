/*
 * Handles three separate Smile Dog events that share no state. When any of five built-in chest
 * loot tables loads, a pool pointing at the mod's smile_dungeon table is appended. Bed use is
 * refused with a dark-red message while Nightmare is active. A target switch onto a permanent pet
 * Smile Dog in the CALM or REVERT state is cleared when the attacker is an iron golem or allied
 * with the dog.
 */
package net.evviria.slenderman.event;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Smile Dog loot splices, sleep denial, and friendly-fire prevention. */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class SmileEvents {

    /** Adds the Smile Dog loot pool to a few vanilla chest loot tables. */
    @SubscribeEvent
    public static void loot(LootTableLoadEvent e) {
        var id = e.getName();
        // Every other loot table passes through unchanged, so only these five ever gain the extra
        // pool.
        if (id.equals(BuiltInLootTables.f_78742_) || id.equals(BuiltInLootTables.f_78759_)
                || id.equals(BuiltInLootTables.f_78763_) || id.equals(BuiltInLootTables.f_78689_) || id.equals(BuiltInLootTables.f_230876_)) {
            // The pool only references the mod's chests/smile_dungeon table, so the chest contents
            // are changed in that table rather than here.
            e.getTable().addPool(LootPool.m_79043_()
                    .name("dg_slender_smile")
                    .m_79076_(LootTableReference.m_79776_(SlenderMod.id("chests/smile_dungeon")))
                    .m_79082_());
        }
    }

    /** Players under the Nightmare effect cannot sleep. */
    @SubscribeEvent
    public static void sleep(net.minecraftforge.event.entity.player.PlayerSleepInBedEvent e) {
        Player p = e.getEntity();
        if (p.m_21023_(ModEffects.NIGHTMARE.get()) && !p.m_9236_().f_46443_) {
            e.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
            p.m_5661_(Component.m_237115_("message.dg_slender.smile_cant_sleep")
                    .m_130940_(ChatFormatting.DARK_RED), true);
        }
    }

    public static ItemStack jpg() { return new ItemStack(ModItems.SMILE_JPG.get()); }

    /** Iron golems and allies do not target a permanent pet Smile Dog that is calm
     *  or reverting. */
    @SubscribeEvent
    public static void friendlyTarget(net.minecraftforge.event.entity.living.LivingChangeTargetEvent e) {
        // Setting the target to null cancels the switch; a dog in any other state, or one that is
        // not a permanent pet, can still be targeted.
        if (e.getNewTarget() instanceof SmileDogEntity dog && dog.isPermanentPet()
                && (dog.state() == SmileDogEntity.State.CALM || dog.state() == SmileDogEntity.State.REVERT)
                && (e.getEntity() instanceof net.minecraft.world.entity.animal.IronGolem
                    || dog.m_7307_(e.getEntity())))
            e.setNewTarget(null);
    }

    /**
     * True for any SmileDogEntity whatever its state or pet status, and false for null.
     */
    static boolean isSmile(Object o) { return o instanceof SmileDogEntity; }

    private SmileEvents() {}
}
