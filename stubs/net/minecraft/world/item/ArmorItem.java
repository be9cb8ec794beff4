// Stand-in for net.minecraft.world.item.ArmorItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public enum Type {
    }
}
