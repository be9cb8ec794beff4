// Stand-in for net.minecraftforge.event.entity.living.LivingFallEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public class LivingFallEvent extends LivingEvent {}
