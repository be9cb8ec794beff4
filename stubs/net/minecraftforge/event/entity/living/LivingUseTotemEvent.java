// Stand-in for net.minecraftforge.event.entity.living.LivingUseTotemEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public class LivingUseTotemEvent extends LivingEvent {}
