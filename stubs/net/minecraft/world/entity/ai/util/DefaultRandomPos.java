// Stand-in for net.minecraft.world.entity.ai.util.DefaultRandomPos (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.util;

public class DefaultRandomPos {}
