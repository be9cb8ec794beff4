package net.evviria.slenderman.client.armor;

import net.evviria.slenderman.client.model.ModModelLayers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Routes Jeff's armor onto its own geometry rather than the stock biped.
 * Two models are used:
 *
 * <ul>
 *   <li>the <b>outer</b> model, used for every slot except the legs;
 *   <li>the <b>inner</b> model, used for the legs slot only.
 * </ul>
 */
public final class JeffArmorClientExtensions implements IClientItemExtensions {

    public static final JeffArmorClientExtensions INSTANCE = new JeffArmorClientExtensions();

    private HumanoidModel<LivingEntity> outer;
    private HumanoidModel<LivingEntity> inner;

    private JeffArmorClientExtensions() {}

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
            EquipmentSlot slot, HumanoidModel<?> original) {
        // Built lazily on first use.
        if (outer == null) {
            // Both models are built together under the one null check on outer, so outer and inner
            // are always null or non-null as a pair.
            EntityModelSet models = Minecraft.m_91087_().m_167973_();
            outer = new HumanoidModel<>(models.m_171103_(ModModelLayers.JEFF_ARMOR_OUTER));
            inner = new HumanoidModel<>(models.m_171103_(ModModelLayers.JEFF_ARMOR_INNER));
        }
        // The inner model for the legs, the outer one for everything else.
        return slot == EquipmentSlot.LEGS ? inner : outer;
    }

    /** Drops the cached models so they are rebuilt on next use. */
    public static void invalidate() {
        // Clears both fields so the next getHumanoidArmorModel call takes the rebuild branch and
        // builds both models again.
        INSTANCE.outer = null;
        INSTANCE.inner = null;
    }
}
