// Stand-in for net.minecraftforge.event.entity.living.LivingDropsEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent extends LivingEvent {}
