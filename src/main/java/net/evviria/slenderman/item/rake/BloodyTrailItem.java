/*
 * Ties a single trail item to one Rake and reports that Rake's position when the item is used on
 * the server. bind writes the Rake's identity, dimension, game time and block position into the
 * stack's tag. The use handler reads these back and treats the trail as cold if the tag is
 * incomplete, from another dimension or too old. Otherwise it shows the live position, or the
 * stored one when the Rake cannot be found. Every server-side use then puts the item on a short
 * cooldown.
 */
package net.evviria.slenderman.item.rake;

import java.util.List;

import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.util.ItemUseGuard;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BloodyTrailItem extends Item {
    public BloodyTrailItem(Properties properties) {
        // One item per stack, so each trail keeps its own binding in its tag.
        super(properties.m_41487_(1));
    }

    /**
     * Overwrites any earlier binding on the stack; the coordinates are the Rake's block position
     * at bind time.
     */
    public static void bind(ItemStack stack, RakeEntity rake) {
        // records which Rake this trail follows, where and when it was bound
        CompoundTag tag = stack.m_41784_();
        tag.m_128362_("Rake", rake.m_20148_());
        tag.m_128359_("Dimension", rake.m_9236_().m_46472_().m_135782_().toString()); // same-dimension check
        tag.m_128356_("Time", rake.m_9236_().m_46467_()); // expiry clock
        tag.m_128405_("X", rake.m_20183_().m_123341_());
        tag.m_128405_("Y", rake.m_20183_().m_123342_());
        tag.m_128405_("Z", rake.m_20183_().m_123343_()); // fallback coords when he can't be found
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!ItemUseGuard.ready(level, player, hand, this)) return InteractionResultHolder.m_19100_(stack);
        if (level instanceof ServerLevel serverLevel) {
            CompoundTag tag = stack.m_41783_();
            // Any missing key or a different dimension means cold. So does elapsed game time below
            // zero or above 6000 ticks: bound at tick 10000 and used at 16500 gives 6500, which is
            // too old.
            if (tag == null || !tag.m_128403_("Rake")
                    || !level.m_46472_().m_135782_().toString().equals(tag.m_128461_("Dimension"))
                    || !tag.m_128441_("Time")
                    || level.m_46467_() - tag.m_128454_("Time") < 0L
                    || level.m_46467_() - tag.m_128454_("Time") > 6000L) {
                player.m_5661_(Component.m_237115_("message.dg_slender.trail_cold"), true); // the trail has gone cold
            } else {
                // The lookup only searches this server level, so a Rake that has died or is not
                // loaded here falls back to the stored coordinates.
                Entity rake = serverLevel.m_8791_(tag.m_128342_("Rake"));
                if (rake != null && rake.m_6084_()) {
                    player.m_5661_(Component.m_237110_("message.dg_slender.trail_track",
                            rake.m_20183_().m_123341_(), rake.m_20183_().m_123342_(), rake.m_20183_().m_123343_()), true); // his current position
                } else {
                    player.m_5661_(Component.m_237110_("message.dg_slender.trail_last",
                            tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z")), true); // where the trail was bound
                }
            }
            // Set after every server-side use, cold or not, giving 40 ticks between readings.
            player.m_36335_().m_41524_(this, 40);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("tooltip.dg_slender.bloody_trail").m_130940_(ChatFormatting.GRAY));
    }
}
