// Stand-in for net.minecraft.world.item.Item (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public static class Properties {
    }
}
