package net.evviria.slenderman.util;

import java.util.function.ToDoubleFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A {@link MoveControl} that caps how fast the mob can rotate toward its movement direction, so it must
 * visibly turn before walking off in a new direction (vanilla snaps up to +/-90°/tick). When far off
 * target it moves slowly while turning, and it slows down further close to its goal.
 */
public class TurnLimitedMoveControl extends MoveControl {

    /** Degrees per tick the mob may turn its body. */
    private final ToDoubleFunction<Mob> turnRate;

    public TurnLimitedMoveControl(Mob mob, ToDoubleFunction<Mob> turnRateDegPerTick) {
        super(mob);
        this.turnRate = turnRateDegPerTick;
    }

    /** Movement-speed multiplier for a signed remaining desired turn. */
    public static float speedFactor(float desiredTurnDegrees, double remainingDistance) {
        float absolute = Math.abs(desiredTurnDegrees);
        // A turn of 90 degrees or more gives the floor 0.08; otherwise the cosine of the turn.
        // Squaring the result makes the slowdown steeper, so 60 degrees gives 0.25.
        float base = absolute >= 90.0f
                ? 0.08f : Math.max(0.08f, Mth.m_14089_(absolute * 0.017453292f));
        float turnFactor = base * base;
        if (remainingDistance < 1.25D) {
            // Within 1.25 blocks the factor is scaled by distance, never below 0.4; the final
            // result is never below 0.06.
            turnFactor *= Mth.m_14036_((float) (remainingDistance / 1.25D), 0.4f, 1.0f);
        }
        return Math.max(0.06f, turnFactor);
    }

    @Override
    public void m_8126_() {
        if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
            super.m_8126_();
            return;
        }
        // Reset to WAIT each tick, so movement continues only while the goal keeps setting
        // MOVE_TO.
        this.f_24981_ = MoveControl.Operation.WAIT;
        double dx = this.f_24975_ - this.f_24974_.m_20185_();
        double dz = this.f_24977_ - this.f_24974_.m_20189_();
        double dy = this.f_24976_ - this.f_24974_.m_20186_();
        double horizSq = dx * dx + dz * dz;

        // Within about 0.0005 blocks of the target, movement stops.
        if (horizSq + dy * dy < 2.5000000277905201E-7D) {
            this.f_24974_.m_21564_(0.0f);
            return;
        }

        // atan2 in degrees minus 90 turns the direction into Minecraft yaw, where 0 faces +Z.
        float targetYaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875D) - 90.0f;
        float maxTurn = (float) turnRate.applyAsDouble(this.f_24974_);
        float diff = Mth.m_14177_(targetYaw - this.f_24974_.m_146908_());
        // The body may turn at most maxTurn degrees per tick toward the target.
        this.f_24974_.m_146922_(this.f_24974_.m_146908_() + Mth.m_14036_(diff, -maxTurn, maxTurn));
        // Speed depends on the turn still left after this tick's rotation, so the mob speeds up as
        // it lines up.
        float remaining = Mth.m_14177_(targetYaw - this.f_24974_.m_146908_());
        float baseSpeed = (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22279_));
        this.f_24974_.m_7910_(baseSpeed * speedFactor(remaining, Math.sqrt(horizSq)));

        BlockPos pos = this.f_24974_.m_20183_();
        BlockState state = this.f_24974_.m_9236_().m_8055_(pos);
        VoxelShape shape = state.m_60812_(this.f_24974_.m_9236_(), pos);
        // Jump when the goal is above us and we're close in horizontally, or when we stand below the top
        // of the collision shape of the block we're in (unless it's one of the two excluded block tags).
        if ((dy > (double) this.f_24974_.m_274421_() && horizSq < (double) Math.max(1.0F, this.f_24974_.m_20205_()))
                || (!shape.m_83281_() && this.f_24974_.m_20186_() < shape.m_83297_(Direction.Axis.Y) + (double) pos.m_123342_()
                        && !state.m_204336_(BlockTags.f_13103_)
                        && !state.m_204336_(BlockTags.f_13039_))) {
            this.f_24974_.m_21569_().m_24901_();
            this.f_24981_ = MoveControl.Operation.JUMPING;
        }
    }
}
