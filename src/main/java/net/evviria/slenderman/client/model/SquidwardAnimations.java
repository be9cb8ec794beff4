/*
 * Builds Squidward's clips the same way as the smile dog's: m_232275_ with a length, an optional
 * m_232274_, one m_232279_ per bone with a helper channel whose first argument repeats that
 * length, then m_232282_. The clips form a sad set, a three-part transformation with REVERT, and a
 * mist set with the shotgun actions SHOOT, PUMP and BASH plus FLICKER. Only TRANSFORMATION_START,
 * TRANSFORMATION_END, REVERT, SHOOT, PUMP, BASH and FLICKER leave out m_232274_. In WALK_SAD,
 * STALK_MIST and RUN_MIST each arm swings with the opposite sign to the leg on its side, and the
 * leg and arm amplitudes grow from 18 and 8 through 25 and 6 to 50 and 35.
 */
package net.evviria.slenderman.client.model;

import static net.evviria.slenderman.client.model.PlaceholderChannels.*;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe clips for {@link SquidwardModel}, on the bones built by {@link SquidwardLayer}. Gait clips
 * cover one stride per loop; the transformation and revert clips are scrubbed by the model.
 */
public final class SquidwardAnimations {
    /**
     * Private, so the class stays a set of static clips that are built once, when its fields
     * initialise; no instance is made in this code.
     */
    private SquidwardAnimations() {}

    // Sad idle: slumped, slow sighs.
    public static final AnimationDefinition IDLE_SAD = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
            .m_232279_("torso", hold(4.0F, 8.0F, 0.0F, 0.0F))
            .m_232279_("head", hold(4.0F, 12.0F, 0.0F, 0.0F))
            .m_232282_();

    // Sad shuffle.
    public static final AnimationDefinition WALK_SAD = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_leg", swing(2.0F, 18.0F))
            .m_232279_("right_leg", swing(2.0F, -18.0F))
            .m_232279_("left_arm", swing(2.0F, -8.0F))
            .m_232279_("right_arm", swing(2.0F, 8.0F))
            .m_232279_("body", bob(2.0F, 0.3F))
            .m_232282_();

    // Clarinet playing: arms raised, head bobbing.
    public static final AnimationDefinition PLAY = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_arm", hold(2.0F, -60.0F, 0.0F, -15.0F))
            .m_232279_("right_arm", hold(2.0F, -60.0F, 0.0F, 15.0F))
            .m_232279_("head", swing(2.0F, 5.0F))
            .m_232282_();

    // Sob: face in hands, shoulders shaking.
    public static final AnimationDefinition SOB = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_arm", hold(2.0F, -110.0F, 0.0F, -20.0F))
            .m_232279_("right_arm", hold(2.0F, -110.0F, 0.0F, 20.0F))
            .m_232279_("head", hold(2.0F, 25.0F, 0.0F, 0.0F))
            .m_232279_("torso", swing(2.0F, 4.0F))
            .m_232282_();

    // Transformation: hunches, head drops.
    public static final AnimationDefinition TRANSFORMATION_START = AnimationDefinition.Builder.m_232275_(2.5F)
            .m_232279_("torso", settle(2.5F, 25.0F, 0.0F, 0.0F))
            .m_232279_("head", settle(2.5F, 30.0F, 0.0F, 0.0F))
            .m_232282_();

    /**
     * Holds the torso at 25 and the head at 30, the values TRANSFORMATION_START settles to and
     * TRANSFORMATION_END releases from; keep the three clips equal on those two angles when
     * editing. On top of that it adds a z value of 5 on the torso and a y value of 10 on the head,
     * which neither neighbour carries, and it is the only one of the three with m_232274_.
     */
    public static final AnimationDefinition TRANSFORMATION_LOOP = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("torso", hold(2.0F, 25.0F, 0.0F, 5.0F))
            .m_232279_("head", hold(2.0F, 30.0F, 10.0F, 0.0F))
            .m_232282_();

    /**
     * At 3.0 seconds this is the longest of the three transformation clips (start 2.5, loop 2.0),
     * and unlike the smile dog's end clip it releases both channels from the shared 25 and 30
     * instead of adding a jaw pulse.
     */
    public static final AnimationDefinition TRANSFORMATION_END = AnimationDefinition.Builder.m_232275_(3.0F)
            .m_232279_("torso", release(3.0F, 25.0F, 0.0F, 0.0F))
            .m_232279_("head", release(3.0F, 30.0F, 0.0F, 0.0F))
            .m_232282_();

    // Revert: collapses, then straightens up.
    public static final AnimationDefinition REVERT = AnimationDefinition.Builder.m_232275_(3.5F)
            .m_232279_("torso", pulse(3.5F, 1.5F, 35.0F, 0.0F, 0.0F))
            .m_232279_("head", pulse(3.5F, 1.5F, 30.0F, 0.0F, 0.0F))
            .m_232282_();

    // Mist idle: upright, head tilted, gun low.
    public static final AnimationDefinition IDLE_MIST = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
            .m_232279_("head", hold(4.0F, -5.0F, 0.0F, 10.0F))
            .m_232279_("right_arm", hold(4.0F, -20.0F, 0.0F, 0.0F))
            .m_232282_();

    // Mist stalk.
    public static final AnimationDefinition STALK_MIST = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_leg", swing(2.0F, 25.0F))
            .m_232279_("right_leg", swing(2.0F, -25.0F))
            .m_232279_("left_arm", swing(2.0F, -6.0F))
            .m_232279_("right_arm", swing(2.0F, 6.0F))
            .m_232279_("body", bob(2.0F, 0.3F))
            .m_232282_();

    // Mist run.
    public static final AnimationDefinition RUN_MIST = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
            .m_232279_("left_leg", swing(1.0F, 50.0F))
            .m_232279_("right_leg", swing(1.0F, -50.0F))
            .m_232279_("left_arm", swing(1.0F, -35.0F))
            .m_232279_("right_arm", swing(1.0F, 35.0F))
            .m_232279_("body", bob(1.0F, 0.8F))
            .m_232282_();

    // Aim: shotgun shouldered.
    public static final AnimationDefinition AIM = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("right_arm", hold(2.0F, -85.0F, 0.0F, 0.0F))
            .m_232279_("left_arm", hold(2.0F, -80.0F, 30.0F, 0.0F))
            .m_232282_();

    // Twitch: head jerks.
    public static final AnimationDefinition TWITCH = AnimationDefinition.Builder.m_232275_(1.5F).m_232274_()
            .m_232279_("head", pulse(1.5F, 0.2F, 10.0F, 20.0F, -25.0F))
            .m_232282_();

    // Stare: still, head cocked.
    public static final AnimationDefinition STARE = AnimationDefinition.Builder.m_232275_(3.0F).m_232274_()
            .m_232279_("head", hold(3.0F, 0.0F, 0.0F, 18.0F))
            .m_232282_();

    // Shoot: recoil.
    public static final AnimationDefinition SHOOT = AnimationDefinition.Builder.m_232275_(0.6F)
            .m_232279_("right_arm", pulse(0.6F, 0.1F, -25.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(0.6F, 0.1F, -8.0F, 0.0F, 0.0F))
            .m_232282_();

    // Pump: fore hand racks the slide.
    public static final AnimationDefinition PUMP = AnimationDefinition.Builder.m_232275_(0.8F)
            .m_232279_("left_forearm", pulse(0.8F, 0.4F, 20.0F, 0.0F, 0.0F))
            .m_232282_();

    // Bash: stock swung forward.
    public static final AnimationDefinition BASH = AnimationDefinition.Builder.m_232275_(0.8F)
            .m_232279_("right_arm", pulse(0.8F, 0.3F, -110.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(0.8F, 0.3F, 15.0F, 0.0F, 0.0F))
            .m_232282_();

    // Flicker: body jitters.
    public static final AnimationDefinition FLICKER = AnimationDefinition.Builder.m_232275_(0.7F)
            .m_232279_("body", pulse(0.7F, 0.1F, 0.0F, 15.0F, 0.0F))
            .m_232279_("head", pulse(0.7F, 0.2F, 0.0F, -30.0F, 0.0F))
            .m_232282_();
}
