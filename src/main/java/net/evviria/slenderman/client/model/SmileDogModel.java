/*
 * Poses the hound each frame by stacking weighted keyframe clips, then adding code-driven offsets
 * on top. The setup method resets the parts and reads a Blend from the entity for the current
 * partial tick. It applies idle, gait, reaction, transformation and smile-state clips at the
 * weights that Blend reports, then the three one-shot attack animations. Head tracking and the
 * face method then add to and multiply whatever the clips left, so they must run after every clip.
 * The smile amount for this frame is stored so callers can read it after setup.
 */
package net.evviria.slenderman.client.model;

import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity.Blend;
import net.evviria.slenderman.entity.smile.SmileDogEntity.Layer;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * The hound's model: gaits, reactions, overlays and attack animations blended from the
 * entity's state machine.
 */
public class SmileDogModel extends HierarchicalModel<SmileDogEntity> {
	/**
	 * Ground distance covered by one full cycle of each gait clip; a larger value plays the clip
	 * more slowly for the same ground covered.
	 */
	private static final float WALK = 0.95f, TROT = 1.25f, RUN = 2.3f;
	private static final float STALK = 0.8f, RUN_SMILE = 2.6f;
	/**
	 * Scratch vector passed to every clip application instead of allocating one per call.
	 */
	private static final Vector3f CACHE = new Vector3f();

	private final ModelPart root, chest, neck, head, jaw, snout, mouth, teethUp, teethLow, hackles;
	/**
	 * Index 0 holds the left part and 1 the right, following the suffix array in the constructor.
	 */
	private final ModelPart[] grin = new ModelPart[2], eye = new ModelPart[2],
			socket = new ModelPart[2], pupil = new ModelPart[2], drip = new ModelPart[2],
			dripJaw = new ModelPart[2], ear = new ModelPart[2];
	private float smile;

	public SmileDogModel(ModelPart root) {
		this.root = root;
		chest = root.m_171324_("body").m_171324_("chest");
		hackles = chest.m_171324_("hackles");
		neck = chest.m_171324_("neck");
		head = neck.m_171324_("head");
		snout = head.m_171324_("snout");
		teethUp = snout.m_171324_("teeth_upper");
		jaw = head.m_171324_("jaw");
		teethLow = jaw.m_171324_("teeth_lower");
		mouth = head.m_171324_("mouth");
		String[] s = {"left", "right"};
		for (int i = 0; i < 2; i++) {
			grin[i] = head.m_171324_("grin_" + s[i]);
			eye[i] = head.m_171324_("eye_" + s[i]);
			socket[i] = eye[i].m_171324_("socket_" + s[i]);
			pupil[i] = eye[i].m_171324_("pupil_" + s[i]);
			drip[i] = head.m_171324_("drip_" + s[i]);
			dripJaw[i] = jaw.m_171324_("drip_jaw_" + s[i]);
			ear[i] = head.m_171324_("ear_" + s[i]);
		}
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/** Smile amount this pose is being rendered at (0 dog .. 1 full degradation). */
	public float smile() {
		return smile;
	}

	/**
	 * Clip time follows distance travelled, not age. With WALK 0.95, a dist of 1.9 gives two
	 * cycles, which lands two full clip lengths in. Weights under 0.001 skip the work entirely.
	 */
	private void gait(AnimationDefinition def, float dist, float stride, float w) {
		if (w < 0.001f) return;
		KeyframeAnimations.m_232319_(this, def, (long) ((dist / stride) * def.f_232255_() * 1000f), w, CACHE);
	}

	private void layer(AnimationDefinition def, long ms, float w) {
		if (w > 0.001f) KeyframeAnimations.m_232319_(this, def, ms, w, CACHE);
	}

	private static long sec(float s) {
		return (long) (s * 1000f);
	}

	/**
	 * Clamped smoothstep: inputs at or below 0 give 0, at or above 1 give 1, and 0.5 gives 0.25 *
	 * (3 - 1) = 0.5, with flat ends so ramps ease in and out.
	 */
	static float sm(float x) {
		x = Mth.m_14036_(x, 0f, 1f);
		return x * x * (3 - 2 * x);
	}

	@Override
	public void m_6973_(SmileDogEntity e, float limbSwing, float limbSwingAmount,
						float age, float netHeadYaw, float headPitch) {
		// Every part is reset before anything is layered; without this, the += and *= adjustments
		// below would compound from frame to frame.
		m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		// Fraction of age past the entity's tick counter, clamped to 0..1 and passed to blend and
		// blink.
		float pt = Mth.m_14036_(age - e.f_19797_, 0f, 1f);
		Blend b = e.blend(pt);
		float m = b.smile();
		smile = m;

		// Age counts ticks at 50 ms each. The id term adds 0..6999 ms (id 3 gives 23757 % 7000 =
		// 2757), so hounds spawned together do not move in lockstep.
		long ms = (long) (age * 50f) + (e.m_19879_() * 7919L) % 7000L; // de-sync hounds
		float moving = b.get(Layer.WALK) + b.get(Layer.TROT) + b.get(Layer.RUN);

		layer(SmileDogAnimations.IDLE, ms, b.get(Layer.IDLE));
		layer(SmileDogAnimations.SIT, ms, b.get(Layer.SIT));
		gait(SmileDogAnimations.WALK, b.dist(), WALK, b.get(Layer.WALK));
		gait(SmileDogAnimations.TROT, b.dist(), TROT, b.get(Layer.TROT));
		gait(SmileDogAnimations.RUN, b.dist(), RUN, b.get(Layer.RUN));
		// Whine is damped while the gaits carry weight; full walking leaves 0.4 of it.
		layer(SmileDogAnimations.WHINE, ms, b.get(Layer.WHINE) * (1f - 0.6f * moving));
		layer(SmileDogAnimations.GROWL, ms, b.get(Layer.GROWL));
		layer(SmileDogAnimations.SNIFF, ms, b.get(Layer.SNIFF));
		layer(SmileDogAnimations.HAPPY, ms, b.get(Layer.HAPPY));

		// transformation: start, loop and end clips cross-faded by smile amount
		float tf = b.get(Layer.TF);
		if (tf > 0.001f) {
			// wEnd ramps in over smile 0.84..0.88, while start fades out and the loop fades in
			// over 0.22..0.28, so only the loop carries weight between those bands.
			float wEnd = sm((m - 0.84f) / 0.04f);
			float wLoop = sm((m - 0.22f) / 0.06f) * (1f - wEnd);
			float wStart = 1f - sm((m - 0.22f) / 0.06f);
			layer(SmileDogAnimations.IDLE, ms, tf * wStart);
			// The start clip is scrubbed by smile rather than by time: smile 0.1 gives 0.8 s, and
			// from about 0.25 it holds at 1.99 s, just short of its end.
			layer(SmileDogAnimations.TRANSFORMATION_START, sec(Math.min(1.99f, m / 0.25f * 2f)), tf * wStart);
			// Holds the start clip's final pose under the loop, releasing it as smile goes from
			// 0.3 to 0.5.
			layer(SmileDogAnimations.TRANSFORMATION_START, sec(1.99f), tf * wLoop * (1f - sm((m - 0.3f) / 0.2f)));
			// Loop strength is 0.4 at smile 0.25 and reaches full strength from 0.65.
			layer(SmileDogAnimations.TRANSFORMATION_LOOP, ms, tf * wLoop * Math.min(1f, 0.4f + (m - 0.25f) * 1.5f));
			// The end clip is also scrubbed by smile: 0.85 is its start and 1.0 reaches 2.39 s.
			layer(SmileDogAnimations.TRANSFORMATION_END, sec(Math.max(0, (m - 0.85f) / 0.15f) * 2.39f), tf * wEnd);
		}

		// Revert plays by time spent in the current state, capped at 2.99 s so it holds its last
		// pose.
		layer(SmileDogAnimations.REVERT, sec(Math.min(2.99f, b.stateSeconds())), b.get(Layer.REV));
		layer(SmileDogAnimations.IDLE_SMILE, ms, b.get(Layer.IDLE_SMILE));
		gait(SmileDogAnimations.STALK_SMILE, b.dist(), STALK, b.get(Layer.STALK));
		gait(SmileDogAnimations.RUN_SMILE, b.dist(), RUN_SMILE, b.get(Layer.RUN_SMILE));
		layer(SmileDogAnimations.TWITCH, ms, b.get(Layer.TWITCH));
		layer(SmileDogAnimations.STARE, ms, b.get(Layer.STARE));

		// one-shots
		m_233381_(e.biteAnim, SmileDogAnimations.BITE, age);
		m_233381_(e.pounceAnim, SmileDogAnimations.POUNCE, age);
		m_233381_(e.shakeAnim, SmileDogAnimations.SHAKE, age);

		// code-driven look tracking on top of every animation
		float track = 0.6f + 0.35f * sm((m - 0.2f) / 0.5f);
		if (b.get(Layer.SIT) > 0.5f) track *= 0.7f;
		// Degrees are clamped, then converted to radians. Yaw splits 0.4 to the neck and 0.6 to
		// the head, and pitch splits 0.3 and 0.6.
		float yaw = Mth.m_14036_(netHeadYaw, -60f, 60f) * 0.017453292f * track;
		float pitch = Mth.m_14036_(headPitch, -35f, 35f) * 0.017453292f * track;
		neck.f_104204_ += yaw * 0.4f;
		head.f_104204_ += yaw * 0.6f;
		neck.f_104203_ += pitch * 0.3f;
		head.f_104203_ += pitch * 0.6f;

		face(m, age / 20f, e.blink(pt), b.taint());
	}

	/** Code-driven facial degradation on top of every animation. */
	private void face(float m, float t, float blink, float taint) {
		// s2 covers smile 0..0.25, s3 0.25..0.85 and s4 0.85..1, so the face degrades in three
		// staged bands.
		float s2 = sm(m / 0.25f);
		float s3 = sm((m - 0.25f) / 0.6f);
		float s4 = sm((m - 0.85f) / 0.15f);
		float teeth = sm((m - 0.18f) / 0.5f);
		float g = sm((m - 0.3f) / 0.5f) * (1f + 0.15f * s4);
		// The jaw drops 3 degrees at smile 0.25 and 3 + 27 + 9 = 39 at 1.0, plus a 1.2 degree
		// tremble scaled by s3.
		float jawDeg = 3f * s2 + 27f * s3 + 9f * s4 + 1.2f * s3 * Mth.m_14031_(t * 9f);
		float sock = sm((m - 0.1f) / 0.4f);
		float pup = sm((m - 0.2f) / 0.45f);
		float dr = sm((m - 0.45f) / 0.4f);

		jaw.f_104203_ += jawDeg * 0.017453292f;
		jaw.f_233553_ *= 1f + 0.06f * s3;
		jaw.f_104201_ += 0.35f * s3;
		snout.f_104203_ += -2f * s3 * 0.017453292f; // lift muzzle into the grin
		snout.f_233553_ *= 1f + 0.07f * s3;
		mouth.f_233553_ *= 1f + 0.05f * s3;
		scaleY(mouth, s2 * 0.3f + s3);

		scaleY(teethUp, teeth);
		scaleY(teethLow, teeth);

		for (int i = 0; i < 2; i++) {
			// Mirrors the sideways rotations so left and right parts turn in opposite directions.
			float sx = i == 0 ? 1f : -1f;
			ModelPart gr = grin[i];
			gr.f_104203_ += -8f * s4 * 0.017453292f;
			gr.f_104201_ += 0.3f * s3;
			gr.f_233554_ *= Math.max(0.01f, g);
			gr.f_233555_ *= Math.max(0.01f, 0.35f + 0.65f * g);
			gr.f_104207_ = g > 0.015f;

			socket[i].f_233553_ *= Math.max(0.01f, 0.6f + 0.4f * sock);
			scaleY(socket[i], sock);
			// Blinking closes the lids only until s2 saturates, so from smile 0.25 the eyes stay
			// open. The 0.08 floor keeps a sliver showing mid-blink.
			float lid = 1f - blink * (1f - s2);
			eye[i].f_104205_ += -sx * 6f * s3 * 0.017453292f; // side-eye
			eye[i].f_233553_ *= 1f + 0.35f * s3;
			eye[i].f_233554_ *= (1f + 0.3f * s3) * Math.max(0.08f, lid);
			pupil[i].f_233553_ *= Math.max(0.01f, pup);
			scaleY(pupil[i], pup);

			// Drips sway between 0.8 and 1.0 of dr, with left and right phases 2 radians apart.
			scaleY(drip[i], dr * (0.8f + 0.2f * Mth.m_14031_(t * 0.7f + sx)));
			scaleY(dripJaw[i], dr);

			ear[i].f_104203_ += -24f * s2 * (1f - 0.3f * s4) * 0.017453292f; // alert -> pinned
			ear[i].f_104205_ += -sx * 8f * s2 * 0.017453292f;
		}

		hackles.f_233553_ *= 1f + 0.08f * s2;
		hackles.f_233554_ *= 1f + 1.4f * s2 + 0.6f * s3 + 0.8f * taint; // spikes stand on threat
		hackles.f_233555_ *= 1f + 0.1f * s2;
		hackles.f_104201_ += -0.5f * s2;

		head.f_233553_ *= 1f + 0.04f * s3; // faint inflation creep
		head.f_233554_ *= 1f + 0.04f * s3;
		head.f_233555_ *= 1f + 0.06f * s3;
		chest.f_233555_ *= 1f + 0.05f * s3;
	}

	/**
	 * Multiplies the y scale by v, floored at 0.01 so it never reaches zero, and hides the part
	 * when v is at most 0.015.
	 */
	private static void scaleY(ModelPart p, float v) {
		p.f_233554_ *= Math.max(0.01f, v);
		p.f_104207_ = v > 0.015f;
	}
}
