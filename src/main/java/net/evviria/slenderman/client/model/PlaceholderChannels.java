package net.evviria.slenderman.client.model;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/** The plain channels the placeholder clips of the creature animations are built from. */
final class PlaceholderChannels {
    private static final AnimationChannel.Interpolation SMOOTH = AnimationChannel.Interpolations.f_232230_;

    private PlaceholderChannels() {}

    /** Looping swing about X: rest, +deg at a quarter, rest, -deg at three quarters, rest. */
    static AnimationChannel swing(float len, float deg) {
        return new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), SMOOTH),
                new Keyframe(len * 0.25F, KeyframeAnimations.m_253186_(deg, 0.0F, 0.0F), SMOOTH),
                new Keyframe(len * 0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), SMOOTH),
                new Keyframe(len * 0.75F, KeyframeAnimations.m_253186_(-deg, 0.0F, 0.0F), SMOOTH),
                new Keyframe(len, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), SMOOTH));
    }

    /** Looping pose that swells by 15% halfway through, so a held pose still breathes. */
    static AnimationChannel hold(float len, float x, float y, float z) {
        return new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe(0.0F, KeyframeAnimations.m_253186_(x, y, z), SMOOTH),
                new Keyframe(len * 0.5F, KeyframeAnimations.m_253186_(x * 1.15F, y * 1.15F, z * 1.15F), SMOOTH),
                new Keyframe(len, KeyframeAnimations.m_253186_(x, y, z), SMOOTH));
    }

    /** One-shot: rest, the pose at {@code peak} seconds, rest again at the end. */
    static AnimationChannel pulse(float len, float peak, float x, float y, float z) {
        return new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), SMOOTH),
                new Keyframe(peak, KeyframeAnimations.m_253186_(x, y, z), SMOOTH),
                new Keyframe(len, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), SMOOTH));
    }

    /** One-shot from rest into a pose that the clip ends (and holds) on. */
    static AnimationChannel settle(float len, float x, float y, float z) {
        return new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), SMOOTH),
                new Keyframe(len, KeyframeAnimations.m_253186_(x, y, z), SMOOTH));
    }

    /** One-shot from a pose back to rest, for unfolding out of a held pose. */
    static AnimationChannel release(float len, float x, float y, float z) {
        return new AnimationChannel(AnimationChannel.Targets.f_232251_,
                new Keyframe(0.0F, KeyframeAnimations.m_253186_(x, y, z), SMOOTH),
                new Keyframe(len, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), SMOOTH));
    }

    /** Looping vertical bob, up by {@code dy} twice per cycle (one per step). */
    static AnimationChannel bob(float len, float dy) {
        return new AnimationChannel(AnimationChannel.Targets.f_232250_,
                new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), SMOOTH),
                new Keyframe(len * 0.25F, KeyframeAnimations.m_253126_(0.0F, dy, 0.0F), SMOOTH),
                new Keyframe(len * 0.5F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), SMOOTH),
                new Keyframe(len * 0.75F, KeyframeAnimations.m_253126_(0.0F, dy, 0.0F), SMOOTH),
                new Keyframe(len, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), SMOOTH));
    }
}
