// Stand-in for net.minecraftforge.event.entity.living.LivingEntityUseItemEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public abstract class LivingEntityUseItemEvent extends LivingEvent {
    public static class Finish extends LivingEntityUseItemEvent {
    }
}
