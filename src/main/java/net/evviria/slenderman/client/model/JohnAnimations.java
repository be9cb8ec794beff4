package net.evviria.slenderman.client.model;

import static net.evviria.slenderman.client.model.PlaceholderChannels.*;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe clips for {@link JohnModel}, on the bones built by {@link JohnLayer}. Gait clips cover one
 * stride per loop (the model advances them by distance); one-shot clips start and end at rest.
 */
public final class JohnAnimations {
    private JohnAnimations() {}

    // Standing idle: slow heave of the torso.
    public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
            .m_232279_("torso", hold(4.0F, 4.0F, 0.0F, 0.0F))
            .m_232279_("head", hold(4.0F, 3.0F, 5.0F, 0.0F))
            .m_232282_();

    // Shambling walk.
    public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(1.6F).m_232274_()
            .m_232279_("left_leg", swing(1.6F, 25.0F))
            .m_232279_("right_leg", swing(1.6F, -25.0F))
            .m_232279_("left_arm", swing(1.6F, -15.0F))
            .m_232279_("right_arm", swing(1.6F, 15.0F))
            .m_232279_("body", bob(1.6F, 0.5F))
            .m_232282_();

    // Creep: slow, hunched steps.
    public static final AnimationDefinition CREEP = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_leg", swing(2.0F, 18.0F))
            .m_232279_("right_leg", swing(2.0F, -18.0F))
            .m_232279_("left_arm", swing(2.0F, -8.0F))
            .m_232279_("right_arm", swing(2.0F, 8.0F))
            .m_232279_("body", bob(2.0F, 0.2F))
            .m_232279_("torso", hold(2.0F, 20.0F, 0.0F, 0.0F))
            .m_232282_();

    // Sprint: long strides, arms pumping.
    public static final AnimationDefinition SPRINT = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
            .m_232279_("left_leg", swing(1.0F, 55.0F))
            .m_232279_("right_leg", swing(1.0F, -55.0F))
            .m_232279_("left_arm", swing(1.0F, -50.0F))
            .m_232279_("right_arm", swing(1.0F, 50.0F))
            .m_232279_("body", bob(1.0F, 1.0F))
            .m_232279_("torso", hold(1.0F, 18.0F, 0.0F, 0.0F))
            .m_232282_();

    // Scurry: short, quick steps.
    public static final AnimationDefinition SCURRY = AnimationDefinition.Builder.m_232275_(0.8F).m_232274_()
            .m_232279_("left_leg", swing(0.8F, 30.0F))
            .m_232279_("right_leg", swing(0.8F, -30.0F))
            .m_232279_("left_arm", swing(0.8F, -25.0F))
            .m_232279_("right_arm", swing(0.8F, 25.0F))
            .m_232279_("body", bob(0.8F, 0.3F))
            .m_232282_();

    // Stare: still, head tilted.
    public static final AnimationDefinition STARE = AnimationDefinition.Builder.m_232275_(3.0F).m_232274_()
            .m_232279_("head", hold(3.0F, 5.0F, 0.0F, 14.0F))
            .m_232282_();

    // Cry: shoulders shake, head hung.
    public static final AnimationDefinition CRY = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("head", hold(2.0F, 20.0F, 0.0F, 0.0F))
            .m_232279_("torso", swing(2.0F, 3.0F))
            .m_232282_();

    // Maw: jaw hangs open.
    public static final AnimationDefinition MAW = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("jaw", hold(2.0F, 25.0F, 0.0F, 0.0F))
            .m_232282_();

    // Hug: arms closed around the victim.
    public static final AnimationDefinition HUG = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
            .m_232279_("left_arm", hold(2.0F, -70.0F, 0.0F, -30.0F))
            .m_232279_("right_arm", hold(2.0F, -70.0F, 0.0F, 30.0F))
            .m_232282_();

    // Devour: jaw working, head bobbing.
    public static final AnimationDefinition DEVOUR = AnimationDefinition.Builder.m_232275_(1.5F).m_232274_()
            .m_232279_("jaw", swing(1.5F, 20.0F))
            .m_232279_("head", swing(1.5F, 8.0F))
            .m_232282_();

    // Confused: head turns side to side.
    public static final AnimationDefinition CONFUSED = AnimationDefinition.Builder.m_232275_(3.0F).m_232274_()
            .m_232279_("head", hold(3.0F, 0.0F, 25.0F, 10.0F))
            .m_232282_();

    // Swipe: one arm sweeps across.
    public static final AnimationDefinition SWIPE = AnimationDefinition.Builder.m_232275_(0.8F)
            .m_232279_("right_arm", pulse(0.8F, 0.3F, -90.0F, 40.0F, 0.0F))
            .m_232279_("torso", pulse(0.8F, 0.3F, 0.0F, 25.0F, 0.0F))
            .m_232282_();

    // Grab: both arms reach forward.
    public static final AnimationDefinition GRAB = AnimationDefinition.Builder.m_232275_(1.0F)
            .m_232279_("left_arm", pulse(1.0F, 0.4F, -90.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(1.0F, 0.4F, -90.0F, 0.0F, 0.0F))
            .m_232282_();

    // Phase out: folds in on itself over the 24 phase ticks.
    public static final AnimationDefinition PHASE = AnimationDefinition.Builder.m_232275_(1.2F)
            .m_232279_("torso", settle(1.2F, 30.0F, 0.0F, 0.0F))
            .m_232279_("head", settle(1.2F, 30.0F, 0.0F, 0.0F))
            .m_232282_();

    // Emerge: unfolds from the folded phase pose.
    public static final AnimationDefinition EMERGE = AnimationDefinition.Builder.m_232275_(1.5F)
            .m_232279_("torso", release(1.5F, 30.0F, 0.0F, 0.0F))
            .m_232279_("head", release(1.5F, 30.0F, 0.0F, 0.0F))
            .m_232282_();

    // Slam: both arms overhead, then down.
    public static final AnimationDefinition SLAM = AnimationDefinition.Builder.m_232275_(1.2F)
            .m_232279_("left_arm", pulse(1.2F, 0.5F, -160.0F, 0.0F, 0.0F))
            .m_232279_("right_arm", pulse(1.2F, 0.5F, -160.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(1.2F, 0.7F, 25.0F, 0.0F, 0.0F))
            .m_232282_();

    // Roar: head thrown back, jaw wide.
    public static final AnimationDefinition ROAR = AnimationDefinition.Builder.m_232275_(2.0F)
            .m_232279_("head", pulse(2.0F, 0.6F, -30.0F, 0.0F, 0.0F))
            .m_232279_("jaw", pulse(2.0F, 0.6F, 40.0F, 0.0F, 0.0F))
            .m_232279_("torso", pulse(2.0F, 0.6F, -10.0F, 0.0F, 0.0F))
            .m_232282_();
}
