// Stand-in for net.minecraft.world.entity.ai.goal.OpenDoorGoal (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;

/**
 * Unlike Minecraft's OpenDoorGoal, which opens the found door on start and, with closeDoor set,
 * closes it on stop, this stub only counts down a timer and never changes any door.
 */
public class OpenDoorGoal extends Goal {
    protected final Mob mob;
    protected BlockPos doorPos = BlockPos.f_121853_;
    private final boolean closeDoor;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    protected boolean findDoor() {
        if (!mob.f_19862_) return false;
        BlockPos ahead = mob.m_20183_().m_121945_(mob.m_6350_());
        for (BlockPos p : new BlockPos[] {ahead, ahead.m_7494_()}) {
            if (mob.m_9236_().m_8055_(p).m_60734_() instanceof DoorBlock) {
                doorPos = p;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8036_() {
        return findDoor();
    }

    @Override
    public boolean m_8045_() {
        return closeDoor && forgetTime > 0;
    }

    @Override
    public void m_8056_() {
        forgetTime = 20;
    }

    @Override
    public void m_8037_() {
        forgetTime--;
    }
}
