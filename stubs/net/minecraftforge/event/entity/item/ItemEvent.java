// Stand-in for net.minecraftforge.event.entity.item.ItemEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.item;

import net.minecraftforge.event.entity.EntityEvent;

public abstract class ItemEvent extends EntityEvent {}
