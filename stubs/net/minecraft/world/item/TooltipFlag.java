// Stand-in for net.minecraft.world.item.TooltipFlag (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default f_256752_ = new Default(false, false);
    Default NORMAL = f_256752_;

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}
