/*
 * Subscribes two client event handlers: one narrows the field of view while the player uses a
 * CamcorderItem and the camera check passes, the other clears ClientCase state on logout.
 */
package net.evviria.slenderman.client.progress;

import net.evviria.slenderman.progress.CamcorderItem;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * FOV narrowing while filming in first person, and client case reset on logout.
 */
@Mod.EventBusSubscriber(modid = "dg_slender", value = Dist.CLIENT)
public final class CameraZoom {
    @SubscribeEvent
    public static void fov(ComputeFovModifierEvent event) {
        var p = event.getPlayer();
        // Multiplies the incoming modifier rather than replacing it, so other modifiers survive;
        // e.g. 1.0 becomes 0.45.
        if (p.m_6117_() && p.m_21211_().m_41720_() instanceof CamcorderItem
                && Minecraft.m_91087_().f_91066_.m_92176_().m_90612_())
            event.setNewFovModifier(event.getFovModifier() * 0.45f);
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Also stops the score, because reset calls CaseMusic.stop.
        ClientCase.reset();
    }

    private CameraZoom() {}
}
