// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {}
