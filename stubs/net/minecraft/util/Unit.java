// Stand-in for net.minecraft.util.Unit (Minecraft, not served here): only what the mod calls.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
