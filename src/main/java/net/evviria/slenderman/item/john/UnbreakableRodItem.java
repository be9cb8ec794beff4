/*
 * Defines a plain item whose only custom behavior is an always-on enchanted glint and two tooltip
 * lines; it has no use action of its own.
 */
package net.evviria.slenderman.item.john;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 🎋 THE UNBREAKABLE ROD — a plain item with an enchanted glint and a tooltip.
 */
public class UnbreakableRodItem extends Item {

    public UnbreakableRodItem(Properties properties) {
        super(properties);
    }

    /**
     * The glint shows whether or not the stack carries enchantments.
     */
    @Override public boolean m_5812_(ItemStack stack) { return true; }

    /**
     * Adds a gold italic name line followed by a gray usage line.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
            List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.unbreakable_rod")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.unbreakable_rod.use")
                .m_130940_(ChatFormatting.GRAY));
    }
}
