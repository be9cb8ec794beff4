package net.evviria.slenderman.client.model;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationChannel.Targets;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public final class SlenderManAnimations {
    private static AnimationDefinition appear() {
        float d = 1.6f;
        return AnimationDefinition.Builder.m_232275_(d)
            .m_232279_("body", new AnimationChannel(Targets.f_232252_,
                new Keyframe(0.00f, KeyframeAnimations.m_253004_(0.45f, 1.22f, 0.45f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.25f, KeyframeAnimations.m_253004_(0.60f, 1.15f, 0.60f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.60f, KeyframeAnimations.m_253004_(0.88f, 1.04f, 0.88f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(1.00f, KeyframeAnimations.m_253004_(1.03f, 0.99f, 1.03f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(1.25f, KeyframeAnimations.m_253004_(1.00f, 1.00f, 1.00f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(1.60f, KeyframeAnimations.m_253004_(1.00f, 1.00f, 1.00f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("body", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(10f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.80f, KeyframeAnimations.m_253186_(2f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("chest", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(14f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.90f, KeyframeAnimations.m_253186_(3f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("head", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(24f, 0f, -40f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.18f, KeyframeAnimations.m_253186_(24f, 0f, -40f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.20f, KeyframeAnimations.m_253186_(-8f, 25f, 18f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.38f, KeyframeAnimations.m_253186_(-6f, 22f, 16f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.40f, KeyframeAnimations.m_253186_(18f, -12f, -30f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.62f, KeyframeAnimations.m_253186_(14f, -8f, -24f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.64f, KeyframeAnimations.m_253186_(4f, 18f, 10f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.80f, KeyframeAnimations.m_253186_(4f, 14f, 8f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(0.82f, KeyframeAnimations.m_253186_(8f, 0f, -16f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(1.25f, KeyframeAnimations.m_253186_(2f, 0f, -4f), AnimationChannel.Interpolations.f_232229_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232229_)
            ))
            .m_232279_("left_arm", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(8f, 0f, -14f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.60f, KeyframeAnimations.m_253186_(2f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(1f, 0f, -2f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_forearm", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(-12f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.90f, KeyframeAnimations.m_253186_(-4f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger0", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(0f, 0f, 12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.20f, KeyframeAnimations.m_253186_(-5.4f, 0f, -6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger0_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.80f, KeyframeAnimations.m_253186_(0f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, -4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger1", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.76f, KeyframeAnimations.m_253186_(0f, 0f, 12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.24f, KeyframeAnimations.m_253186_(-1.8f, 0f, -6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger1_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.86f, KeyframeAnimations.m_253186_(0f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, -4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger2", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.82f, KeyframeAnimations.m_253186_(0f, 0f, 12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.28f, KeyframeAnimations.m_253186_(1.8f, 0f, -6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger2_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.92f, KeyframeAnimations.m_253186_(0f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, -4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger3", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.88f, KeyframeAnimations.m_253186_(0f, 0f, 12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.32f, KeyframeAnimations.m_253186_(5.4f, 0f, -6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_finger3_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.98f, KeyframeAnimations.m_253186_(0f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, -4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_arm", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(8f, 0f, 14f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.60f, KeyframeAnimations.m_253186_(2f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(1f, 0f, 2f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_forearm", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(-12f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.90f, KeyframeAnimations.m_253186_(-4f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger0", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(0f, 0f, -12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.20f, KeyframeAnimations.m_253186_(-5.4f, 0f, 6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger0_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.80f, KeyframeAnimations.m_253186_(0f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, 4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger1", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.76f, KeyframeAnimations.m_253186_(0f, 0f, -12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.24f, KeyframeAnimations.m_253186_(-1.8f, 0f, 6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger1_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.86f, KeyframeAnimations.m_253186_(0f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, 4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger2", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.82f, KeyframeAnimations.m_253186_(0f, 0f, -12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.28f, KeyframeAnimations.m_253186_(1.8f, 0f, 6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger2_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.92f, KeyframeAnimations.m_253186_(0f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, 4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger3", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -40f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.88f, KeyframeAnimations.m_253186_(0f, 0f, -12f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.32f, KeyframeAnimations.m_253186_(5.4f, 0f, 6f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_finger3_tip", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, -45f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.98f, KeyframeAnimations.m_253186_(0f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.30f, KeyframeAnimations.m_253186_(0f, 0f, 4f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("tendril0", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.30f, KeyframeAnimations.m_253186_(-60f, 0f, -30f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(-20f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("tendril1", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.33f, KeyframeAnimations.m_253186_(-60f, 0f, -30f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(-20f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("tendril2", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.36f, KeyframeAnimations.m_253186_(-60f, 0f, -30f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(-20f, 0f, -10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("tendril3", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.39f, KeyframeAnimations.m_253186_(-60f, 0f, 30f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(-20f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("tendril4", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.42f, KeyframeAnimations.m_253186_(-60f, 0f, 30f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(-20f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("tendril5", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.45f, KeyframeAnimations.m_253186_(-60f, 0f, 30f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.70f, KeyframeAnimations.m_253186_(-20f, 0f, 10f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.10f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("neck", new AnimationChannel(Targets.f_232250_,
                new Keyframe(0.00f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.0667f, KeyframeAnimations.m_253126_(0f, 0.30f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.1333f, KeyframeAnimations.m_253126_(0f, 0.45f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.20f, KeyframeAnimations.m_253126_(0f, 0.60f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.2667f, KeyframeAnimations.m_253126_(0f, 0.60f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.3333f, KeyframeAnimations.m_253126_(0f, 0.45f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.40f, KeyframeAnimations.m_253126_(0f, 0.30f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.4667f, KeyframeAnimations.m_253126_(0f, 0.20f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.5333f, KeyframeAnimations.m_253126_(0f, 0.20f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.60f, KeyframeAnimations.m_253126_(0f, 0.20f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.6667f, KeyframeAnimations.m_253126_(0f, 0.20f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.7333f, KeyframeAnimations.m_253126_(0f, 0.15f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.80f, KeyframeAnimations.m_253126_(0f, 0.09f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.8667f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.9333f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.00f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.0667f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.1333f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.20f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.2667f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.3333f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.40f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.4667f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.5333f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253126_(0f, 0f, 0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("right_arm", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.0667f, KeyframeAnimations.m_253186_(0f, 0f, 7.875f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.1333f, KeyframeAnimations.m_253186_(0f, 0f, 13.125f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.20f, KeyframeAnimations.m_253186_(0f, 0f, 17.5f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.2667f, KeyframeAnimations.m_253186_(0f, 0f, 13.125f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.3333f, KeyframeAnimations.m_253186_(0f, 0f, 7.875f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.40f, KeyframeAnimations.m_253186_(0f, 0f, 13.125f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.4667f, KeyframeAnimations.m_253186_(0f, 0f, 17.5f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.5333f, KeyframeAnimations.m_253186_(0f, 0f, 13.125f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.60f, KeyframeAnimations.m_253186_(0f, 0f, 7.875f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.6667f, KeyframeAnimations.m_253186_(0f, 0f, -1.125f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.7333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.80f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.8667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.9333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.00f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.0667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.1333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.20f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.2667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.3333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.40f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.4667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.5333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232279_("left_arm", new AnimationChannel(Targets.f_232251_,
                new Keyframe(0.00f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.0667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.1333f, KeyframeAnimations.m_253186_(0f, 0f, 4.5f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.20f, KeyframeAnimations.m_253186_(0f, 0f, 7.5f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.2667f, KeyframeAnimations.m_253186_(0f, 0f, 10.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.3333f, KeyframeAnimations.m_253186_(0f, 0f, 7.5f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.40f, KeyframeAnimations.m_253186_(0f, 0f, 4.5f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.4667f, KeyframeAnimations.m_253186_(0f, 0f, -3.75f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.5333f, KeyframeAnimations.m_253186_(0f, 0f, -5.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.60f, KeyframeAnimations.m_253186_(0f, 0f, -3.75f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.6667f, KeyframeAnimations.m_253186_(0f, 0f, -2.25f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.7333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.80f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.8667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(0.9333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.00f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.0667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.1333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.20f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.2667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.3333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.40f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.4667f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.5333f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_),
                new Keyframe(1.60f, KeyframeAnimations.m_253186_(0f, 0f, 0.0f), AnimationChannel.Interpolations.f_232230_)
            ))
            .m_232282_();
    }

}
