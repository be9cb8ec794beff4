// Stand-in for net.minecraft.world.InteractionResult (Minecraft, not served here): only what the mod calls.
package net.minecraft.world;

public enum InteractionResult {}
