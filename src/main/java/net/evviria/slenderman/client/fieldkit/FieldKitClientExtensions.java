package net.evviria.slenderman.client.fieldkit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.evviria.slenderman.client.progress.ClientCase;
import net.evviria.slenderman.progress.FlashlightItem;
import net.evviria.slenderman.progress.TapeRecorderItem;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Third- and first-person posing for the field kit items (flashlight,
 * camcorder, tape recorder).
 *
 * <p>Each item gets its own arm pose while active, plus a first-person hand
 * transform. {@link #tremble} adds a deterministic, two-frequency wobble that
 * scales with fear (read off the local player's sanity) and is zero while
 * sanity is at or above the calm threshold.
 */
public final class FieldKitClientExtensions implements IClientItemExtensions {

    public enum Kind { FLASHLIGHT, CAMCORDER, RECORDER }

    private final Kind kind;

    public FieldKitClientExtensions(Kind kind) { this.kind = kind; }

    /**
     * How rattled the viewer's own hands are, 0 = steady, 1 = violent tremor.
     * Only the local player has a known sanity; everyone else is steady.
     */
    static float fear(LivingEntity entity) {
        // Remote players and mobs never tremble, whatever the local sanity is.
        if (!(entity instanceof LocalPlayer)) return 0;
        // Fear rises linearly as sanity falls below 50. For example, sanity 25 gives (50-25)/50 =
        // 0.5, and sanity 0 gives 1. Sanity of 50 or more comes out negative and is clamped to 0.
        return Mth.m_14036_((50.0F - ClientCase.sanity()) / 50.0F, 0, 1);
    }

    /**
     * A two-frequency, fully deterministic sine wobble in [-scale*fear, +scale*fear].
     */
    static float tremble(LivingEntity entity, float t, float scale) {
        // Returns exactly 0 when fear is 0, so calm players get no wobble at all.
        float fear = fear(entity);
        // The two sine weights, 0.6 and 0.4, sum to 1, so the result never exceeds scale*fear. For
        // example, scale 0.05 with fear 0.5 stays within ±0.025. Phase offsets passed in t (such
        // as +7) decorrelate the axes.
        return fear <= 0 ? 0 : (Mth.m_14031_(t * 2.3F) * 0.6F + Mth.m_14031_(t * 3.7F + 1.3F) * 0.4F) * scale * fear;
    }

    private static final HumanoidModel.ArmPose FLASH = HumanoidModel.ArmPose.create("DG_FLASHLIGHT", false, (model, e, arm) -> {
        ModelPart main = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        // s mirrors the sideways offsets for the left arm.
        int s = arm == HumanoidArm.RIGHT ? 1 : -1;
        float t = e.f_19797_;
        // Arm raised to follow the head's pitch, with a tremor that deepens as sanity falls.
        main.f_104203_ = -1.45F + model.f_102808_.f_104203_ + tremble(e, t, 0.05F);
        main.f_104204_ = model.f_102808_.f_104204_ - s * 0.08F;
        // The roll uses a shifted time so that it does not move in lockstep with the pitch tremor.
        main.f_104205_ = s * tremble(e, t + 7, 0.03F);
    });

    private static final HumanoidModel.ArmPose CAMERA = HumanoidModel.ArmPose.create("DG_CAMCORDER", true, (model, e, arm) -> {
        int s = arm == HumanoidArm.RIGHT ? 1 : -1;
        ModelPart main = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        ModelPart off = arm == HumanoidArm.RIGHT ? model.f_102812_ : model.f_102811_;
        float t = e.f_19797_;
        // This slow breathing term is shared by both arms so they rise and fall together.
        float breathe = Mth.m_14031_(t * 0.06F) * 0.03F;
        // Both hands hold the camcorder up; only the main hand trembles.
        main.f_104203_ = -1.75F + model.f_102808_.f_104203_ * 0.9F + breathe + tremble(e, t, 0.04F);
        main.f_104204_ = -s * 0.42F + model.f_102808_.f_104204_;
        main.f_104205_ = s * 0.10F;
        // The off arm gets the same breathing but no tremble, so only the main hand shakes.
        off.f_104203_ = -1.65F + model.f_102808_.f_104203_ * 0.9F + breathe;
        off.f_104204_ = s * 0.62F + model.f_102808_.f_104204_;
        off.f_104205_ = -s * 0.15F;
    });

    // A lower, body-held pose that only partly follows the head.
    private static final HumanoidModel.ArmPose RECORD = HumanoidModel.ArmPose.create("DG_RECORDER", false, (model, e, arm) -> {
        ModelPart main = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        int s = arm == HumanoidArm.RIGHT ? 1 : -1;
        main.f_104203_ = -0.95F + model.f_102808_.f_104203_ * 0.3F;
        main.f_104204_ = -s * 0.45F + model.f_102808_.f_104204_ * 0.4F;
        main.f_104205_ = s * 0.05F;
    });

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        return switch (kind) {
            case FLASHLIGHT -> FlashlightItem.isOn(stack) ? FLASH : null;
            // The pose applies only while this exact stack is the one in use. A second camcorder
            // sitting in the other hand gets no pose.
            case CAMCORDER -> entity.m_6117_() && entity.m_21211_() == stack ? CAMERA : null;
            case RECORDER -> TapeRecorderItem.isOn(stack) ? RECORD : null;
        };
    }

    @Override
    public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm,
                                           ItemStack stack, float partial, float equip, float swing) {
        // This test matches getArmPose's camcorder test, so the first-person hold appears exactly
        // when the third-person pose does. This branch returns early and skips the walk bob below.
        if (kind == Kind.CAMCORDER && player.m_6117_() && player.m_21211_() == stack) {
            // Camcorder in use: held centred in front of the view with a slight breathing bob.
            int s = arm == HumanoidArm.RIGHT ? 1 : -1;
            float t = player.f_19797_ + partial;
            poseStack.m_252880_(s * 0.12F, -0.32F + Mth.m_14031_(t * 0.06F) * 0.006F, -0.48F);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-s * 6.0F));
            poseStack.m_252880_(tremble(player, t, 0.006F), tremble(player, t + 3, 0.006F), 0);
            return true;
        }
        // Returning false leaves the unlit item on the default hand transform. An idle camcorder
        // reaches the shared path below.
        if (kind == Kind.FLASHLIGHT && !FlashlightItem.isOn(stack)) return false;
        if (kind == Kind.RECORDER && !TapeRecorderItem.isOn(stack)) return false;
        int s = arm == HumanoidArm.RIGHT ? 1 : -1;
        float t = player.f_19797_ + partial;
        // Walk phase and bob amount are interpolated by partial tick so the bob stays smooth
        // between ticks.
        float walk = Mth.m_14179_(partial, player.f_19867_, player.f_19787_);
        float amt = Mth.m_14179_(partial, player.f_36099_, player.f_36100_);
        // Base hand position to the side, lowered while the item is being equipped.
        poseStack.m_252880_(s * 0.56F, -0.52F - equip * 0.6F, -0.72F);
        // Walk bob and breathing.
        float walkSin = Mth.m_14031_(walk * 3.1415927F);
        // The sideways bob follows sin(walk*pi). The vertical dip uses -|cos|, so it always dips
        // downward, at most 0.08*amt.
        poseStack.m_252880_(walkSin * amt * 0.06F,
                -Math.abs(Mth.m_14089_(walk * 3.1415927F)) * amt * 0.08F + Mth.m_14031_(t * 0.07F) * 0.004F, 0);
        // Fear tremor, as a small translation so the item wavers rather than rotates.
        poseStack.m_252880_(tremble(player, t, 0.012F), tremble(player, t + 5, 0.010F), 0);
        if (kind == Kind.FLASHLIGHT) {
            // Slight downward tilt that leans with the stride.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-4 + walkSin * amt * 3));
        } else {
            // Recorder: pulled in toward the body and turned to the side.
            poseStack.m_252880_(-s * 0.1F, 0.08F, 0.08F);
            // The translation before this rotation pulls the recorder in before it is turned,
            // because PoseStack operations compose in order.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(s * 20F));
        }
        return true;
    }
}
