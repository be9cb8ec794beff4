// Stand-in for net.minecraftforge.event.entity.living.LivingChangeTargetEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends LivingEvent {}
