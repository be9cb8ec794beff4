package net.evviria.slenderman.item.squid;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Squidward loot: one item type carrying a lore tooltip key and an
 * enchant-glint flag.
 */
public class SquidLoreItem extends Item {

	private final String key;
	/** force the enchantment glint even where the rarity wouldn't give it. */
	private final boolean foil;

	public SquidLoreItem(Item.Properties properties, String key, boolean foil) {
		super(properties);
		this.key = key;
		this.foil = foil;
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		return foil || super.m_5812_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
		// Up to four italic lore lines in order: the first dark red, the rest gray.
		// The scan stops at the first key without a translation.
		for (int i = 1; i <= 4; i++) {
			String translationKey = "tooltip.dg_slender.squid." + key + "." + i;
			// Missing translations end the list, so an item may define fewer than four lines. A
			// gap, such as line 3 absent, also hides line 4.
			if (!Language.m_128107_().m_6722_(translationKey)) break;
			list.add(Component.m_237115_(translationKey)
					.m_130944_(i == 1 ? ChatFormatting.DARK_RED : ChatFormatting.GRAY, ChatFormatting.ITALIC));
		}
	}
}
