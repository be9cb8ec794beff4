// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.damagesource;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private static final Set<String> BYPASS_ARMOR = Set.of("magic", "indirectMagic", "starve", "outOfWorld", "genericKill", "wither",
            "fall", "onFire", "inWall", "cactus");
    private static final Set<String> BYPASS_EFFECTS = Set.of("starve", "outOfWorld", "genericKill");
    private static final Set<String> BYPASS_INVULNERABILITY = Set.of("outOfWorld", "genericKill");
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    public DamageType m_269415_() {
        return type.m_203334_();
    }

    public String m_19385_() {
        return m_269415_().msgId();
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.m_203656_(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203543_().map(key::equals).orElse(false);
    }

    /**
     * The game's class has none of these three checks; it asks the damage type's tags instead,
     * while here each check matches the message id against a fixed set of names.
     */
    public boolean bypassesArmor() {
        return BYPASS_ARMOR.contains(m_19385_());
    }

    public boolean bypassesEffects() {
        return BYPASS_EFFECTS.contains(m_19385_());
    }

    public boolean bypassesInvulnerability() {
        return BYPASS_INVULNERABILITY.contains(m_19385_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
