/*
 * Armor pieces of the slender material that use this mod's own two texture layers and, when the
 * helmet is worn with the full set in low light, keep giving the wearer an effect. Only the helmet
 * stack drives that check, from its own inventory tick, so one piece per player handles it.
 */
package net.evviria.slenderman.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SlenderArmorItem extends ArmorItem {

    public SlenderArmorItem(Type type, Properties props) {
        super(SlenderArmorMaterial.SLENDER, type, props);
    }

    @Nullable
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The leggings slot reads layer 2, every other slot layer 1.
        int layer = slot == EquipmentSlot.LEGS ? 2 : 1;
        return "dg_slender:textures/models/armor/slender_layer_" + layer + ".png";
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs only when level.f_46443_ is false and the holder is a player.
        if (level.f_46443_ || !(entity instanceof Player player)) {
            return;
        }
        // Only the helmet item does the check, and only when m_46467_ is a multiple of 80.
        if (this.f_265916_ == Type.HELMET && (level.m_46467_() % 80L == 0L)) {
            // Reference comparison: a helmet elsewhere in the inventory also ticks, but does
            // nothing unless this very stack is in the head slot.
            if (player.m_6844_(EquipmentSlot.HEAD) != stack) {
                return;
            }
            if (hasFullSet(player) && level.m_46803_(player.m_20183_()) < 6) {
                // 300 ticks outlasts the 80-tick interval, so the effect is renewed before it ends
                // while the conditions hold.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, true, false, true));
            }
        }
    }

    public static boolean hasFullSet(LivingEntity entity) {
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            // Any of the four slots holding something other than a SlenderArmorItem, an empty slot
            // included, makes this false.
            if (!(entity.m_6844_(slot).m_41720_() instanceof SlenderArmorItem)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender." + this.f_265916_.m_266355_())
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.full_set").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}
