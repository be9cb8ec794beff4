/*
 * Runs a handheld recorder that either tapes a nearby site into the case file or toggles an On
 * flag kept in the stack's tag. m_7203_ handles use: it refuses a dead recorder, asks SiteData for
 * sites, and falls through to toggling only when no site's radius covers the player. m_6883_ runs
 * for the carried stack: while isOn holds and that exact stack is in a hand, it drains one unit at
 * every 20th value of f_19797_, and every PERIOD values it reports the nearest creature that
 * Creature.menacing accepts. isOn is shared by both paths and by the tooltip.
 */
package net.evviria.slenderman.progress;

import java.util.List;
import java.util.function.Consumer;

import net.evviria.slenderman.client.fieldkit.FieldKitClientExtensions;
import net.evviria.slenderman.location.SiteData;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

/**
 * Tape recorder. Used at a site in range it records a tape for the case file;
 * otherwise it is switched on or off, and while on and held it listens for
 * nearby creatures and drains its battery.
 */
public class TapeRecorderItem extends Item {

    public static final String ON = "On";
    public static final int RANGE = 48;
    public static final int PERIOD = 400;

    public TapeRecorderItem(Properties p) {
        super(p);
    }

    /**
     * On means the tag exists, ON is true and m_41773_ is still below m_41776_ minus one, so a
     * recorder drained to that limit reads as off even if the flag was never cleared.
     */
    public static boolean isOn(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(ON)
                && stack.m_41773_() < stack.m_41776_() - 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack st = player.m_21120_(hand);
        player.m_36335_().m_41524_(this, 10);
        // Everything after this point runs only for a ServerPlayer on the server side; the client
        // returns here with m_19090_.
        if (level.f_46443_ || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.m_19090_(st);
        }
        // A dead recorder is rejected before the click sound and before any site lookup, so it can
        // neither tape nor toggle.
        if (st.m_41773_() >= st.m_41776_() - 1) {
            sp.m_5661_(Component.m_237115_("message.dg_slender.recorder_dead")
                    .m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19100_(st);
        }
        level.m_5594_(null, player.m_20183_(), ModSounds.RECORDER_CLICK.get(), SoundSource.PLAYERS, 0.7f, 1.0f);
        // the first site whose radius covers the player is taped instead of toggling the recorder
        var here = SiteData.get(sp.m_284548_()).within(sp.m_20183_(), RANGE);
        for (var site : here) {
            // Sites come back from a RANGE query but are then filtered by their own kind's radius,
            // so a site 30 blocks away whose radius is 24 is skipped.
            if (Math.sqrt(site.pos().m_123331_(sp.m_20183_())) > site.kind().radius) continue;
            MutableComponent where = Component.m_237115_("location.dg_slender." + site.kind().structure);
            // recordTape returning false means this site's kind was already taped, which earns
            // only the "known" message and no drain.
            if (CaseFile.recordTape(sp, site.kind().ordinal())) {
                level.m_5594_(null, player.m_20183_(), ModSounds.SANITY_WHISPERS.get(), SoundSource.PLAYERS, 0.5f, 0.8f);
                sp.m_5661_(Component.m_237110_("message.dg_slender.recorder_tape", where)
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC), true);
                CaseEvents.award(sp, "case_recorder");
                // Taping costs 20 units, capped at m_41776_ minus one: with a limit of 100 and a
                // current 90, min(99, 110) gives 99, leaving the recorder dead.
                if (!sp.m_150110_().f_35937_) st.m_41721_(Math.min(st.m_41776_() - 1, st.m_41773_() + 20));
                CaseEvents.changed(sp, 2);
            } else {
                sp.m_5661_(Component.m_237110_("message.dg_slender.recorder_known", where)
                        .m_130940_(ChatFormatting.GRAY), true);
            }
            // Returning inside the loop means standing at a covered site never toggles the
            // recorder, whether or not a tape was recorded.
            return InteractionResultHolder.m_19096_(st);
        }
        boolean on = !isOn(st);
        st.m_41784_().m_128379_(ON, on);
        sp.m_5661_(Component.m_237115_(on ? "message.dg_slender.recorder_on"
                        : "message.dg_slender.recorder_off").m_130940_(ChatFormatting.GRAY), true);
        return InteractionResultHolder.m_19096_(st);
    }

    // while switched on and held, the battery drains and the recorder listens for nearby creatures
    @Override
    public void m_6883_(ItemStack st, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_ || !(entity instanceof ServerPlayer sp) || !isOn(st)) return;
        // This compares by identity, so only this exact stack in the main or off hand drains; a
        // copy elsewhere in the inventory does not.
        if (sp.m_21205_() != st && sp.m_21206_() != st) return; // only drains while held
        if (sp.f_19797_ % 20 == 0 && !sp.m_150110_().f_35937_) {
            st.m_41721_(st.m_41773_() + 1);
            // On reaching the limit the flag is cleared and the method returns, so a recorder that
            // dies on a listening tick does not listen.
            if (st.m_41773_() >= st.m_41776_() - 1) {
                st.m_41784_().m_128379_(ON, false);
                sp.m_5661_(Component.m_237115_("message.dg_slender.recorder_dead")
                        .m_130940_(ChatFormatting.GRAY), true);
                return;
            }
        }
        // listen for the nearest menacing creature once every PERIOD ticks
        if (sp.f_19797_ % PERIOD != 0) return;
        ServerLevel sl = (ServerLevel) level;
        Mob nearest = null;
        // Starting at RANGE squared means that only creatures strictly closer than RANGE can be
        // chosen, even if the box query returns farther ones.
        double nearSq = (double) RANGE * RANGE;
        for (Mob m : sl.m_6443_(Mob.class, sp.m_20191_().m_82400_(RANGE),
                m -> m.m_6084_() && Creature.menacing(m))) {
            double dd = m.m_20280_(sp);
            if (dd < nearSq) { nearSq = dd; nearest = m; }
        }
        // The hiss plays on every listening tick, whether or not a creature was found.
        level.m_5594_(null, sp.m_20183_(), ModSounds.RECORDER_HISS.get(), SoundSource.PLAYERS, 0.35f, 1.0f);
        if (nearest == null) {
            sp.m_5661_(Component.m_237115_("message.dg_slender.recorder_quiet")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), true);
            return;
        }
        // The sound is placed 6 units from the player along the direction to the creature, using
        // only its x and z parts; y comes from m_20188_, so a creature mostly above or below gives
        // a shorter sideways offset.
        Vec3 dir = nearest.m_20182_().m_82546_(sp.m_20182_()).m_82541_().m_82490_(6);
        sp.f_8906_.m_9829_(new ClientboundSoundPacket(
                BuiltInRegistries.f_256894_.m_263177_(ModSounds.SANITY_WHISPERS.get()),
                SoundSource.HOSTILE, sp.m_20185_() + dir.f_82479_, sp.m_20188_(), sp.m_20189_() + dir.f_82481_,
                0.6f, 0.7f + sp.m_217043_().m_188501_() * 0.2f, sp.m_217043_().m_188505_()));
        // Distance is rounded to the nearest multiple of 4: 13.5 gives 3.375, which rounds to 3
        // and shows 12, while 46 gives 11.5, which rounds to 12 and shows 48.
        int bucket = (int) Math.round(Math.sqrt(nearSq) / 4.0) * 4; // coarse band, not a ping
        sp.m_5661_(Component.m_237110_("message.dg_slender.recorder_voice",
                        CaseEvents.name(Creature.of(nearest)),
                        ExpeditionPageItem.bearing(sp.m_20183_(), nearest.m_20183_()), bucket)
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack other) {
        // Accepts exactly two vanilla items as the other stack.
        return other.m_150930_(Items.f_42451_) || other.m_150930_(Items.f_42416_);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean changed) {
        // Changes to this item's damage or tag alone do not replay the animation unless changed is
        // true.
        return changed || oldStack.m_41720_() != newStack.m_41720_();
    }

    @Override
    public int m_142159_(ItemStack stack) { return 0xC0392B; }

    @Override
    public void m_7373_(ItemStack st, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The first tooltip line is chosen from isOn, so a drained recorder whose flag is still
        // set shows the off text.
        tip.add(Component.m_237115_(isOn(st) ? "tooltip.dg_slender.tape_recorder.on" : "tooltip.dg_slender.tape_recorder.off")
                .m_130940_(isOn(st) ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.tape_recorder.1").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.tape_recorder.2").m_130940_(ChatFormatting.DARK_AQUA));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> c) {
        c.accept(new FieldKitClientExtensions(FieldKitClientExtensions.Kind.RECORDER));
    }
}
