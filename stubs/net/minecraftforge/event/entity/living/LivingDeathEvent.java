// Stand-in for net.minecraftforge.event.entity.living.LivingDeathEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent extends LivingEvent {}
