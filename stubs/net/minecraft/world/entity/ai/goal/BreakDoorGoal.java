// Stand-in for net.minecraft.world.entity.ai.goal.BreakDoorGoal (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;

public class BreakDoorGoal extends OpenDoorGoal {
    private final Predicate<Difficulty> validDifficulties;
    private int breakTime;

    public BreakDoorGoal(Mob mob, Predicate<Difficulty> validDifficulties) {
        super(mob, false);
        this.validDifficulties = validDifficulties;
    }

    @Override
    public boolean m_8036_() {
        // Minecraft also requires the door to be closed and mob griefing to be allowed, and this
        // stub checks neither.
        return findDoor() && validDifficulties.test(mob.m_9236_().m_46791_());
    }

    @Override
    public void m_8056_() {
        breakTime = 0;
    }

    @Override
    public boolean m_8045_() {
        return breakTime <= 240 && validDifficulties.test(mob.m_9236_().m_46791_())
                && mob.m_9236_().m_8055_(doorPos).m_60734_() instanceof DoorBlock
                && doorPos.m_123331_(mob.m_20183_()) < 4.0;
    }

    @Override
    public void m_8037_() {
        if (mob.m_217043_().m_188503_(20) == 0) mob.m_9236_().m_46796_(1019, doorPos, 0);
        if (++breakTime >= 240) {
            mob.m_9236_().m_46961_(doorPos, false);
            mob.m_9236_().m_46796_(1021, doorPos, 0);
        }
    }
}
