// Stand-in for net.minecraft.world.entity.ai.control.LookControl (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.control;

public class LookControl {}
