// Stand-in for net.minecraft.client.Minecraft (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

public class Minecraft {}
