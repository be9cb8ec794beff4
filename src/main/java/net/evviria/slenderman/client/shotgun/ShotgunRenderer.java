package net.evviria.slenderman.client.shotgun;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.item.squid.ShotgunTiming;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the squid shotgun from {@link ShotgunGeometry}: the gun's parts animated by
 * {@link ShotgunTiming} curves of the shot and reload ages, a shell during insertion,
 * an ejected casing after a shot and a muzzle flash at the barrel. In first person the
 * player's own arms are drawn too (skinned from their model, sleeve layer included).
 */
public class ShotgunRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation TEXTURE = SlenderMod.id("textures/item/squid_shotgun_3d.png");

    /** Face corner indices and outward normals per face. corner = bit2:z-max bit1:y-max bit0:x-max. */
    private static final int[][] FACES = {{0b000,0b100,0b110,0b010}, {0b101,0b001,0b011,0b111},
        {0b000,0b001,0b101,0b100}, {0b010,0b110,0b111,0b011}, {0b001,0b000,0b010,0b011}, {0b100,0b101,0b111,0b110}};
    private static final float[][] NORMALS =
        {{-1,0,0}, {1,0,0}, {0,-1,0}, {0,1,0}, {0,0,-1}, {0,0,1}};

    public ShotgunRenderer() {
        // Built from the game's block entity dispatcher and entity model set; this renderer draws
        // everything itself, so those are only handed to the base class.
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay) {
        Minecraft mc = Minecraft.m_91087_();
        // Ages are measured in ticks from the world clock plus the partial tick, so animations run
        // smoothly between ticks; with no level loaded every age is taken at time 0.
        double time = mc.f_91073_ == null ? 0 : mc.f_91073_.m_46467_() + mc.m_91296_();
        boolean firstPerson = ctx == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
            || ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        boolean held = firstPerson
            || ctx == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND || ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        boolean left = ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
            || ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        // Items not in a hand get -1 ages and phase 0, so icons and frames never show recoil,
        // reload or effects.
        float shot = held ? ShotgunItem.age(stack, "ShotAt", time) : -1;
        float reloadAge = held ? ShotgunItem.age(stack, "ReloadAt", time) : -1;
        int reloadPhase = held ? ShotgunItem.phase(stack) : 0;
        // Negative ages clamp to 0 for the reload tilt.
        float phaseAge = Math.max(0, reloadAge);
        float reload = ShotgunTiming.reloadTilt(reloadPhase, phaseAge);
        float kick = ShotgunTiming.recoil(shot);
        // In reload phase 3 the pump curve is driven by the reload age shifted 7 ticks forward,
        // which reuses the shot pump curve partway through its stroke instead of from its start.
        float racked = reloadPhase == 3
            ? ShotgunTiming.pump(reloadAge + 7.0F)
            : ShotgunTiming.pump(shot);

        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        if (held && !firstPerson) pose.m_85837_(0, -0.05, -0.068); // 3rd-person grip hotspot
        if (!held) pose.m_85837_(0, 0, 0.03); // not held: nudge the icon
        // Mirroring X for the left hand also mirrors everything pushed after it, including the
        // arms, which renderArm undoes with its own mirror.
        if (left) pose.m_85841_(-1, 1, 1);
        // Shared transform: the reload tilt lowers and turns the gun, a fired gun recoils.
        pose.m_85837_(0, -reload * 0.035, kick * 0.09);
        pose.m_252781_(Axis.f_252529_.m_252977_(kick * -6 + reload * 17));
        pose.m_252781_(Axis.f_252403_.m_252977_(reload * -24));

        // Arms are skipped when the local player is invisible, and when no local player exists.
        if (firstPerson && mc.f_91074_ != null && !mc.f_91074_.m_20145_()) {
            HumanoidArm arm = left ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
            InteractionHand hand = arm == mc.f_91074_.m_5737_()
                ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            renderArm(pose, buffers, light, arm, 0, -0.105, 0.095, 0, left);
            if (ShotgunClientExtensions.supportFree(mc.f_91074_, hand)) {
                // The supporting arm rides with the pump and reaches forward while a shell
                // is inserted.
                float insert = reloadPhase == 2
                    ? ShotgunTiming.insert(reloadAge) : 0f;
                // The support arm's Z follows the pump's 3.1-unit travel scaled from model units
                // by 0.7/16; at racked 0 it sits at -7*0.7/16 ≈ -0.306, at racked 1 near -0.170.
                renderArm(pose, buffers, light, arm.m_20828_(),
                    -0.035 - insert * 0.07, -0.09 - insert * 0.13,
                    (-7 + racked * 3.1) * 0.7 / 16.0 + insert * 0.28, insert, left);
            }
        }

        // Model units to item space; smaller in third person.
        float scale = held && !firstPerson ? 1f / 32f : 0.175f / 4f;
        pose.m_85841_(scale, scale, scale);

        // All gun parts, the shell, the casing and the flash share this one buffer and texture.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        for (ShotgunGeometry.Box box : ShotgunGeometry.BOXES) {
            // Part 3 is the loose shell, drawn separately below.
            if (box.part() == 3) continue;
            pose.m_85836_();
            // Part 1 slides the full 3.1-unit pump stroke and part 2 about half of it (1.6), both
            // along Z with the same racked value.
            if (box.part() == 1) pose.m_85837_(0, 0, racked * 3.1);
            if (box.part() == 2) pose.m_85837_(0, 0, racked * 1.6);
            box(pose, vc, box, light, overlay);
            pose.m_85849_();
        }

        // Shell insertion: a shell rises from below into the loading port.
        if (reloadPhase == 2) {
            // g maps reload ages 3..14 onto 0..1; the check below keeps the shell hidden outside
            // that window.
            float g = ShotgunTiming.smooth((reloadAge - 3f) / 11f); // 0 at source → 1 at port
            if (reloadAge >= 3f && reloadAge < 14f) {
                pose.m_85836_();
                pose.m_85837_(-0.5 * (1 - g), -5.0 + g * 4.5, 0.1);
                pose.m_252781_(Axis.f_252529_.m_252977_(65 - g * 55));
                for (ShotgunGeometry.Box box : ShotgunGeometry.BOXES)
                    if (box.part() == 3) box(pose, vc, box, light, overlay);
                pose.m_85849_();
            }
        }

        // Casing eject: the spent shell flies out of the port, tumbling, and drops away.
        if (shot >= 10.0F && shot < 22.0F) {
            // t runs 0..1 over shot ages 10..22; the Y term 5t - 8t² peaks at t = 0.3125 and then
            // falls, so the casing arcs up and drops below its start by the end.
            float t = (shot - 10.0F) / 12.0F;
            pose.m_85836_();
            pose.m_85837_(1.6 + t * 8.0F,
                0.6 + t * 5.0F - t * t * 8.0F,
                -0.2 + t * 2.0F);
            pose.m_252781_(Axis.f_252403_.m_252977_(t * 420));
            pose.m_252781_(Axis.f_252436_.m_252977_(t * 240));
            for (ShotgunGeometry.Box box : ShotgunGeometry.BOXES)
                if (box.part() == 3) box(pose, vc, box, light, overlay);
            pose.m_85849_();
        }

        // Muzzle flash: a self-lit cross at the barrel that swells and shrinks over the
        // first two ticks after a shot.
        if (shot >= 0 && shot < 2) {
            // Over shot ages 0..2 the sine goes 0 → 1 → 0, so the flash grows to 1.7x at age 1 and
            // shrinks back.
            float f = (float) Math.sin(shot * Math.PI / 2); // 0 → 1 → 0
            float s = 1f + f * 0.70f;
            pose.m_85836_();
            // Just inside the barrel tip.
            pose.m_85837_(0, 0.66, -16.2);
            pose.m_85841_(s, s, s);
            // Two thin cross-bars, drawn full bright.
            box(pose, vc, new ShotgunGeometry.Box(-0.25f, -1.8f, -0.5f, 0.5f, 3.6f, 0.3f,
                7, 0), 15728880, overlay);
            box(pose, vc, new ShotgunGeometry.Box(-1.6f, -0.25f, -0.6f, 3.2f, 0.5f, 0.3f,
                7, 0), 15728880, overlay);
            pose.m_85849_();
        }
        pose.m_85849_();
    }

    /**
     * Renders one of the local player's arms from their own model parts: the skin part
     * and, if shown, the sleeve layer. The parts' pose, scale and visibility are saved,
     * reset for the draw and restored afterwards. Coordinates are relative to the current
     * item transform; {@code offhand} mirrors the arm, matching the left-hand item mirror.
     */
    private static void renderArm(PoseStack pose, MultiBufferSource buffers, int light,
                                  HumanoidArm arm, double x, double y, double z,
                                  float insert, boolean offhand) {
        Minecraft mc = Minecraft.m_91087_();
        // Only a PlayerRenderer exposes the player model whose arm parts are borrowed; any other
        // renderer draws no arm.
        if (!(mc.m_91290_().m_114382_(mc.f_91074_) instanceof PlayerRenderer pr)) return;

        pose.m_85836_();
        pose.m_85837_(x, y, z);
        // Applied after the caller's left-hand mirror, this second X mirror cancels it, so the
        // offhand arm keeps its true handedness.
        if (offhand) pose.m_85841_(-1, 1, 1);                    // the item's own left-mirror, restored
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        pose.m_252781_(Axis.f_252529_.m_252977_(-72 - insert * 18));
        pose.m_252781_(Axis.f_252403_.m_252977_(side * (12 + insert * 10)));
        // 6/16 block moves to the shoulder pivot on the arm's own side; -0.75 lowers it along the
        // rotated axis.
        pose.m_85837_(side * 6 / 16.0, -0.75, 0);            // out to the shoulder

        PlayerModel<AbstractClientPlayer> model = pr.m_7200_();
        ModelPart skinArm = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        ModelPart sleeveArm = arm == HumanoidArm.RIGHT ? model.f_103375_ : model.f_103374_;

        // Save the parts' animation state, then reset them for the draw.
        PartPose skinPose = skinArm.m_171308_();
        PartPose sleevePose = sleeveArm.m_171308_();
        float[] skinScale = {skinArm.f_233553_, skinArm.f_233554_, skinArm.f_233555_};
        float[] sleeveScale = {sleeveArm.f_233553_, sleeveArm.f_233554_, sleeveArm.f_233555_};
        boolean skinVisible = skinArm.f_104207_;
        boolean sleeveVisible = sleeveArm.f_104207_;
        // The model parts are shared with the normal player render, so every change here must be
        // undone in finally, even if drawing throws.
        try {
            // Resetting clears walk and swing animation, but it can also change scale and
            // visibility, which is why those are saved separately above.
            skinArm.m_233569_();    // back to the parts' initial pose
            sleeveArm.m_233569_();
            skinArm.f_104207_ = true;
            sleeveArm.f_104207_ = true;

            // Draw the parts directly with the player's skin.
            VertexConsumer skinVC = buffers.m_6299_(RenderType.m_110446_(mc.f_91074_.m_108560_()));
            skinArm.m_104301_(pose, skinVC, light, OverlayTexture.f_118083_);
            PlayerModelPart sleeve = (arm == HumanoidArm.RIGHT ? PlayerModelPart.RIGHT_SLEEVE : PlayerModelPart.LEFT_SLEEVE);
            // The sleeve is drawn only when the player has that skin layer turned on, using a
            // translucent type so the skin's alpha shows.
            if (mc.f_91074_.m_36170_(sleeve)) { // sleeve skin alpha is honored, like the body's layer
                VertexConsumer sleeveVC = buffers.m_6299_(RenderType.m_110473_(mc.f_91074_.m_108560_()));
                sleeveArm.m_104301_(pose, sleeveVC, light, OverlayTexture.f_118083_);
            }
        } finally {
            skinArm.m_171322_(skinPose);
            sleeveArm.m_171322_(sleevePose);
            skinArm.f_233553_ = skinScale[0]; skinArm.f_233554_ = skinScale[1]; skinArm.f_233555_ = skinScale[2];
            sleeveArm.f_233553_ = sleeveScale[0]; sleeveArm.f_233554_ = sleeveScale[1]; sleeveArm.f_233555_ = sleeveScale[2];
            skinArm.f_104207_ = skinVisible;
            sleeveArm.f_104207_ = sleeveVisible;
            pose.m_85849_();
        }
    }

    private static void box(PoseStack pose, VertexConsumer vc, ShotgunGeometry.Box box,
                            int light, int overlay) {
        PoseStack.Pose entry = pose.m_85850_();
        // Each material uses one 16-pixel column of a 128-pixel-wide texture; insetting by 0.1
        // pixel keeps neighbouring columns from bleeding in.
        float u0 = (box.material() * 16 + 0.1f) / 128.0f;
        float u1 = (box.material() * 16 + 15.9f) / 128.0f;
        float[][] uv = {{u0, 0.99f}, {u1, 0.99f}, {u1, 0.01f}, {u0, 0.01f}}; // MC V flip + inset
        // Every face maps the whole material column; the corner order in FACES decides which
        // corner gets each UV.
        for (int face = 0; face < FACES.length; face++) for (int corner = 0; corner < 4; corner++) {
            int i = FACES[face][corner];
            vc.m_252986_(entry.m_252922_(),
                    box.x() + ((i & 1) != 0 ? box.w() : 0), box.y() + ((i & 2) != 0 ? box.h() : 0),
                    box.z() + ((i & 4) != 0 ? box.d() : 0))
                    .m_85950_(1, 1, 1, 1).m_7421_(uv[corner][0], uv[corner][1]).m_86008_(overlay).m_85969_(light)
                    .m_252939_(entry.m_252943_(), NORMALS[face][0], NORMALS[face][1], NORMALS[face][2]).m_5752_();
        }
    }
}
