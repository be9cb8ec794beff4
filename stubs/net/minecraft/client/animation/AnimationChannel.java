// Stand-in for net.minecraft.client.animation.AnimationChannel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.animation;

public record AnimationChannel(AnimationChannel.Target target, Keyframe... keyframes) {
    public interface Target {
    }

    public static class Targets {
    }

    public interface Interpolation {
    }

    public static class Interpolations {
    }
}
