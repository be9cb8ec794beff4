/*
 * An item that holds at most one per stack. It stores a location-kind index in its tag under
 * "Target". On use on the server, sneaking first advances and saves that index. The item then asks
 * SiteData for the player's level for the nearest site of that kind and reports it in chat, or
 * reports that none is known. Every server-side use ends with a 20-tick cooldown. The tooltip
 * reads the same stored target.
 */
package net.evviria.slenderman.location;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Right-click reports the nearest known site of the selected location kind; sneaking first cycles the kind. */
public final class FieldCompassItem extends Item {
    public FieldCompassItem(Properties properties) { super(properties.m_41487_(1).m_41497_(Rarity.UNCOMMON)); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The item passes without effect if the held stack is not this item, the player is dead,
        // in another level, a spectator, or still on cooldown.
        if (!stack.m_150930_(this) || !player.m_6084_() || player.m_9236_() != level || player.m_5833_() || player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        if (player instanceof ServerPlayer serverPlayer) {
            // The index is read through target(), so an out-of-range stored value is already
            // wrapped before it is advanced.
            int target = target(stack).ordinal();
            if (player.m_6144_()) {
                // Advancing past the last kind wraps back to index 0, and the new value is written
                // to the tag before the lookup, so the report uses the new kind.
                target = (target + 1) % LocationKind.values().length;
                stack.m_41784_().m_128405_("Target", target);
            }
            LocationKind kind = LocationKind.byId(target);
            // The search starts from the player's block position; a null result means SiteData
            // knows no site of this kind.
            SiteData.Site site = SiteData.get(serverPlayer.m_284548_()).nearest(player.m_20183_(), kind);
            if (site == null) player.m_5661_(Component.m_237110_("message.dg_slender.compass_unknown", Component.m_237115_("location.dg_slender." + kind.structure)).m_130940_(ChatFormatting.GRAY), false);
            else player.m_5661_(Component.m_237110_("message.dg_slender.compass_target", Component.m_237115_("location.dg_slender." + kind.structure), site.pos().m_123341_(), site.pos().m_123342_(), site.pos().m_123343_()).m_130940_(ChatFormatting.AQUA), false);
            // one-second cooldown on every use, cycling included
            player.m_36335_().m_41524_(this, 20);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** The location kind the compass currently points at. */
    public static LocationKind target(ItemStack stack) {
        // A stack without a tag, or without the key, starts at index 0.
        int id = stack.m_41782_() ? stack.m_41783_().m_128451_("Target") : 0;
        // floorMod keeps any stored integer in range; for example, -1 becomes the last kind rather
        // than failing.
        return LocationKind.byId(Math.floorMod(id, LocationKind.values().length));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The first line names the current target and is computed on each tooltip call from the
        // stack tag.
        tip.add(Component.m_237110_("tooltip.dg_slender.field_compass.target", Component.m_237115_("location.dg_slender." + target(stack).structure)).m_130940_(ChatFormatting.AQUA));
        tip.add(Component.m_237115_("tooltip.dg_slender.field_compass.use").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.field_compass.cycle").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.field_compass.known").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
