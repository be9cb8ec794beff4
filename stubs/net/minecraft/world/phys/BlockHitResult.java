// Stand-in for net.minecraft.world.phys.BlockHitResult (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {}
