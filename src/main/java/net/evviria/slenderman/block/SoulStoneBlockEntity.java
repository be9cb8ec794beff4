/*
 * Holds a shrine's offered-page count and drives its awaken/dormant/banish cycle. On every tenth
 * call, serverTick compares hasRitualBase with ACTIVE. A base under an inert stone triggers
 * awaken; a missing base under an active one clears the flag and deactivates it in HauntData;
 * otherwise an active stone reactivates its position. offerPage consumes one page per right-click
 * and calls banish once the count reaches pagesToBanish. The count is saved under "Pages" and
 * synced to clients, where clientTick drives the awakenFlash fade.
 */
package net.evviria.slenderman.block;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.haunt.HauntData;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.registry.ModBlockEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for the Soul Stone:
 *  - Ritual base present => awakens: lightning, haunting event.
 *  - Offered Slender Pages (right-click with a page) accumulate here. At the
 *    configured threshold every Slender Man is BANISHED.
 */
public class SoulStoneBlockEntity extends BlockEntity {

    /**
     * Pages offered since the last awaken, banish or drop; each of those resets it to 0.
     */
    private int pages;
    /**
     * A countdown that is never saved, so a freshly loaded stone checks on its first call.
     */
    private int checkCooldown;

    // client-side effects
    public int clientTicks;
    public float awakenFlash;
    private boolean lastActiveClient;

    public SoulStoneBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SOUL_STONE.get(), pos, state);
    }

    public int pages() {
        return pages;
    }

    // ------------------------------------------------------------------ server tick

    public static void serverTick(Level level, BlockPos pos, BlockState state, SoulStoneBlockEntity be) {
        // Starting from 0, the first call drops to -1 and runs the check, then resets to 10. Calls
        // two to ten count 9 down to 1 and return, and the eleventh call reaches 0 and checks
        // again, so checks run on every tenth call.
        if (--be.checkCooldown > 0) return;
        be.checkCooldown = 10;

        ServerLevel serverLevel = (ServerLevel) level;
        boolean base = SoulStoneBlock.hasRitualBase(level, pos);
        boolean active = state.m_61143_(SoulStoneBlock.ACTIVE);

        // Three cases: a base under an inert stone wakes it, a missing base under an active stone
        // makes it dormant, and an active stone still on its base re-registers its position with
        // activate.
        if (base && !active) {
            be.awaken(serverLevel, pos, state);
        } else if (!base && active) {
            // ritual base gone — shrine goes dormant
            level.m_7731_(pos, state.m_61124_(SoulStoneBlock.ACTIVE, false), 3);
            HauntData.get(serverLevel).deactivate(pos);
        } else if (active) {
            HauntData.get(serverLevel).activate(pos);
        }
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, SoulStoneBlockEntity be) {
        be.clientTicks++;
        boolean active = state.m_61143_(SoulStoneBlock.ACTIVE);
        // On the first call lastActiveClient is still false, so a stone that loads already active
        // would flash. Requiring clientTicks above 1 (it is 1 on the first call) limits the flash
        // to changes seen after loading.
        if (active && !be.lastActiveClient && be.clientTicks > 1) {
            be.awakenFlash = 1.0F;
        }
        be.lastActiveClient = active;
        // Falls 0.015 per call: 1.0 reaches 0.01 after 66 calls and is clamped to 0 on the 67th.
        if (be.awakenFlash > 0) be.awakenFlash = Math.max(0, be.awakenFlash - 0.015F);
    }

    private void awaken(ServerLevel level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state.m_61124_(SoulStoneBlock.ACTIVE, true), 3);
        HauntData.get(level).activate(pos);
        // Offerings count from zero each time the shrine wakes.
        pages = 0;
        m_6596_();

        // visual-only lightning strike, sounds and particles
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
        level.m_5594_(null, pos, SoundEvents.f_11689_.m_203334_(), SoundSource.HOSTILE, 8.0F, 0.6F);
        level.m_5594_(null, pos, ModSounds.SHRINE_AWAKEN.get(), SoundSource.HOSTILE, 4.0F, 0.8F);
        level.m_8767_(ParticleTypes.f_123745_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.8,
                pos.m_123343_() + 0.5, 60, 0.4, 0.6, 0.4, 0.05);

        for (ServerPlayer player : level.m_6907_()) {
            // Only players for whom m_20275_ at the block's corner coordinates is below 90,000 get
            // the two messages and the "awaken_shrine" award.
            if (player.m_20275_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) < 90_000) {
                player.m_5661_(Component.m_237113_("12948f0f2gad")
                        .m_130944_(ChatFormatting.OBFUSCATED, ChatFormatting.DARK_RED), false);
                player.m_5661_(Component.m_237115_("message.dg_slender.awakened")
                        .m_130944_(ChatFormatting.DARK_BLUE, ChatFormatting.ITALIC), false);
                HauntManager.award(player, "awaken_shrine");
            }
        }

        // Runs last, after the flag, HauntData, sounds and player messages have been handled.
        HauntManager.onShrineAwakened(level, pos);
    }

    // ------------------------------------------------------------------ offerings

    public boolean offerPage(Player player, ItemStack stack) {
        // Off the server nothing is consumed and false is returned, so SoulStoneBlock answers
        // PASS.
        if (!(this.f_58857_ instanceof ServerLevel serverLevel)) return false;
        // The threshold is read on every offering, so a config change applies to the next page.
        // With a value of 3, the third page triggers banish; with 1 or less, the first one does.
        int need = SlenderConfig.COMMON.pagesToBanish.get();
        // One page is taken from the held stack before the count goes up.
        stack.m_41774_(1);
        pages++;
        m_6596_();
        serverLevel.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 3);

        serverLevel.m_5594_(null, this.f_58858_, SoundEvents.f_11713_, SoundSource.BLOCKS, 1.0F, 0.6F);
        serverLevel.m_8767_(ParticleTypes.f_123809_, this.f_58858_.m_123341_() + 0.5,
                this.f_58858_.m_123342_() + 1.2, this.f_58858_.m_123343_() + 0.5,
                30, 0.3, 0.3, 0.3, 0.5);
        player.m_5661_(Component.m_237110_("message.dg_slender.page_offered", pages, need)
                .m_130940_(ChatFormatting.GRAY), true);

        // Using >= means a count already above a lowered threshold still banishes on the next
        // offering.
        if (pages >= need) {
            banish(serverLevel, player);
        }
        return true;
    }

    private void banish(ServerLevel level, Player by) {
        // The counter is reset and the stone made inert before the Slender Men are removed.
        pages = 0;
        m_6596_();
        level.m_7731_(this.f_58858_, m_58900_().m_61124_(SoulStoneBlock.ACTIVE, false), 3);

        HauntData data = HauntData.get(level);
        data.clearActive();
        data.onBanished();

        // erase every Slender Man
        for (SlenderManEntity slender : HauntManager.allSlenders(level)) {
            slender.vanish(true);
        }
        // Removing the block directly below breaks hasRitualBase, so later checks leave the stone
        // inert until the base is rebuilt.
        level.m_46961_(this.f_58858_.m_7495_(), false);

        level.m_5594_(null, this.f_58858_, SoundEvents.f_12556_, SoundSource.HOSTILE, 1.5F, 0.5F);
        level.m_8767_(ParticleTypes.f_123746_, this.f_58858_.m_123341_() + 0.5,
                this.f_58858_.m_123342_() + 1, this.f_58858_.m_123343_() + 0.5,
                120, 1.5, 1.5, 1.5, 0.05);

        // Unlike the awaken messages, this goes to every player in the level, with no distance
        // check.
        for (ServerPlayer player : level.m_6907_()) {
            player.m_5661_(Component.m_237110_("message.dg_slender.banished", by.m_5446_())
                    .m_130940_(ChatFormatting.GOLD), false);
        }
        // The award needs a ServerPlayer; any other Player only gets named in the message.
        if (by instanceof ServerPlayer serverPlayer) {
            HauntManager.award(serverPlayer, "banish_slender");
        }
    }

    public void dropOfferedPages() {
        // With no level, or with no pages stored, nothing is dropped. Otherwise all pages drop as
        // one stack and the count is cleared, so a repeat call drops nothing.
        if (f_58857_ == null || pages <= 0) return;
        Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                f_58858_.m_123343_() + 0.5,
                new ItemStack(ModItems.SLENDER_PAGE.get(), pages));
        pages = 0;
    }

    // ------------------------------------------------------------------ persistence

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only the page count is saved; the cooldown and client fields start fresh after loading.
        tag.m_128405_("Pages", pages);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        pages = tag.m_128451_("Pages");
    }

    @Override
    public CompoundTag m_5995_() {
        // The sync tag reuses the full saved data, so clients receive the current Pages value.
        return this.m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Builds the update packet from this block entity, carrying the same data as the sync tag.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
