package net.evviria.slenderman.util;

import net.evviria.slenderman.registry.ModItems;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Line-of-sight and facing checks:
 *
 * <ul>
 *   <li>{@link #inFieldOfView} - the target sits inside the viewer's view cone.</li>
 *   <li>{@link #isStaringAt} - the viewer's crosshair is essentially on the target.</li>
 *   <li>{@link #hasClearLine} - nothing solid blocks the path between the two entities.</li>
 *   <li>{@link #canSee} - in the view cone and with a clear line at once.</li>
 * </ul>
 */
public final class SightHelper {
    private SightHelper() {}

    /** True when the viewer's line to the target is unobstructed by solid blocks. */
    public static boolean hasClearLine(Player viewer, Entity target) {
        Vec3 eyes = viewer.m_146892_();
        double height = target.m_20206_();
        // Succeeds on the first sample point with a clear line, so seeing the head or the feet is
        // enough.
        for (double portion : BODY_SAMPLES) {
            Vec3 sample = new Vec3(target.m_20185_(), target.m_20186_() + height * portion, target.m_20189_());
            // Points farther than 256 blocks (compared squared) are skipped rather than ray-cast.
            if (eyes.m_82557_(sample) > 256.0D * 256.0D) continue;
            BlockHitResult hit = viewer.m_9236_().m_45547_(new ClipContext(
                    eyes, sample, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, viewer));
            if (hit.m_6662_() == HitResult.Type.MISS) return true;
        }
        return false;
    }

    /** Fractions of the body height sampled for line-of-sight checks. */
    private static final double[] BODY_SAMPLES = {0.15D, 0.5D, 0.85D, 1.0D};

    /** True when the target lies inside a cone around the viewer's look direction. */
    public static boolean inFieldOfView(Player viewer, Entity target, double degrees) {
        Vec3 look = viewer.m_20252_(1.0f);
        // The cone is aimed at three quarters of the body height, about chest level.
        Vec3 toTarget = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.75, target.m_20189_())
                .m_82546_(viewer.m_146892_());
        return VisionMath.inCone(look.f_82479_, look.f_82480_, look.f_82481_,
                toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_, degrees);
    }

    /** True when the viewer's crosshair is essentially on the target (an intentional stare, not a glance). */
    public static boolean isStaringAt(Player viewer, Entity target) {
        Vec3 look = viewer.m_20252_(1.0f);
        // The stare is aimed at 0.9 of the body height, near the head, rather than the chest point
        // used for the cone.
        Vec3 toTarget = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.9, target.m_20189_())
                .m_82546_(viewer.m_146892_());
        return VisionMath.isStaring(look.f_82479_, look.f_82480_, look.f_82481_,
                toTarget.f_82479_, toTarget.f_82480_, toTarget.f_82481_);
    }

    /** The full read gate: in the view cone AND with a clear line of sight. */
    public static boolean canSee(Player viewer, Entity target) {
        return inFieldOfView(viewer, target, 70.0D) && hasClearLine(viewer, target);
    }

    /** The full read gate for a planned destination rather than its current body. */
    public static boolean canSeeAt(Player viewer, Vec3 feet, double height) {
        Vec3 eyes = viewer.m_146892_(), look = viewer.m_20252_(1.0f);
        Vec3 direction = feet.m_82520_(0.0D, height * 0.75D, 0.0D).m_82546_(eyes);
        if (!VisionMath.inCone(look.f_82479_, look.f_82480_, look.f_82481_,
                direction.f_82479_, direction.f_82480_, direction.f_82481_, 70.0D)) return false;
        for (double portion : BODY_SAMPLES) {
            Vec3 sample = feet.m_82520_(0.0D, height * portion, 0.0D);
            if (eyes.m_82557_(sample) > 256.0D * 256.0D) continue;
            BlockHitResult blocked = viewer.m_9236_().m_45547_(new ClipContext(
                    eyes, sample, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, viewer));
            if (blocked.m_6662_() == HitResult.Type.MISS) return true;
        }
        return false;
    }

    /** True when the entity wears the Slender mask on its head. */
    public static boolean wearsMask(LivingEntity entity) {
        return entity.m_6844_(EquipmentSlot.HEAD).m_150930_((Item) ModItems.SLENDER_MASK.get());
    }
}
