// Stand-in for net.minecraftforge.fml.DistExecutor (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml;

public final class DistExecutor {}
