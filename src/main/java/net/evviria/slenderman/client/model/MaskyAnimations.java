package net.evviria.slenderman.client.model;

import static net.evviria.slenderman.client.model.PlaceholderChannels.*;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe clips for {@link MaskyModel}, on the bones built by {@link MaskyLayer}. Rotations are
 * in degrees and add onto the bind pose; one-shot clips start and end at rest.
 */
public final class MaskyAnimations {
    private MaskyAnimations() {}

    // Walk cycle, driven by limb swing.
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
            .m_232279_("left_leg", swing(1.0F, 30.0F))
            .m_232279_("right_leg", swing(1.0F, -30.0F))
            .m_232279_("left_arm", swing(1.0F, -20.0F))
            .m_232279_("right_arm", swing(1.0F, 20.0F))
            .m_232279_("body", bob(1.0F, 0.4F))
            .m_232282_();

    // Standing idle: slow breathing and a slight head sway.
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
            .m_232279_("body", hold(4.0F, 2.0F, 0.0F, 0.0F))
            .m_232279_("head", hold(4.0F, 3.0F, 4.0F, 0.0F))
            .m_232282_();

    // Listening gesture while still: head cocks to one side.
    public static final AnimationDefinition LISTEN = AnimationDefinition.Builder.m_232275_(6.0F).m_232274_()
            .m_232279_("head", hold(6.0F, 5.0F, 10.0F, 12.0F))
            .m_232279_("right_forearm", hold(6.0F, -10.0F, 0.0F, 0.0F))
            .m_232282_();

    // Watch: stands rigid and stares for the 64-tick watch, then relaxes.
    public static final AnimationDefinition WATCH = AnimationDefinition.Builder.m_232275_(3.2F)
            .m_232279_("body", pulse(3.2F, 0.6F, -4.0F, 0.0F, 0.0F))
            .m_232279_("head", pulse(3.2F, 0.6F, -8.0F, 0.0F, 14.0F))
            .m_232279_("left_arm", pulse(3.2F, 0.6F, 0.0F, 0.0F, -4.0F))
            .m_232279_("right_arm", pulse(3.2F, 0.6F, 0.0F, 0.0F, 4.0F))
            .m_232282_();

    // Melee: overhead swing with the right arm.
    public static final AnimationDefinition ATTACK = AnimationDefinition.Builder.m_232275_(0.6F)
            .m_232279_("right_arm", pulse(0.6F, 0.2F, -120.0F, 0.0F, 0.0F))
            .m_232279_("right_forearm", pulse(0.6F, 0.2F, -20.0F, 0.0F, 0.0F))
            .m_232279_("body", pulse(0.6F, 0.25F, 12.0F, 0.0F, 0.0F))
            .m_232282_();

    // Lunge: crouched wind-up over the 8-tick telegraph, then the leap.
    public static final AnimationDefinition LUNGE = AnimationDefinition.Builder.m_232275_(1.0F)
            .m_232279_("body", pulse(1.0F, 0.4F, 25.0F, 0.0F, 0.0F))
            .m_232279_("left_leg", pulse(1.0F, 0.4F, -30.0F, 0.0F, 0.0F))
            .m_232279_("right_leg", pulse(1.0F, 0.4F, -30.0F, 0.0F, 0.0F))
            .m_232279_("left_arm", pulse(1.0F, 0.5F, -60.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(1.0F, 0.5F, -60.0F, 0.0F, 0.0F))
            .m_232282_();

    // Stagger: knocked back a step.
    public static final AnimationDefinition STAGGER = AnimationDefinition.Builder.m_232275_(0.8F)
            .m_232279_("body", pulse(0.8F, 0.2F, -15.0F, 0.0F, 6.0F))
            .m_232279_("head", pulse(0.8F, 0.2F, -20.0F, 0.0F, 0.0F))
            .m_232282_();

    // Twitch: a sharp jerk of the head.
    public static final AnimationDefinition TWITCH = AnimationDefinition.Builder.m_232275_(0.5F)
            .m_232279_("head", pulse(0.5F, 0.1F, 10.0F, 25.0F, -30.0F))
            .m_232282_();

    // Flinch: recoils, arms up to shield the mask.
    public static final AnimationDefinition FLINCH = AnimationDefinition.Builder.m_232275_(0.6F)
            .m_232279_("body", pulse(0.6F, 0.15F, -10.0F, 0.0F, 0.0F))
            .m_232279_("left_arm", pulse(0.6F, 0.15F, -90.0F, 0.0F, 20.0F))
            .m_232279_("right_arm", pulse(0.6F, 0.15F, -90.0F, 0.0F, -20.0F))
            .m_232282_();

    // Death: topples backwards and holds the last frame.
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.m_232275_(1.0F)
            .m_232279_("body", settle(1.0F, -85.0F, 0.0F, 0.0F))
            .m_232279_("head", settle(1.0F, -20.0F, 0.0F, 0.0F))
            .m_232282_();
}
