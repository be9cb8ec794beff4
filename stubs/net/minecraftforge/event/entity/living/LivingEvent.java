// Stand-in for net.minecraftforge.event.entity.living.LivingEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraftforge.event.entity.EntityEvent;

public abstract class LivingEvent extends EntityEvent {
    public static class LivingTickEvent extends LivingEvent {
    }
}
