/*
 * A sword with a fixed custom tier that makes every target it hits bleed and rewards hits from
 * behind. On a hit, isBehind decides whether it is a backstab, which makes the bleeding longer and
 * stronger and adds bonus damage. A stab sound with slightly varied pitch then plays, and the
 * superclass hit logic runs last. JeffArmorItem checks for this class before granting its
 * chestplate effect.
 */
package net.evviria.slenderman.item.jeff;

import java.util.List;

import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public class JeffKnifeItem extends SwordItem {

    public static final Tier TIER = new Tier() {
        @Override public int m_6609_() { return 1200; }
        @Override public float m_6624_() { return 6.0f; }
        @Override public float m_6631_() { return 2.0f; }
        @Override public int m_6604_() { return 2; }
        @Override public int m_6601_() { return 18; }
        @Override public Ingredient m_6282_() { return Ingredient.m_43929_(Items.f_42416_); }
    };

    /**
     * SwordItem takes 4 as the attack damage modifier and -2.0f as the attack speed modifier, on
     * top of TIER.
     */
    public JeffKnifeItem(Properties props) { super(TIER, 4, -2.0f, props); }

    // Compares the target's horizontal facing with the horizontal direction to the attacker
    public static boolean isBehind(LivingEntity target, LivingEntity attacker) {
        // Both vectors get y set to 0 and are normalised, so height is ignored. A dot product
        // below -0.3 means the attacker is more than about 107 degrees from the target's facing.
        // An attacker at the same x and z gives a zero vector, a dot product of 0 and no backstab.
        Vec3 look = target.m_20252_(1.0f).m_82542_(1, 0, 1).m_82541_();
        Vec3 toAttacker = attacker.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1).m_82541_();
        return look.m_82526_(toAttacker) < -0.3;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean back = isBehind(target, attacker);
        // A backstab gives 160 ticks at amplifier 1; any other hit gives 100 ticks at amplifier 0,
        // which BleedingEffect keeps from taking health below one point.
        target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), back ? 8 * 20 : 5 * 20, back ? 1 : 0), attacker);
        // The extra 3.5 damage comes on top of the normal hit; the hurt cooldown that hit just
        // started is cleared first, so the bonus lands.
        if (back) { target.f_19802_ = 0; target.m_6469_(attacker.m_269291_().m_269333_(attacker), 3.5f); }
        target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), ModSounds.JEFF_STAB.get(),
                SoundSource.PLAYERS, 0.6f, 0.9f + target.m_217043_().m_188501_() * 0.2f);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.jeff_knife").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.jeff_knife.backstab").m_130940_(ChatFormatting.GRAY));
    }
}
