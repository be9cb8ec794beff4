// Stand-in for net.minecraft.commands.arguments.EntityAnchorArgument (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        EYES
    }
}
