// Stand-in for net.minecraft.world.phys.EntityHitResult (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {}
