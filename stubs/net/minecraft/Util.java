// Stand-in for net.minecraft.Util (Minecraft, not served here): only what the mod calls.
package net.minecraft;

public class Util {}
