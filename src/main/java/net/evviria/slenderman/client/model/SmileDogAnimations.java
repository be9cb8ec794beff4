/*
 * Builds each smile dog clip as a static constant in one chain: m_232275_ with the length in
 * seconds, an optional m_232274_, one m_232279_ per bone name with a channel from the imported
 * helpers, then m_232282_. Each channel helper takes the clip's own length as its first argument,
 * so a length change has to be repeated in every call of that clip. Only TRANSFORMATION_START,
 * TRANSFORMATION_END, REVERT, BITE, POUNCE and SHAKE leave out m_232274_. Gait clips give diagonal
 * legs the same sign, and walk, trot and run scale together: lengths 1.0, 0.8 and 0.6, leg
 * amplitudes 25, 35 and 50, body bob 0.3, 0.5 and 0.9.
 */
package net.evviria.slenderman.client.model;

import static net.evviria.slenderman.client.model.PlaceholderChannels.*;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Keyframe clips for {@link SmileDogModel}, on the bones built by {@link SmileDogLayer}. Gait clips
 * cover one stride per loop; the transformation and revert clips are scrubbed by the model.
 */
public final class SmileDogAnimations {
	/**
	 * The private constructor keeps the class a holder of constants; nothing here creates an
	 * instance, and every clip is built once, when the class initialises its static fields.
	 */
	private SmileDogAnimations() {}

	// Standing idle: breathing, tail wagging slowly.
	public static final AnimationDefinition IDLE = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
			.m_232279_("chest", hold(4.0F, 2.0F, 0.0F, 0.0F))
			.m_232279_("tail", hold(4.0F, 0.0F, 15.0F, 0.0F))
			.m_232282_();

	// Sitting: hind legs folded, body tipped up.
	public static final AnimationDefinition SIT = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
			.m_232279_("body", hold(4.0F, -30.0F, 0.0F, 0.0F))
			.m_232279_("hind_left_leg", hold(4.0F, -60.0F, 0.0F, 0.0F))
			.m_232279_("hind_right_leg", hold(4.0F, -60.0F, 0.0F, 0.0F))
			.m_232279_("front_left_leg", hold(4.0F, 30.0F, 0.0F, 0.0F))
			.m_232279_("front_right_leg", hold(4.0F, 30.0F, 0.0F, 0.0F))
			.m_232282_();

	// Walk.
	public static final AnimationDefinition WALK = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
			.m_232279_("front_left_leg", swing(1.0F, 25.0F))
			.m_232279_("front_right_leg", swing(1.0F, -25.0F))
			.m_232279_("hind_left_leg", swing(1.0F, -25.0F))
			.m_232279_("hind_right_leg", swing(1.0F, 25.0F))
			.m_232279_("body", bob(1.0F, 0.3F))
			.m_232282_();

	// Trot.
	public static final AnimationDefinition TROT = AnimationDefinition.Builder.m_232275_(0.8F).m_232274_()
			.m_232279_("front_left_leg", swing(0.8F, 35.0F))
			.m_232279_("front_right_leg", swing(0.8F, -35.0F))
			.m_232279_("hind_left_leg", swing(0.8F, -35.0F))
			.m_232279_("hind_right_leg", swing(0.8F, 35.0F))
			.m_232279_("body", bob(0.8F, 0.5F))
			.m_232282_();

	// Run.
	public static final AnimationDefinition RUN = AnimationDefinition.Builder.m_232275_(0.6F).m_232274_()
			.m_232279_("front_left_leg", swing(0.6F, 50.0F))
			.m_232279_("front_right_leg", swing(0.6F, -50.0F))
			.m_232279_("hind_left_leg", swing(0.6F, -50.0F))
			.m_232279_("hind_right_leg", swing(0.6F, 50.0F))
			.m_232279_("body", bob(0.6F, 0.9F))
			.m_232282_();

	// Whine: head low, ears back.
	public static final AnimationDefinition WHINE = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
			.m_232279_("head", hold(2.0F, 20.0F, 0.0F, 0.0F))
			.m_232279_("ear_left", hold(2.0F, -30.0F, 0.0F, 0.0F))
			.m_232279_("ear_right", hold(2.0F, -30.0F, 0.0F, 0.0F))
			.m_232282_();

	// Growl: head low, hackles up, jaw part open.
	public static final AnimationDefinition GROWL = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
			.m_232279_("head", hold(1.0F, 15.0F, 0.0F, 0.0F))
			.m_232279_("hackles", hold(1.0F, -20.0F, 0.0F, 0.0F))
			.m_232279_("jaw", hold(1.0F, 15.0F, 0.0F, 0.0F))
			.m_232282_();

	// Sniff: nose to the ground, head sweeping.
	public static final AnimationDefinition SNIFF = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
			.m_232279_("neck", hold(2.0F, 35.0F, 0.0F, 0.0F))
			.m_232279_("head", hold(2.0F, 10.0F, 20.0F, 0.0F))
			.m_232282_();

	// Happy: fast tail wag.
	public static final AnimationDefinition HAPPY = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_()
			.m_232279_("tail", hold(1.0F, 0.0F, 35.0F, 0.0F))
			.m_232279_("tail_mid", swing(1.0F, 10.0F))
			.m_232282_();

	// Transformation: head drops, body hunches.
	public static final AnimationDefinition TRANSFORMATION_START = AnimationDefinition.Builder.m_232275_(2.0F)
			.m_232279_("neck", settle(2.0F, 30.0F, 0.0F, 0.0F))
			.m_232279_("chest", settle(2.0F, 10.0F, 0.0F, 0.0F))
			.m_232282_();

	/**
	 * The middle transformation clip holds the neck at 30, the same value TRANSFORMATION_START
	 * passes to settle and TRANSFORMATION_END passes to release, so the three clips agree on the
	 * neck; editing that angle in one means editing it in all three. It adds a head channel with a
	 * z value of 15 that neither the start nor the end clip has, and unlike them it calls
	 * m_232274_.
	 */
	public static final AnimationDefinition TRANSFORMATION_LOOP = AnimationDefinition.Builder.m_232275_(2.0F).m_232274_()
			.m_232279_("neck", hold(2.0F, 30.0F, 0.0F, 0.0F))
			.m_232279_("head", hold(2.0F, 0.0F, 0.0F, 15.0F))
			.m_232282_();

	/**
	 * Runs 2.4 seconds, longer than the 2.0 of the start and loop clips, and takes the neck back
	 * through release from the shared 30. The jaw pulse's second argument, 1.2, sits exactly
	 * halfway through that length; in every pulse call of this class the second argument stays
	 * below the first. Like the start clip it has no m_232274_ call.
	 */
	public static final AnimationDefinition TRANSFORMATION_END = AnimationDefinition.Builder.m_232275_(2.4F)
			.m_232279_("neck", release(2.4F, 30.0F, 0.0F, 0.0F))
			.m_232279_("jaw", pulse(2.4F, 1.2F, 30.0F, 0.0F, 0.0F))
			.m_232282_();

	// Revert: shakes off the smile.
	public static final AnimationDefinition REVERT = AnimationDefinition.Builder.m_232275_(3.0F)
			.m_232279_("head", pulse(3.0F, 1.0F, 0.0F, 0.0F, 25.0F))
			.m_232279_("body", pulse(3.0F, 1.5F, 0.0F, 0.0F, -10.0F))
			.m_232282_();

	// Smile idle: head tilted, grin held.
	public static final AnimationDefinition IDLE_SMILE = AnimationDefinition.Builder.m_232275_(4.0F).m_232274_()
			.m_232279_("head", hold(4.0F, -5.0F, 0.0F, 15.0F))
			.m_232279_("tail", hold(4.0F, 10.0F, 0.0F, 0.0F))
			.m_232282_();

	// Smile stalk: low, slow.
	public static final AnimationDefinition STALK_SMILE = AnimationDefinition.Builder.m_232275_(1.6F).m_232274_()
			.m_232279_("front_left_leg", swing(1.6F, 20.0F))
			.m_232279_("front_right_leg", swing(1.6F, -20.0F))
			.m_232279_("hind_left_leg", swing(1.6F, -20.0F))
			.m_232279_("hind_right_leg", swing(1.6F, 20.0F))
			.m_232279_("body", bob(1.6F, 0.2F))
			.m_232279_("neck", hold(1.6F, 20.0F, 0.0F, 0.0F))
			.m_232282_();

	// Smile run.
	public static final AnimationDefinition RUN_SMILE = AnimationDefinition.Builder.m_232275_(0.8F).m_232274_()
			.m_232279_("front_left_leg", swing(0.8F, 55.0F))
			.m_232279_("front_right_leg", swing(0.8F, -55.0F))
			.m_232279_("hind_left_leg", swing(0.8F, -55.0F))
			.m_232279_("hind_right_leg", swing(0.8F, 55.0F))
			.m_232279_("body", bob(0.8F, 1.0F))
			.m_232282_();

	// Twitch: head jerks.
	public static final AnimationDefinition TWITCH = AnimationDefinition.Builder.m_232275_(1.5F).m_232274_()
			.m_232279_("head", pulse(1.5F, 0.2F, 10.0F, 25.0F, -30.0F))
			.m_232282_();

	// Stare: still, head cocked.
	public static final AnimationDefinition STARE = AnimationDefinition.Builder.m_232275_(3.0F).m_232274_()
			.m_232279_("head", hold(3.0F, 0.0F, 0.0F, 20.0F))
			.m_232282_();

	// Bite: lunge of the head, jaw snaps.
	public static final AnimationDefinition BITE = AnimationDefinition.Builder.m_232275_(0.65F)
			.m_232279_("neck", pulse(0.65F, 0.2F, 20.0F, 0.0F, 0.0F))
			.m_232279_("jaw", pulse(0.65F, 0.15F, 40.0F, 0.0F, 0.0F))
			.m_232282_();

	// Pounce: crouch, then spring.
	public static final AnimationDefinition POUNCE = AnimationDefinition.Builder.m_232275_(1.05F)
			.m_232279_("body", pulse(1.05F, 0.4F, -25.0F, 0.0F, 0.0F))
			.m_232279_("front_left_leg", pulse(1.05F, 0.5F, -60.0F, 0.0F, 0.0F))
			.m_232279_("front_right_leg", pulse(1.05F, 0.5F, -60.0F, 0.0F, 0.0F))
			.m_232279_("hind_left_leg", pulse(1.05F, 0.5F, 50.0F, 0.0F, 0.0F))
			.m_232279_("hind_right_leg", pulse(1.05F, 0.5F, 50.0F, 0.0F, 0.0F))
			.m_232282_();

	// Shake: the prey is shaken side to side.
	public static final AnimationDefinition SHAKE = AnimationDefinition.Builder.m_232275_(1.15F)
			.m_232279_("neck", pulse(1.15F, 0.3F, 0.0F, 30.0F, 0.0F))
			.m_232279_("head", pulse(1.15F, 0.6F, 0.0F, -30.0F, 0.0F))
			.m_232282_();
}
