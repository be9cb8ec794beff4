// Stand-in for net.minecraft.world.level.block.Rotation (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    public Direction m_55954_(Direction direction) {
        if (direction.m_122434_() == Direction.Axis.Y) return direction;
        int turned = (direction.m_122416_() + ordinal()) & 3;
        for (Direction d : Direction.values()) {
            if (d.m_122434_() != Direction.Axis.Y && d.m_122416_() == turned) return d;
        }
        return direction;
    }
}
