// Stand-in for net.minecraft.world.level.entity.EntityTypeTest (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.entity;

import javax.annotation.Nullable;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> type) {
        return new EntityTypeTest<>() {
            public T m_141992_(B value) {
                return type.isInstance(value) ? type.cast(value) : null;
            }
        };
    }

    @Nullable
    T m_141992_(B value);
}
