// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Map<String, Holder<DamageType>> types = new HashMap<>();

    public DamageSources() {
    }

    /**
     * The registry access is ignored here: the game's class looks damage types up in the
     * damage-type registry, while this stub makes each holder on first use and keeps it by id.
     */
    public DamageSources(RegistryAccess registries) {
    }

    private Holder<DamageType> type(String id, String msgId, float exhaustion, TagKey<DamageType> tag) {
        return types.computeIfAbsent(id, k -> {
            Holder.Reference<DamageType> h = new Holder.Reference<>(
                    ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id)), new DamageType(msgId, exhaustion));
            // At most one tag per type here, while the game's damage types take all their tags
            // from data.
            if (tag != null) h.bindTag(tag);
            return h;
        });
    }

    private DamageSource source(String id, String msgId, float exhaustion, @Nullable TagKey<DamageType> tag,
            @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(type(id, msgId, exhaustion, tag), direct, causing);
    }

    public DamageSource m_269264_() {
        return source("generic", "generic", 0.0F, null, null, null);
    }

    public DamageSource m_269425_() {
        return source("magic", "magic", 0.0F, null, null, null);
    }

    public DamageSource m_269325_() {
        return source("cactus", "cactus", 0.1F, null, null, null);
    }

    public DamageSource fall() {
        return source("fall", "fall", 0.0F, DamageTypeTags.f_268549_, null, null);
    }

    public DamageSource starve() {
        return source("starve", "starve", 0.0F, null, null, null);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return source("mob_attack", "mob", 0.1F, null, mob, mob);
    }

    public DamageSource m_269075_(Player player) {
        return source("player_attack", "player", 0.1F, null, player, player);
    }

    public DamageSource m_269285_(Entity entity) {
        return source("falling_block", "fallingBlock", 0.1F, null, entity, entity);
    }

    public DamageSource m_269390_(Entity projectile, @Nullable Entity thrower) {
        return source("thrown", "thrown", 0.1F, null, projectile, thrower);
    }

    public DamageSource m_269387_() {
        return source("in_fire", "inFire", 0.1F, DamageTypeTags.f_268745_, null, null);
    }

    public DamageSource m_269549_() {
        return source("on_fire", "onFire", 0.0F, DamageTypeTags.f_268745_, null, null);
    }

    public DamageSource m_287172_() {
        return source("generic_kill", "genericKill", 0.0F, null, null, null);
    }
}
