// Stand-in for net.minecraftforge.event.entity.item.ItemTossEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.item;

public class ItemTossEvent extends ItemEvent {}
