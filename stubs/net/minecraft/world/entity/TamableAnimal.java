// Stand-in for net.minecraft.world.entity.TamableAnimal (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    @Nullable
    private UUID ownerUUID;
    /**
     * Nothing here sets the tame flag or the owner, so this stub always reports an untamed animal
     * with no owner, unlike Minecraft.
     */
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        return tame;
    }

    @Nullable
    public UUID m_21805_() {
        return ownerUUID;
    }

    public boolean m_21830_(LivingEntity entity) {
        return ownerUUID != null && ownerUUID.equals(entity.m_20148_());
    }
}
