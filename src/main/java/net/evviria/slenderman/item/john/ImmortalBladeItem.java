/*
 * Defines a sword with its own tier that gains three default enchantments when crafted and deals
 * extra damage to John entities. The static enchanted helper fills in any missing enchantments,
 * and the crafted hook calls it; isBlade lets other code test a stack. On each server-side hit on
 * a John, a separate bonus hit lands before the normal sword hit handling runs. The tooltip adds a
 * third line when the stack's tag marks it unbreakable.
 */
package net.evviria.slenderman.item.john;

import java.util.List;

import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 🗡 THE IMMORTAL BLADE — a sword repaired with the Immortality Gem and
 * enchanted when crafted.
 *
 * <p><b>John bonus:</b> every hit on a JOHN deals an additional 8 damage
 * (16 on Mega John).
 */
public class ImmortalBladeItem extends SwordItem {

    /** Custom tier for the blade. */
    public static final Tier TIER = new Tier() {
        @Override public int m_6609_()              { return 2031; }
        @Override public float m_6624_()           { return 8.0f; }   // mining speed
        @Override public float m_6631_() { return 3.0f; }
        @Override public int m_6604_()             { return 3; }      // mining level
        @Override public int m_6601_()  { return 22; }
        @Override public Ingredient m_6282_() {
            // The gem is looked up from its registry holder each time this is called, not when the
            // tier object is built.
            return Ingredient.m_43929_(ModItems.IMMORTALITY_GEM.get());
        }
    };

    /**
     * Mega John takes twice this, 16.
     */
    public static final float JOHN_BONUS = 8.0f; // flat extra against any JOHN entity

    public ImmortalBladeItem(Properties properties) {
        // SwordItem adds this 3 to the tier's 3.0 bonus for the blade's attack damage; -2.4 is the
        // attack speed modifier.
        super(TIER, 3, -2.4f, properties);
    }

    /** Adds the blade's enchantments where they are missing. */
    public static ItemStack enchanted(ItemStack stack) {
        // Each enchantment is added only when its level is 0. An existing one at any level, even a
        // lower one, is kept, so a second call adds nothing. The stack is changed in place and
        // returned.
        if (stack.getEnchantmentLevel(Enchantments.f_44977_) == 0) {
            stack.m_41663_(Enchantments.f_44977_, 3);
        }
        if (stack.getEnchantmentLevel(Enchantments.f_44981_) == 0) {
            stack.m_41663_(Enchantments.f_44981_, 2);
        }
        if (stack.getEnchantmentLevel(Enchantments.f_44980_) == 0) {
            stack.m_41663_(Enchantments.f_44980_, 2);
        }
        return stack;
    }

    public static boolean isBlade(ItemStack stack) {
        return stack.m_41720_() instanceof ImmortalBladeItem;
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        // Crafting fills in the enchantments on the crafted stack itself before the parent hook
        // runs.
        enchanted(stack);
        super.m_7836_(stack, level, player);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Only John entities on a server level get the bonus; the client side and other targets go
        // straight to normal handling.
        if (target instanceof AbstractJohn && target.m_9236_() instanceof ServerLevel sl) {
            float bonus = (target instanceof MegaJohnEntity)
                    ? JOHN_BONUS * 2 : JOHN_BONUS;
            // pierce invulnerability frames so the bonus always lands, then hit.
            target.f_19802_ = 0;
            // The bonus is its own damage instance, from a mob-attack source credited to the
            // attacker, on top of the sword's normal hit.
            target.m_6469_(attacker.m_269291_().m_269333_(attacker), bonus);
            // hit particles and sound
            sl.m_8767_(ParticleTypes.f_123810_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6,
                    target.m_20189_(), 12, 0.3, 0.4, 0.3, 0.08);
            sl.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    ModSounds.IMMORTAL_BLADE_HIT.get(), SoundSource.PLAYERS, 0.9f, 1.0f);
        }
        // The parent hit handling still runs for every target, Johns included.
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
            List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.immortal_blade")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.immortal_blade.bonus")
                .m_130940_(ChatFormatting.RED));
        // The boolean lookup gives false when the key is missing, so only stacks tagged
        // Unbreakable as true show the rod line.
        if (stack.m_41783_() != null && stack.m_41783_().m_128471_("Unbreakable")) {
            tip.add(Component.m_237115_("tooltip.dg_slender.immortal_blade.rod")
                    .m_130940_(ChatFormatting.GOLD));
        }
    }
}
