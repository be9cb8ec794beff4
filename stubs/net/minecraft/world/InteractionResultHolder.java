// Stand-in for net.minecraft.world.InteractionResultHolder (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {}
