// Stand-in for net.minecraftforge.fml.ModList (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml;

public class ModList {}
