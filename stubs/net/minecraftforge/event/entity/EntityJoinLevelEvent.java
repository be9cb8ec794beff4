// Stand-in for net.minecraftforge.event.entity.EntityJoinLevelEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent extends EntityEvent {}
