// Stand-in for net.minecraft.client.player.Input (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.player;

public class Input {}
