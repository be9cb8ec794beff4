// Stand-in for net.minecraftforge.event.entity.living.MobEffectEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public abstract class MobEffectEvent extends LivingEvent {
    public static class Applicable extends MobEffectEvent {
    }
}
