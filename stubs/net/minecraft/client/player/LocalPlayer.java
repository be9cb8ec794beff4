// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {}
