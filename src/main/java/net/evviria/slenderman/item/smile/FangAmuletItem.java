package net.evviria.slenderman.item.smile;

import java.util.List;

import net.evviria.slenderman.registry.ModEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A small amulet of the Face. While in the main inventory or the off-hand, every
 * {@value #TICK_INTERVAL} ticks it strips the Nightmare (and {@code f_19610_}) from its
 * carrier, losing durability whenever it removed something.
 */
public class FangAmuletItem extends Item {

    /** Ticks between cleansing pulses. */
    private static final int TICK_INTERVAL = 60;

    public FangAmuletItem(Properties properties) {
        // Stack size 1 goes with durability: a damageable item cannot stack, and 240 durability at
        // 4 per pulse gives 60 successful cleanses.
        super(properties.m_41487_(1).m_41503_(240));
    }

    /** True if the player has the amulet anywhere in their main inventory or off-hand. */
    public static boolean carried(Player player) {
        // Dead players and spectators never count as carrying it.
        if (!player.m_6084_() || player.m_5833_()) return false;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof FangAmuletItem) return true;
        }
        // The off-hand is checked separately because it is not part of the main inventory list
        // scanned above.
        return player.m_21206_().m_41720_() instanceof FangAmuletItem;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Server only, and only for a stack that really is this item.
        if (level.f_46443_ || !(stack.m_150930_(this))) return;
        if (!(entity instanceof Player player) || !player.m_6084_() || player.m_5833_()) return;
        // With TICK_INTERVAL 60, a pulse runs on ticks 0, 60, 120 of the entity's age, so about
        // every three seconds at 20 ticks per second.
        if (player.m_9236_() != level || entity.f_19797_ % TICK_INTERVAL != 0) return;

        // Only act for this exact stack when it sits in the off-hand or main inventory.
        boolean carried = player.m_21206_() == stack
                || !player.m_150109_().f_35974_.stream().noneMatch(s -> s == stack);
        // Identity comparison is used so that an equal copy elsewhere, such as in armour slots,
        // does not trigger the pulse.
        if (!carried) return;

        // Strip both effects; wear down only if something was removed.
        boolean shivering = false;
        // Both removals must run; the left side of the OR on the next line keeps the second
        // removal from being skipped.
        shivering = player.m_21195_(ModEffects.NIGHTMARE.get());
        shivering = player.m_21195_(MobEffects.f_19610_) || shivering;
        // Nothing removed means no wear, so carrying it while healthy is free.
        if (!shivering) return;

        // Players with instant build, as in creative mode, take no durability loss.
        if (!player.m_150110_().f_35937_) {
            stack.m_41622_(4, player, p -> { });
        }
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Always shows the enchantment glint.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.amulet.1").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile.amulet.2").m_130940_(ChatFormatting.GRAY));
    }
}
