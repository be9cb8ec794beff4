/*
 * Defines a melee instrument that also acts as an area effect when used. A hit pushes the target,
 * plays a sound at it, then defers to the sword behavior. Using it on the server first engraves
 * the stack if the player has read the note. It then gives nearby players an effect and clears Red
 * Mist, affects nearby monsters, and either reverts or alerts nearby Squidward entities. Engraving
 * is a boolean Grace tag on the stack: engrave writes it, NoteItem also calls engrave, and
 * hasGrace reads it for both the grace play and the tooltip.
 */
package net.evviria.slenderman.item.squid;

import java.util.List;

import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ClarinetItem extends SwordItem {
    /**
     * Constant tier values and a single repair ingredient, shared by every clarinet; the
     * constructor passes 2 and -2.0F on top of this tier.
     */
    public static final Tier TIER = new Tier() {
        public int m_6609_() { return 320; }
        public float m_6624_() { return 2.0F; }
        public float m_6631_() { return 0.0F; }
        public int m_6604_() { return 0; }
        public int m_6601_() { return 15; }
        public Ingredient m_6282_() { return Ingredient.m_43929_(Items.f_42796_); }
    };

    public ClarinetItem(Properties p) {
        super(TIER, 2, -2.0F, p);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Knockback moves opposite to the given vector, so target minus attacker pushes the
        // target toward the attacker rather than away.
        target.m_147240_(0.6, target.m_20185_() - attacker.m_20185_(), target.m_20189_() - attacker.m_20189_());
        // The sound is positioned at the target, not the attacker, and the null player argument
        // leaves no listener excluded, so the attacker hears it too.
        attacker.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), ModSounds.SQUID_MELEE.get(), SoundSource.PLAYERS, 0.6F, 1.4F);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player p, InteractionHand hand) {
        ItemStack st = p.m_21120_(hand);
        // Returns a pass result unless the hand still holds this item and the player is alive, not
        // m_5833_, and in the level being used.
        if (!st.m_150930_(this) || !p.m_6084_() || p.m_5833_() || p.m_9236_() != level) return InteractionResultHolder.m_19100_(st);
        // The cooldown is per item, so the long cooldown after a grace play also blocks ordinary
        // plays.
        if (p.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(st);
        if (level instanceof ServerLevel sl) {
            // Engraving runs before grace is read, so a player who has finished the note gets
            // grace on this very use if p.m_6144_() is true.
            if (NoteItem.hasRead(p)) engrave(st);
            boolean grace = p.m_6144_() && hasGrace(st);
            level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), grace ? ModSounds.CLARINET_GRACE.get() : ModSounds.SQUID_CLARINET.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            sl.m_8767_(ParticleTypes.f_123758_, p.m_20185_(), p.m_20188_() + 0.4, p.m_20189_(), 5, 0.4, 0.2, 0.4, 1.0);
            // The box inflated by 8 gathers candidates and the squared-distance test against 64
            // trims them to a sphere of radius 8; the user is at distance 0 and is included.
            for (Player o : level.m_6443_(Player.class, p.m_20191_().m_82400_(8.0), other -> other.m_6084_() && !other.m_5833_() && p.m_20280_(other) <= 64.0)) {
                o.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 120, 0));
                o.m_21195_(ModEffects.RED_MIST.get());
            }
            // Same box-then-sphere filter with radius 10 (100 squared); Squidward entities are
            // excluded here because the next loop handles them.
            for (Monster m : level.m_6443_(Monster.class, p.m_20191_().m_82400_(10.0), candidate -> candidate.m_6084_() && !(candidate instanceof SquidwardEntity) && p.m_20280_(candidate) <= 100.0))
                m.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            // Grace widens the reach from 12 to 16 blocks; the predicate compares against the
            // square, 256 or 144.
            int squidRadius = grace ? 16 : 12;
            for (SquidwardEntity s : level.m_6443_(SquidwardEntity.class, p.m_20191_().m_82400_(squidRadius), candidate -> candidate.m_6084_() && p.m_20280_(candidate) <= squidRadius * squidRadius)) {
                // Only a grace play on a Squidward in MIST or TRANSFORM tags it with dg_grace,
                // reverts it and awards the player; every other Squidward in range, including ones
                // hit by a grace play in other states, just hears the clarinet.
                if (grace && (s.state() == SquidwardEntity.State.MIST || s.state() == SquidwardEntity.State.TRANSFORM)) {
                    s.getPersistentData().m_128379_("dg_grace", true);
                    s.startRevert();
                    if (p instanceof ServerPlayer sp2) HauntManager.award(sp2, "squid_grace");
                } else s.hearClarinet(p);
            }
            // One point of wear per play unless the abilities flag f_35937_ is set; the callback
            // runs with the hand if the stack breaks.
            if (!p.m_150110_().f_35937_) st.m_41622_(1, p, e -> e.m_21190_(hand));
            // 1200 ticks, one minute at 20 ticks per second, after a grace play, and 80 ticks
            // otherwise.
            p.m_36335_().m_41524_(this, grace ? 1200 : 80);
            return InteractionResultHolder.m_19092_(st, level.f_46443_);
        }
        return InteractionResultHolder.m_19092_(st, level.f_46443_);
    }

    public static void engrave(ItemStack st) { st.m_41784_().m_128379_("Grace", true); }
    /**
     * Untagged stacks give false, so a fresh clarinet neither plays grace nor shows the grace
     * tooltip line.
     */
    public static boolean hasGrace(ItemStack st) { return st.m_41782_() && st.m_41783_().m_128471_("Grace"); }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.clarinet.1").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.clarinet.2").m_130940_(ChatFormatting.DARK_AQUA));
        tip.add(Component.m_237115_("tooltip.dg_slender.squid.clarinet.controls").m_130940_(ChatFormatting.GRAY));
        if (hasGrace(stack)) tip.add(Component.m_237115_("tooltip.dg_slender.squid.clarinet.grace").m_130940_(ChatFormatting.GOLD));
    }
}
