package net.evviria.slenderman.client.model;

import static net.evviria.slenderman.client.model.PlaceholderChannels.*;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe clips for {@link MegaJohnModel}, on the bones built by {@link MegaJohnLayer}. The walk
 * clip covers one 2.2-block stride per loop; one-shot clips start and end at rest.
 */
public final class MegaJohnAnimations {
    private MegaJohnAnimations() {}

    // Standing idle: heavy breathing, ribs flex.
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
            .m_232279_("torso", hold(4.0F, 4.0F, 0.0F, 0.0F))
            .m_232279_("left_rib0", hold(4.0F, 0.0F, 0.0F, -6.0F))
            .m_232279_("right_rib0", hold(4.0F, 0.0F, 0.0F, 6.0F))
            .m_232282_();

    // Lumbering walk.
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_leg", swing(2.0F, 22.0F))
            .m_232279_("right_leg", swing(2.0F, -22.0F))
            .m_232279_("left_arm", swing(2.0F, -14.0F))
            .m_232279_("right_arm", swing(2.0F, 14.0F))
            .m_232279_("body", bob(2.0F, 0.8F))
            .m_232282_();

    // Maw: side jaws spread, tongue out.
    public static final AnimationDefinition MAW = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_jaw", hold(2.0F, 0.0F, -20.0F, 0.0F))
            .m_232279_("right_jaw", hold(2.0F, 0.0F, 20.0F, 0.0F))
            .m_232279_("tongue", hold(2.0F, 20.0F, 0.0F, 0.0F))
            .m_232282_();

    // Devour: jaws snapping.
    public static final AnimationDefinition DEVOUR = AnimationDefinition.Builder.m_232275_(1.5F).m_232274_()
            .m_232279_("left_jaw", swing(1.5F, 15.0F))
            .m_232279_("right_jaw", swing(1.5F, -15.0F))
            .m_232279_("head", swing(1.5F, 6.0F))
            .m_232282_();

    // Rage: trembling, claws flexed.
    public static final AnimationDefinition RAGE = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
            .m_232279_("torso", swing(1.0F, 3.0F))
            .m_232279_("left_arm", hold(1.0F, -20.0F, 0.0F, -15.0F))
            .m_232279_("right_arm", hold(1.0F, -20.0F, 0.0F, 15.0F))
            .m_232282_();

    // Swipe: claw sweep.
    public static final AnimationDefinition SWIPE = AnimationDefinition.Builder.m_232275_(1.0F)
            .m_232279_("right_arm", pulse(1.0F, 0.4F, -100.0F, 40.0F, 0.0F))
            .m_232279_("torso", pulse(1.0F, 0.4F, 0.0F, 25.0F, 0.0F))
            .m_232282_();

    // Grab: both claws reach forward.
    public static final AnimationDefinition GRAB = AnimationDefinition.Builder.m_232275_(1.2F)
            .m_232279_("left_arm", pulse(1.2F, 0.5F, -90.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(1.2F, 0.5F, -90.0F, 0.0F, 0.0F))
            .m_232282_();

    // Phase out: folds down over the 24 phase ticks.
    public static final AnimationDefinition PHASE = AnimationDefinition.Builder.m_232275_(1.2F)
            .m_232279_("torso", settle(1.2F, 35.0F, 0.0F, 0.0F))
            .m_232279_("head", settle(1.2F, 25.0F, 0.0F, 0.0F))
            .m_232282_();

    // Emerge: unfolds from the phase pose.
    public static final AnimationDefinition EMERGE = AnimationDefinition.Builder.m_232275_(1.5F)
            .m_232279_("torso", release(1.5F, 35.0F, 0.0F, 0.0F))
            .m_232279_("head", release(1.5F, 25.0F, 0.0F, 0.0F))
            .m_232282_();

    // Slam: both arms overhead, then down.
    public static final AnimationDefinition SLAM = AnimationDefinition.Builder.m_232275_(1.5F)
            .m_232279_("left_arm", pulse(1.5F, 0.6F, -160.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(1.5F, 0.6F, -160.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(1.5F, 0.9F, 30.0F, 0.0F, 0.0F))
            .m_232282_();

    // Roar: head back, jaws spread.
    public static final AnimationDefinition ROAR = AnimationDefinition.Builder.m_232275_(2.5F)
            .m_232279_("head", pulse(2.5F, 0.8F, -35.0F, 0.0F, 0.0F))
            .m_232279_("left_jaw", pulse(2.5F, 0.8F, 0.0F, -30.0F, 0.0F))
            .m_232279_("right_jaw", pulse(2.5F, 0.8F, 0.0F, 30.0F, 0.0F))
            .m_232282_();

    // Stomp: right leg raised and driven down.
    public static final AnimationDefinition STOMP = AnimationDefinition.Builder.m_232275_(1.2F)
            .m_232279_("right_leg", pulse(1.2F, 0.5F, -60.0F, 0.0F, 0.0F))
            .m_232279_("right_shin", pulse(1.2F, 0.5F, 50.0F, 0.0F, 0.0F))
            .m_232282_();

    // Scream: arms thrown wide, head up.
    public static final AnimationDefinition SCREAM = AnimationDefinition.Builder.m_232275_(2.5F)
            .m_232279_("head", pulse(2.5F, 0.8F, -40.0F, 0.0F, 0.0F))
            .m_232279_("left_arm", pulse(2.5F, 0.8F, 0.0F, 0.0F, -70.0F))
            .m_232279_("right_arm", pulse(2.5F, 0.8F, 0.0F, 0.0F, 70.0F))
            .m_232282_();

    // Hurl: right arm winds back, then throws.
    public static final AnimationDefinition HURL = AnimationDefinition.Builder.m_232275_(1.5F)
            .m_232279_("right_arm", pulse(1.5F, 0.6F, -170.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(1.5F, 0.8F, 20.0F, -20.0F, 0.0F))
            .m_232282_();

    // Rise: climbs up from a crouch.
    public static final AnimationDefinition RISE = AnimationDefinition.Builder.m_232275_(3.0F)
            .m_232279_("torso", release(3.0F, 50.0F, 0.0F, 0.0F))
            .m_232279_("left_leg", release(3.0F, -60.0F, 0.0F, 0.0F))
            .m_232279_("right_leg", release(3.0F, -60.0F, 0.0F, 0.0F))
            .m_232279_("head", release(3.0F, 30.0F, 0.0F, 0.0F))
            .m_232282_();

    // Death: sinks to its knees over the 60 death ticks and holds.
    public static final AnimationDefinition DEATH = AnimationDefinition.Builder.m_232275_(3.0F)
            .m_232279_("torso", settle(3.0F, 40.0F, 0.0F, 0.0F))
            .m_232279_("head", settle(3.0F, 30.0F, 0.0F, 0.0F))
            .m_232279_("left_leg", settle(3.0F, -70.0F, 0.0F, 0.0F))
            .m_232279_("right_leg", settle(3.0F, -70.0F, 0.0F, 0.0F))
            .m_232279_("left_shin", settle(3.0F, 90.0F, 0.0F, 0.0F))
            .m_232279_("right_shin", settle(3.0F, 90.0F, 0.0F, 0.0F))
            .m_232282_();
}
