// Stand-in for net.minecraftforge.event.entity.living.LivingHealEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public class LivingHealEvent extends LivingEvent {}
