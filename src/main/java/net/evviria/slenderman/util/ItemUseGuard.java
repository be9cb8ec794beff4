package net.evviria.slenderman.util;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Single gate for using an item's power: living, non-spectator holder, item in hand and off cooldown. */
public final class ItemUseGuard {
    private ItemUseGuard() {}

    /**
     * The holder must be alive, not a spectator, in the given level, holding the item in that
     * hand, and the item must not be on cooldown.
     */
    public static boolean ready(Level level, Player player, InteractionHand hand, Item item) {
        return player != null && player.m_6084_() && !player.m_5833_()
                && player.m_9236_() == level
                && player.m_21120_(hand).m_150930_(item)
                && !player.m_36335_().m_41519_(item);
    }
}
