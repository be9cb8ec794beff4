/*
 * A ward item accepting only the ids mind_amulet and nightmare_charm, whose tooltip shows the
 * id-specific protection line, offhand and cost notes, and remaining durability.
 */
package net.evviria.slenderman.location;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class WardItem extends Item {
    private final String ward;
    public WardItem(String id, Properties properties) {
        super(properties.m_41487_(1).m_41503_(192).m_41497_(Rarity.RARE));
        // Any other id fails at construction, so ward always holds one of the two accepted ids.
        if (!id.equals("mind_amulet") && !id.equals("nightmare_charm")) throw new IllegalArgumentException("Unknown ward " + id);
        ward = id;
    }
    @Override public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender." + ward + ".protect").m_130940_(ChatFormatting.AQUA));
        tip.add(Component.m_237115_("tooltip.dg_slender.ward.offhand").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.ward.cost").m_130940_(ChatFormatting.GRAY));
        // Shows m_41776_() minus m_41773_(), floored at 0, against m_41776_(); for example 192 and
        // 10 shows 182 of 192.
        tip.add(Component.m_237110_("tooltip.dg_slender.ward.durability", Math.max(0, stack.m_41776_()-stack.m_41773_()), stack.m_41776_()).m_130940_(ChatFormatting.GRAY));
    }
}
