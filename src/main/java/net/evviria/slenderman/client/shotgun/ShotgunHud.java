/*
 * Draws the shotgun's ammo readout and reload bar, kicks the camera on recoil, and hides a shell
 * in one hand while the other hand holds the shotgun. Each hook looks up the held shotgun through
 * held() and reads the same stack timestamps that ShotgunItem stores.
 */
package net.evviria.slenderman.client.shotgun;

import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.item.squid.ShotgunTiming;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class ShotgunHud
{
    /**
     * The main hand is checked first, so it wins when both hands hold a shotgun. An empty stack
     * stands for "no shotgun", including when there is no player.
     */
    private static ItemStack held()
    {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null) return ItemStack.f_41583_;
        return p.m_21205_().m_41720_() instanceof ShotgunItem ? p.m_21205_() : p.m_21206_().m_41720_() instanceof ShotgunItem ? p.m_21206_() : ItemStack.f_41583_;
    }

    public static final IGuiOverlay INSTANCE = (gui, g, partial, w, h) ->
    {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack s = held();
        // Skips drawing when no shotgun is held or either client check holds.
        if (s.m_41619_() || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;
        int phase = ShotgunItem.phase(s);
        int x = w / 2 + 98, y = h - 37;
        Component text = Component.m_237110_("hud.dg_slender.shotgun.ammo", ShotgunItem.rounds(s), 6);
        // The count is drawn in a red tint at zero rounds and in a pale tint otherwise.
        g.m_280614_(mc.f_91062_, text, x, y, ShotgunItem.rounds(s) == 0 ? 0xDD7867 : 0xE0C8A1, true);
        if (phase != 0)
        {
            double now = mc.f_91073_.m_46467_() + partial;
            float age = ShotgunItem.age(s, "ReloadAt", now);
            // Phase 1 lasts 12 ticks and phase 2 lasts 22; any other nonzero phase lasts 14.
            int duration = phase == 1 ? 12 : phase == 2 ? 22 : 14;
            // The ratio is clamped to 0..1 before scaling to 42 pixels. For example, phase 2 at
            // age 11 gives 11/22 = 0.5, which is 21 pixels.
            int progress = (int) (42F * Math.max(0F, Math.min(1F, age / duration)));
            // The dark track is drawn first so the progress fill covers it.
            g.m_280509_(x, y + 12, x + 42, y + 14, 0x80403932);
            g.m_280509_(x, y + 12, x + progress, y + 14, 0xFFC3A26D);
        }
    };

    public static void camera(ViewportEvent.ComputeCameraAngles e)
    {
        Minecraft mc = Minecraft.m_91087_();
        ItemStack s = held();
        if (s.m_41619_() || mc.f_91073_ == null || mc.f_91066_.m_92176_().m_90612_() == false) return;

        // Recoil is driven by the time since the last shot.
        float age = ShotgunItem.age(s, "ShotAt", mc.f_91073_.m_46467_() + e.getPartialTick());
        float kick = ShotgunTiming.recoil(age);
        // Each unit of recoil raises the view by 1.6 and rolls it by 0.30.
        e.setPitch(e.getPitch() - kick * 1.6F);
        e.setRoll(e.getRoll() + kick * 0.30F);
    }

    public static void hand(RenderHandEvent e)
    {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null) return;
        // Only a shell's hand is hidden, and only while the opposite hand holds a shotgun.
        if (!e.getItemStack().m_150930_(ModItems.SHOTGUN_SHELL.get())) return;
        InteractionHand other = e.getHand() == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (p.m_21120_(other).m_41720_() instanceof ShotgunItem) e.setCanceled(true);
    }

    private ShotgunHud() {}
}
