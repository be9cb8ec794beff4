// Stand-in for net.minecraft.world.MenuProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public interface MenuProvider {}
