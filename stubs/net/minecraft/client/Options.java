// Stand-in for net.minecraft.client.Options (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

public class Options {}
