// Stand-in for net.minecraft.core.Direction (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    ;

    public enum Axis {
    }

    public enum Plane {
    }
}
