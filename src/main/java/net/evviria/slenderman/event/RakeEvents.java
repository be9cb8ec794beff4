package net.evviria.slenderman.event;

import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Nightcrawler effect rules: wall climbing and reduced fall damage. */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class RakeEvents {

    @SubscribeEvent
    public static void livingTick(LivingEvent.LivingTickEvent e) {
        // Only players pushing into a wall out of water climb; horizontal motion is kept.
        if (e.getEntity() instanceof Player p && p.m_21023_(ModEffects.NIGHTCRAWLER.get())
                && !p.m_20072_() && p.f_19862_) {
            // Climb while pushing into a wall; crouching holds the player in place.
            Vec3 v = p.m_20184_();
            // Crouching sets vertical speed to 0, holding the player against the wall instead of
            // sliding.
            p.m_20334_(v.f_82479_, p.m_6144_() ? 0.0 : 0.18, v.f_82481_);
            p.f_19789_ = 0.0F;   // no fall distance builds up while climbing
        }
    }

    @SubscribeEvent
    public static void fall(LivingFallEvent e) {
        // Applies to any living entity with the effect, not players alone.
        if (e.getEntity().m_21023_(ModEffects.NIGHTCRAWLER.get()))
            e.setDamageMultiplier(0.25F);      // a quarter of the usual fall damage
    }

    private RakeEvents() {}
}
