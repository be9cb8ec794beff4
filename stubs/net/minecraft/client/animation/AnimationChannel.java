// Stand-in for net.minecraft.client.animation.AnimationChannel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(AnimationChannel.Target f_232211_, Keyframe... f_232212_) {
    public interface Target {
        void m_232247_(ModelPart part, Vector3f value);
    }

    public static class Targets {
        public static final Target f_232250_ = ModelPart::m_252854_;
        public static final Target f_232251_ = ModelPart::m_253072_;
        public static final Target f_232252_ = ModelPart::m_253057_;
    }

    public interface Interpolation {
        Vector3f m_232222_(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int next, float scale);
    }

    public static class Interpolations {
        public static final Interpolation f_232229_ = (dest, alpha, keyframes, current, next, scale) ->
                keyframes[current].f_232286_().lerp(keyframes[next].f_232286_(), alpha, dest).mul(scale);

        public static final Interpolation f_232230_ = (dest, alpha, keyframes, current, next, scale) -> {
            Vector3f p0 = keyframes[Math.max(0, current - 1)].f_232286_();
            Vector3f p1 = keyframes[current].f_232286_();
            Vector3f p2 = keyframes[next].f_232286_();
            Vector3f p3 = keyframes[Math.min(keyframes.length - 1, next + 1)].f_232286_();
            return dest.set(catmullRom(alpha, p0.x(), p1.x(), p2.x(), p3.x()) * scale,
                    catmullRom(alpha, p0.y(), p1.y(), p2.y(), p3.y()) * scale,
                    catmullRom(alpha, p0.z(), p1.z(), p2.z(), p3.z()) * scale);
        };

        private static float catmullRom(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t
                    + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
        }
    }
}
