/*
 * Defines the Jeff creature's clips as static AnimationDefinition constants, each built once at
 * class load from the channel shapes in PlaceholderChannels and keyed by bone name. Every channel
 * gets the same length as its clip, so its keyframes span the whole clip. For example, RUN at 1.0
 * s swings left_leg to 50 degrees at 0.25 s and to -50 at 0.75 s, while right_leg gets -50 and
 * then 50, which keeps the legs opposite. Clips with the extra builder call before their channels
 * repeat, and they use swing, hold and bob shapes. The others run once and are built mainly from
 * pulse peaks.
 */
package net.evviria.slenderman.client.model;

import static net.evviria.slenderman.client.model.PlaceholderChannels.*;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe clips for {@link JeffModel}, on the bones built by {@link JeffLayer}. Gait clips cover
 * one stride per loop (the model advances them by distance); one-shot clips start and end at rest.
 */
public final class JeffAnimations {
    /**
     * Only holds constants, and the private constructor keeps the class from being instantiated.
     */
    private JeffAnimations() {}

    // Standing idle: shoulders rise and fall, the head sways.
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
            .m_232279_("torso", hold(4.0F, 3.0F, 0.0F, 0.0F))
            .m_232279_("head", hold(4.0F, 2.0F, 5.0F, 3.0F))
            .m_232282_();

    // Slow stalk, hunched low.
    public static final AnimationDefinition SNEAK = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_leg", swing(2.0F, 20.0F))
            .m_232279_("right_leg", swing(2.0F, -20.0F))
            .m_232279_("left_arm", swing(2.0F, -10.0F))
            .m_232279_("right_arm", swing(2.0F, 10.0F))
            .m_232279_("body", bob(2.0F, 0.2F))
            .m_232279_("torso", hold(2.0F, 20.0F, 0.0F, 0.0F))
            .m_232282_();

    // Normal walk.
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_leg", swing(2.0F, 28.0F))
            .m_232279_("right_leg", swing(2.0F, -28.0F))
            .m_232279_("left_arm", swing(2.0F, -18.0F))
            .m_232279_("right_arm", swing(2.0F, 18.0F))
            .m_232279_("body", bob(2.0F, 0.4F))
            .m_232282_();

    // Charge: long strides, torso pitched forward.
    public static final AnimationDefinition RUN = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
            .m_232279_("left_leg", swing(1.0F, 50.0F))
            .m_232279_("right_leg", swing(1.0F, -50.0F))
            .m_232279_("left_arm", swing(1.0F, -45.0F))
            .m_232279_("right_arm", swing(1.0F, 45.0F))
            .m_232279_("body", bob(1.0F, 0.8F))
            .m_232279_("torso", hold(1.0F, 15.0F, 0.0F, 0.0F))
            .m_232282_();

    // Stare: head tilted, the grin held on the target.
    public static final AnimationDefinition STARE = AnimationDefinition.Builder.m_232275_(3.0F).m_232274_()
            .m_232279_("head", hold(3.0F, -5.0F, 0.0F, 15.0F))
            .m_232279_("neck", hold(3.0F, 8.0F, 0.0F, 0.0F))
            .m_232282_();

    // Giggle: quick shoulder shakes.
    public static final AnimationDefinition GIGGLE = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
            .m_232279_("torso", swing(1.0F, 4.0F))
            .m_232279_("head", swing(1.0F, -6.0F))
            .m_232279_("jaw", hold(1.0F, 10.0F, 0.0F, 0.0F))
            .m_232282_();

    // Stab: short forward thrust of the knife arm.
    public static final AnimationDefinition STAB = AnimationDefinition.Builder.m_232275_(0.6F)
            .m_232279_("right_arm", pulse(0.6F, 0.2F, -80.0F, 0.0F, 0.0F))
            .m_232279_("right_forearm", pulse(0.6F, 0.2F, -10.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(0.6F, 0.2F, 10.0F, -15.0F, 0.0F))
            .m_232282_();

    // Slash: sideways sweep across the body.
    public static final AnimationDefinition SLASH = AnimationDefinition.Builder.m_232275_(0.7F)
            .m_232279_("right_arm", pulse(0.7F, 0.25F, -70.0F, 60.0F, 0.0F))
            .m_232279_("torso", pulse(0.7F, 0.25F, 0.0F, 30.0F, 0.0F))
            .m_232282_();

    // Lunge: crouch and spring, knife held forward.
    public static final AnimationDefinition LUNGE = AnimationDefinition.Builder.m_232275_(1.0F)
            .m_232279_("torso", pulse(1.0F, 0.4F, 25.0F, 0.0F, 0.0F))
            .m_232279_("left_leg", pulse(1.0F, 0.4F, -35.0F, 0.0F, 0.0F))
            .m_232279_("right_leg", pulse(1.0F, 0.4F, 20.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(1.0F, 0.5F, -90.0F, 0.0F, 0.0F))
            .m_232282_();

    // Whisper: leans in, head tilted close.
    public static final AnimationDefinition WHISPER = AnimationDefinition.Builder.m_232275_(2.0F)
            .m_232279_("torso", pulse(2.0F, 0.8F, 20.0F, 0.0F, 0.0F))
            .m_232279_("head", pulse(2.0F, 0.8F, 10.0F, 15.0F, 20.0F))
            .m_232282_();

    // Executions (one clip per scene, indexed by the entity's clientScene).
    public static final AnimationDefinition EXEC_P_FRONT = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("right_arm", pulse(4.0F, 2.0F, -100.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(4.0F, 2.0F, 15.0F, 0.0F, 0.0F))
            .m_232282_();

    /**
     * The left arm reaches -80 degrees about X with 30 about Z at 1.5 s, half a second before the
     * right arm peaks at -90 at 2.0 s. Both arms are back at rest by 4.0 s.
     */
    public static final AnimationDefinition EXEC_P_BACK = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("left_arm", pulse(4.0F, 1.5F, -80.0F, 0.0F, 30.0F))
            .m_232279_("right_arm", pulse(4.0F, 2.0F, -90.0F, 0.0F, 0.0F))
            .m_232282_();

    /**
     * The body channel peaks at 60 degrees about X after 1.0 s and then eases back. Meanwhile the
     * right arm keeps climbing to -120 degrees at 2.4 s, so the two motions overlap rather than
     * play in step.
     */
    public static final AnimationDefinition EXEC_P_TACKLE = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("body", pulse(4.0F, 1.0F, 60.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(4.0F, 2.4F, -120.0F, 0.0F, 0.0F))
            .m_232282_();

    /**
     * Both channels share the 2.0 s peak, halfway through the 4.0 s clip, so the arm and head
     * reach their poses together.
     */
    public static final AnimationDefinition EXEC_H_FRONT = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("right_arm", pulse(4.0F, 2.0F, -110.0F, 0.0F, 0.0F))
            .m_232279_("head", pulse(4.0F, 2.0F, 10.0F, 0.0F, 15.0F))
            .m_232282_();

    /**
     * The right arm's pose mixes -60 degrees about X with -30 about Y and peaks at 2.2 s, 0.7 s
     * after the left arm's 1.5 s peak.
     */
    public static final AnimationDefinition EXEC_H_BACK = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("left_arm", pulse(4.0F, 1.5F, -70.0F, 0.0F, 20.0F))
            .m_232279_("right_arm", pulse(4.0F, 2.2F, -60.0F, -30.0F, 0.0F))
            .m_232282_();

    /**
     * Unlike the other one-shot clips, this one uses swing. Over the 4.0 s clip the right arm
     * reaches -70 degrees at 1 s, rest at 2 s, 70 at 3 s and rest at 4 s, which is one full stroke
     * because the clip does not repeat. The torso pulse peaks at 2 s.
     */
    public static final AnimationDefinition EXEC_H_FRENZY = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("right_arm", swing(4.0F, -70.0F))
            .m_232279_("torso", pulse(4.0F, 2.0F, 25.0F, 0.0F, 0.0F))
            .m_232282_();

    /**
     * The torso leans 45 degrees about X by 1.5 s, a full second before the right arm's -60 peak
     * at 2.5 s.
     */
    public static final AnimationDefinition EXEC_A_PIN = AnimationDefinition.Builder.m_232275_(4.0F)
            .m_232279_("torso", pulse(4.0F, 1.5F, 45.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(4.0F, 2.5F, -60.0F, 0.0F, 0.0F))
            .m_232282_();
}
