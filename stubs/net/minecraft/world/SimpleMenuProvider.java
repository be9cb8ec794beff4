// Stand-in for net.minecraft.world.SimpleMenuProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public final class SimpleMenuProvider implements MenuProvider {}
