/*
 * Poses the arms and places the first-person view for a held shotgun, and supplies its custom
 * renderer. The shared arm pose reads the stack's shot and reload timestamps against the world
 * time plus the partial tick. ShotgunTiming turns those ages into tilt, recoil, pump and insert
 * amounts, which offset the arm angles while part of the head's rotation is followed. The second
 * arm is posed only when supportFree allows it.
 */
package net.evviria.slenderman.client.shotgun;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.item.squid.ShotgunTiming;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ShotgunClientExtensions implements IClientItemExtensions
{
    private BlockEntityWithoutLevelRenderer renderer;

    /**
     * True when the hand opposite the given one is empty or holds a shotgun shell, so that arm is
     * free to grip the gun.
     */
    public static boolean supportFree(LivingEntity e, InteractionHand hand)
    {
        ItemStack other = e.m_21120_(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        return other.m_41619_() || other.m_150930_(ModItems.SHOTGUN_SHELL.get());
    }

    private static final HumanoidModel.ArmPose HOLD = HumanoidModel.ArmPose.create("DG_SHOTGUN_HOLD", true, (model, e, arm) ->
    {
        // The arm on the entity's main side belongs to the main hand, so a left-handed player
        // still reads the stack from the correct hand.
        InteractionHand hand = arm == e.m_5737_() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        ItemStack s = e.m_21120_(hand);
        if (!(s.m_41720_() instanceof ShotgunItem)) return;
        // The fractional tick keeps the pose smooth between game ticks.
        double now = e.m_9236_().m_46467_() + Minecraft.m_91087_().m_91296_();
        float shot = ShotgunItem.age(s, "ShotAt", now);
        float age = ShotgunItem.age(s, "ReloadAt", now);
        float tilt = ShotgunTiming.reloadTilt(ShotgunItem.phase(s), Math.max(0.0F, age));
        float kick = ShotgunTiming.recoil(shot);
        // In phase 3 the pump follows the reload age shifted 7 ticks ahead; in every other phase
        // it follows the time since the last shot.
        float pump = ShotgunItem.phase(s) == 3 ? ShotgunTiming.pump(age + 7.0F) : ShotgunTiming.pump(shot);
        float insert = ShotgunItem.phase(s) == 2 ? ShotgunTiming.insert(age) : 0.0F;
        // The sign mirrors the yaw and roll offsets for a left arm.
        int sign = arm == HumanoidArm.RIGHT ? 1 : -1;
        ModelPart main = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        ModelPart off = arm == HumanoidArm.RIGHT ? model.f_102812_ : model.f_102811_;
        // With a level head and no tilt or kick this is -1.43; 80% of the head's pitch is added,
        // each unit of tilt adds 0.45 and each unit of kick subtracts 0.16.
        main.f_104203_ = -1.43F + model.f_102808_.f_104203_ * 0.80F + tilt * 0.45F - kick * 0.16F;
        main.f_104202_ = 3.0F;
        main.f_104204_ = -sign * 0.35F + model.f_102808_.f_104204_ * 0.55F;
        main.f_104205_ = sign * (0.04F + tilt * 0.20F);
        if (supportFree(e, hand))
        {
            // The pump slides the support arm: a pump of 0 gives -2.0, and a pump of 1 gives
            // -0.45.
            off.f_104202_ = -2.0F + pump * 1.55F;
            off.f_104203_ = -1.50F + model.f_102808_.f_104203_ * 0.80F + tilt * 0.36F + insert * 0.36F;
            off.f_104204_ = sign * (0.48F - insert * 0.20F) + model.f_102808_.f_104204_ * 0.55F;
            off.f_104205_ = -sign * (0.10F + tilt * 0.10F);
        }
    });

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity e, InteractionHand h, ItemStack s)
    {
        return HOLD;
    }

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer()
    {
        // Built on first request, then reused for later calls.
        if (renderer == null) renderer = new ShotgunRenderer();
        return renderer;
    }

    /**
     * The first translation sets side, height and depth, and equip progress lowers the gun (equip
     * 1 moves y from -0.38 to -0.93). The second adds a sway of at most 0.004 driven by the tick
     * count.
     */
    @Override
    public boolean applyForgeHandTransform(PoseStack pose, LocalPlayer p, HumanoidArm arm, ItemStack s, float partial, float equip, float swing)
    {
        int sign = arm == HumanoidArm.RIGHT ? 1 : -1;
        float t = p.f_19797_ + partial;
        pose.m_85837_(sign * 0.39, -0.38 - equip * 0.55, -0.72);
        pose.m_85837_(Math.sin(t * 0.045) * 0.004, Math.sin(t * 0.07) * 0.004, 0.0);
        pose.m_252781_(Axis.f_252436_.m_252977_(sign * -7));
        pose.m_252781_(Axis.f_252529_.m_252977_(-3.0F));
        return true;
    }
}
