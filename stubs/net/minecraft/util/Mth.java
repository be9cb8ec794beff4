// Stand-in for net.minecraft.util.Mth (Minecraft, not served here): only what the mod calls.
package net.minecraft.util;

public class Mth {}
