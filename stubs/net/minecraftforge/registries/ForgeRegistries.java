// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge, not served here): only what the mod calls.
package net.minecraftforge.registries;

public class ForgeRegistries {}
