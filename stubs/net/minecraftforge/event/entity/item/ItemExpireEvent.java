// Stand-in for net.minecraftforge.event.entity.item.ItemExpireEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.item;

public class ItemExpireEvent extends ItemEvent {}
