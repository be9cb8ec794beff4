// Stand-in for net.minecraft.world.item.RecordItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public class RecordItem extends Item {}
