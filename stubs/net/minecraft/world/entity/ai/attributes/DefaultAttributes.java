// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new HashMap<>();

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        if (type == EntityType.f_20532_) return Player.m_36340_().m_22265_();
        // Other vanilla types give null here, while Minecraft has defaults for each.
        return FORGE_ATTRIBUTES.get(type);
    }

    public static boolean m_22301_(EntityType<?> type) {
        return type == EntityType.f_20532_ || FORGE_ATTRIBUTES.containsKey(type);
    }

    // the map Forge's EntityAttributeCreationEvent fills (ForgeHooks' attribute map in Forge)
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> forgeAttributes() {
        return FORGE_ATTRIBUTES;
    }
}
