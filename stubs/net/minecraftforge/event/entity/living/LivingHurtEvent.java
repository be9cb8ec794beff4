// Stand-in for net.minecraftforge.event.entity.living.LivingHurtEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent extends LivingEvent {}
