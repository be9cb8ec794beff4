// Stand-in for net.minecraft.client.animation.Keyframe (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {}
