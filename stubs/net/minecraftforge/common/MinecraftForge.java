// Stand-in for net.minecraftforge.common.MinecraftForge (Forge, not served here): only what the mod calls.
package net.minecraftforge.common;

public class MinecraftForge {}
