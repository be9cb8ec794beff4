// Stand-in for net.minecraft.client.animation.Keyframe (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float f_232285_, Vector3f f_232286_, AnimationChannel.Interpolation f_232287_) {}
