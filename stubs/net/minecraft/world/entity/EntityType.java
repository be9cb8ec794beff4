// Stand-in for net.minecraft.world.entity.EntityType (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> BY_ID = new HashMap<>();
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ =
            Builder.<net.minecraft.world.entity.player.Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<LightningBolt> f_20465_ =
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("lightning_bolt");
    public static final EntityType<Bat> BAT =
            Builder.<Bat>m_20704_(Bat::new, MobCategory.AMBIENT).m_20699_(0.5F, 0.9F).m_20712_("bat");
    public static final EntityType<net.minecraft.world.entity.npc.Villager> f_20492_ =
            Builder.<net.minecraft.world.entity.npc.Villager>m_20704_(net.minecraft.world.entity.npc.Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("villager");
    public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ =
            Builder.<net.minecraft.world.entity.monster.Zombie>m_20704_(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie");
    public static final EntityType<net.minecraft.world.entity.animal.Pig> f_20510_ =
            Builder.<net.minecraft.world.entity.animal.Pig>m_20704_(net.minecraft.world.entity.animal.Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F).m_20712_("pig");
    public static final EntityType<net.minecraft.world.entity.decoration.ItemFrame> f_20462_ =
            Builder.<net.minecraft.world.entity.decoration.ItemFrame>m_20704_(net.minecraft.world.entity.decoration.ItemFrame::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("item_frame");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.id = id;
        BY_ID.putIfAbsent(new ResourceLocation(id), this);
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return new ResourceLocation(type.id);
    }

    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.ofNullable(BY_ID.get(new ResourceLocation(id)));
    }

    // Creates the entity a save names ("id"), loads it, and hands it to the function (passengers are not kept).
    @Nullable
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> onLoad) {
        EntityType<?> type = m_20632_(tag.m_128461_("id")).orElse(null);
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) return null;
        entity.m_20258_(tag);
        return onLoad.apply(entity);
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public EntityDimensions m_20680_() {
        return dimensions;
    }

    public boolean m_20672_() {
        return fireImmune;
    }

    public String m_20675_() {
        return "entity." + (id.contains(":") ? id.replace(':', '.') : "minecraft." + id);
    }

    @Override
    public String toString() {
        return id;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        /**
         * Default size is 0.6 by 1.85 here, while Minecraft's builder starts at 0.6 by 1.8.
         */
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.85F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /**
         * The range is dropped here, while Minecraft's builder stores it on the type as the client
         * tracking range.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        /**
         * The interval is dropped here, while Minecraft keeps it as the type's update interval.
         */
        public Builder<T> m_20717_(int interval) {
            return this;
        }

        /**
         * Sets nothing here, whereas Minecraft's builder records a flag on the type.
         */
        public Builder<T> m_20720_() {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, fireImmune, id);
        }
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    // Readable name the model and instant-item scenarios call; it hands on to the SRG member.
    @Nullable
    public T create(Level level) {
        return m_20615_(level);
    }
}
