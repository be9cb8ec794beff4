/*
 * Drinkable item whose finish-use step, for a ServerPlayer, adds RESTORE sanity through
 * Sanity.gain, applies the Composure effect, plays a sip sound, shows a status line and pushes
 * case state through CaseEvents.sync. The effect lasts DURATION, or AMULET_DURATION when the
 * m_21206_ stack is the Mind Amulet. The stack handling that follows runs for any LivingEntity: it
 * uses up one item and hands back an Items.f_42590_ stack.
 */
package net.evviria.slenderman.progress;

import java.util.List;

import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Calming tea — restores sanity and grants the Composure effect. Lasts
 * longer with the Mind Amulet in the offhand.
 */
public class CalmingTeaItem extends Item {

    public static final float RESTORE = 20F;
    /**
     * Durations are in ticks at 20 per second: 2400 ticks here and 3600 for the amulet case.
     */
    public static final int DURATION = 20 * 120;            // 2 minutes
    public static final int AMULET_DURATION = 20 * 180;     // 3 minutes

    public CalmingTeaItem(Properties props) {
        super(props.m_41495_(Items.f_42590_));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // m_5922_ runs only after this many ticks of use; CamcorderItem reads the same method to
        // work out how many ticks have passed.
        return 32;
    }

    @Override
    public SoundEvent m_6023_() {
        return ModSounds.TEA_SIP.get();
    }

    @Override
    public SoundEvent m_6061_() {
        return ModSounds.TEA_SIP.get();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Only a ServerPlayer gets the sanity, effect, sound and message; any other entity skips
        // straight to the stack handling below.
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            Sanity.gain(player, RESTORE);
            boolean amulet = player.m_21206_().m_150930_(LocationContent.MIND_AMULET.get());
            // The amulet check picks the length, for example 3600 ticks instead of 2400, always at
            // amplifier 0.
            player.m_7292_(new MobEffectInstance(ModEffects.COMPOSURE.get(),
                    amulet ? AMULET_DURATION : DURATION, 0, false, true, true));
            level.m_5594_(null, player.m_20183_(), ModSounds.TEA_SIP.get(), SoundSource.PLAYERS, 0.6F, 1.1F);
            player.m_5661_(Component.m_237115_("message.dg_slender.calming_tea")
                    .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC), true);
            // Byte 0 is the same sync that CaseCommand sends after it changes sanity, so the new
            // value goes out right after Sanity.gain.
            CaseEvents.sync(player, (byte) 0);
        }
        // When the player's f_35937_ ability flag is set, the stack comes back unchanged: nothing
        // is used up and no Items.f_42590_ stack is given.
        if (entity instanceof Player p && p.m_150110_().f_35937_) return stack;
        stack.m_41774_(1);
        // If that was the last item, the returned Items.f_42590_ stack takes the place of the
        // spent stack instead of being added to the inventory.
        if (stack.m_41619_()) {
            return new ItemStack(Items.f_42590_);
        }
        // Otherwise the Items.f_42590_ stack goes into the inventory, and when m_36054_ reports
        // false it is dropped through m_36176_. Entities that are not players get no extra stack.
        if (entity instanceof Player p && !p.m_150109_().m_36054_(new ItemStack(Items.f_42590_))) {
            p.m_36176_(new ItemStack(Items.f_42590_), false);
        }
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.dg_slender.calming_tea.1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.calming_tea.2").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
