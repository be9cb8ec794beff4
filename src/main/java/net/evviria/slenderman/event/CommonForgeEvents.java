/*
 * Handles three game-bus events: it registers SlenderCommand with the command dispatcher, clears a
 * shotgun's reload state when a shotgun stack is tossed, and gives each Slender page dropped by a
 * dying SlenderManEntity a variant drawn from that entity's m_217043_().m_188503_(8).
 */
package net.evviria.slenderman.event;

import net.evviria.slenderman.command.SlenderCommand;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.item.SlenderPageItem;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dg_slender")
public final class CommonForgeEvents {

    private CommonForgeEvents() {}

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent e) {
        SlenderCommand.register(e.getDispatcher());
    }

    @SubscribeEvent
    public static void toss(ItemTossEvent e) {
        ItemStack stack = e.getEntity().m_32055_();
        // Only ShotgunItem stacks are touched; any other tossed item passes through unchanged.
        if (stack.m_41720_() instanceof ShotgunItem) ShotgunItem.cancelReload(stack);
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        if (!(e.getEntity() instanceof SlenderManEntity)) return;
        e.getDrops().forEach(ie -> {
            ItemStack s = ie.m_32055_();
            // Stacks other than SLENDER_PAGE, and pages for which m_41782_() is true, are left as
            // they are; the result of withVariant is not used, so only its effect on s counts.
            if (s.m_150930_(ModItems.SLENDER_PAGE.get()) && !s.m_41782_())
                SlenderPageItem.withVariant(s,
                        e.getEntity().m_217043_().m_188503_(8));
        });
    }
}
