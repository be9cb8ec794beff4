/*
 * Armor pieces of the JEFF material that apply effects to the player wearing them, chosen by which
 * piece it is. The inventory tick returns early unless f_46443_ is false, the holder is a player,
 * m_46467_() is a multiple of 40, and the stack is the very one in the piece's slot. After that, a
 * switch on the armor type applies that piece's effects. hasFullSet gates the helmet's night
 * bonus, and getArmorTexture picks layer 2 for leggings and layer 1 for every other slot.
 */
package net.evviria.slenderman.item.jeff;

import java.util.List;
import java.util.function.Consumer;

import net.evviria.slenderman.client.armor.JeffArmorClientExtensions;
import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public class JeffArmorItem extends ArmorItem {

    public JeffArmorItem(ArmorItem.Type type, Properties props) {
        super(JeffArmorMaterial.JEFF, type, props);
    }

    @Override
    public @Nullable String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // For example, a chestplate resolves to jeff_layer_1.png and leggings to jeff_layer_2.png.
        return "dg_slender:textures/models/armor/jeff_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(JeffArmorClientExtensions.INSTANCE);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The effects last 60 to 300 ticks and are renewed every 40 ticks, so each stays active
        // without a gap while its condition holds.
        if (level.f_46443_ || !(entity instanceof Player p) || level.m_46467_() % 40L != 0L) return;
        // Only act when this stack is actually worn in its armor slot
        if (p.m_6844_(this.f_265916_.m_266308_()) != stack) return;
        boolean night = !level.m_46461_();
        switch (this.f_265916_) {
            case HELMET -> {
                p.m_7292_(new MobEffectInstance(ModEffects.INSOMNIA.get(), 120, 0, true, false, true));
                // The second helmet effect is added only when m_46803_ at the player's block
                // position is below 7.
                if (level.m_46803_(p.m_20183_()) < 7) {
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, true, false, true));
                }
                if (hasFullSet(p) && night) {
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 120, 0, true, false, true));
                }
            }
            case CHESTPLATE -> {
                // Only the stack returned by m_21205_ is checked, so a JeffKnifeItem held anywhere
                // else does not count.
                if (p.m_21205_().m_41720_() instanceof JeffKnifeItem) {
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 120, 0, true, false, true));
                }
            }
            case BOOTS -> {
                // Both the night flag and m_20142_() must be true.
                if (night && p.m_20142_()) {
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0, true, false, true));
                }
            }
            // LEGGINGS lands here and grants nothing by itself, but it still counts toward
            // hasFullSet.
            default -> { }
        }
    }

    /**
     * Checks head, chest, legs and feet in order and returns false at the first slot not holding a
     * JeffArmorItem.
     */
    public static boolean hasFullSet(LivingEntity e) {
        for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            if (!(e.m_6844_(s).m_41720_() instanceof JeffArmorItem)) return false;
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The per-piece key comes from m_266355_() on the armor type, and the full-set line is
        // added on every piece.
        tip.add(Component.m_237115_("tooltip.dg_slender.jeff_" + this.f_265916_.m_266355_())
                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.jeff_full_set").m_130940_(ChatFormatting.DARK_RED));
    }
}
