/*
 * Ties one LoreKind to a use action and a three-line tooltip. On use it returns m_19090_ when
 * level.f_46443_ is set. Otherwise it hands the server player, the kind and the held stack to
 * Awakening.begin. It returns m_19096_ when begin succeeds, and m_19100_ when begin refuses or the
 * player is not a ServerPlayer.
 */
package net.evviria.slenderman.lore;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A ritual catalyst bound to one {@link LoreKind}. Using it on the server
 * tries to begin an {@link Awakening} for that kind.
 */
public class RitualCatalystItem extends Item {
	public final LoreKind kind;

	public RitualCatalystItem(LoreKind kind, Item.Properties properties) {
		super(properties);
		this.kind = kind;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);
		if (player instanceof ServerPlayer serverPlayer && Awakening.begin(serverPlayer, kind, stack)) {
			return InteractionResultHolder.m_19096_(stack);
		}
		return InteractionResultHolder.m_19100_(stack);
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		// Returns true for every stack of this item, whatever the stack holds.
		return true;
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
		// Lines .1 and .2 take their key from LoreItems.catalystId(kind), so they differ per kind,
		// while the hint line is shared by every catalyst.
		tip.add(Component.m_237115_("tooltip.dg_slender." + LoreItems.catalystId(kind) + ".1").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
		tip.add(Component.m_237115_("tooltip.dg_slender." + LoreItems.catalystId(kind) + ".2").m_130940_(ChatFormatting.DARK_RED));
		tip.add(Component.m_237115_("tooltip.dg_slender.catalyst_hint").m_130940_(ChatFormatting.DARK_GRAY));
	}
}
