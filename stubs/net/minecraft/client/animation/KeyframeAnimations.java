// Stand-in for net.minecraft.client.animation.KeyframeAnimations (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.animation;

public class KeyframeAnimations {}
