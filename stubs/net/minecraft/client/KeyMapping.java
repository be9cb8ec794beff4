// Stand-in for net.minecraft.client.KeyMapping (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

public class KeyMapping {}
