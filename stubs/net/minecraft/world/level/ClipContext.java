// Stand-in for net.minecraft.world.level.ClipContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 m_45702_() {
        return from;
    }

    public Vec3 m_45693_() {
        return to;
    }

    public enum Block {
        COLLIDER, VISUAL
    }

    /**
     * Only NONE exists here; Minecraft also has SOURCE_ONLY, ANY and WATER.
     */
    public enum Fluid {
        NONE
    }
}
