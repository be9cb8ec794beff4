// Stand-in for net.minecraftforge.fml.util.ObfuscationReflectionHelper (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {}
