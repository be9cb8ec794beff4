// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {}
