// Stand-in for net.minecraftforge.event.entity.EntityLeaveLevelEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity;

public class EntityLeaveLevelEvent extends EntityEvent {}
