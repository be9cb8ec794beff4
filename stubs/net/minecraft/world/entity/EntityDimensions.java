// Stand-in for net.minecraft.world.entity.EntityDimensions (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height);
    }

    public AABB m_20384_(double x, double y, double z) {
        float r = f_20377_ / 2.0F;
        return new AABB(x - r, y, z - r, x + r, y + f_20378_, z + r);
    }
}
