/*
 * Performs the suit's blink on the server when a client asks for it. It first checks that the
 * sender may blink. It then tries up to 16 random horizontal targets ahead of the player and
 * teleports to the first safe one. Only then does it put the suit on cooldown and wear its
 * durability. A failed search just messages the player.
 */
package net.evviria.slenderman.network;

import java.util.function.Supplier;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: short-range forward blink for the worn Slender Suit.
 * The teleport itself happens server-side.
 */
public record SuitBlinkPacket() {

    public static void encode(SuitBlinkPacket p, FriendlyByteBuf buf) { }

    public static SuitBlinkPacket decode(FriendlyByteBuf buf) {
        return new SuitBlinkPacket();
    }

    public static void handle(SuitBlinkPacket p, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        ctx.get().setPacketHandled(true);
        // Each early return here and in the next two checks leaves the player where they are and
        // sets no cooldown.
        if (player == null || player.m_5833_()) return;
        if (!player.m_6844_(EquipmentSlot.CHEST).m_150930_((Item) ModItems.SLENDER_SUIT.get())) return;
        if (player.m_36335_().m_41519_((Item) ModItems.SLENDER_SUIT.get())) return;

        ServerLevel level = player.m_284548_();
        SlenderConfig.Common cfg = SlenderConfig.COMMON;
        int min = cfg.suitTeleportMin.get();
        // Max is forced to be at least one above min so the distance range is never empty; for
        // example, min 6 with a configured max of 4 gives max 7.
        int max = Math.max(min + 1, cfg.suitTeleportMax.get());
        // Aim along the horizontal look vector with a small random spread;
        // fall back to a circle of directions when looking straight up or down.
        Vec3 forward = player.m_20252_(1.0F).m_82542_(1.0, 0.0, 1.0).m_82541_();
        Vec3 origin = player.m_20182_();
        Vec3 target = null;
        // The loop stops at the first attempt that finds a spot, so target is still null only
        // after all 16 attempts fail.
        for (int a = 0; a < 16 && target == null; a++) {
            double dist = min + player.m_217043_().m_188500_() * (max - min);
            // The spread is a random angle within plus or minus 0.45 radians, about 26 degrees,
            // and rotates the forward direction in the x-z plane.
            double spread = (player.m_217043_().m_188500_() - 0.5) * 0.9;
            double cos = Math.cos(spread);
            double sin = Math.sin(spread);
            double dx = forward.f_82479_ * cos - forward.f_82481_ * sin;
            double dz = forward.f_82479_ * sin + forward.f_82481_ * cos;
            // When the horizontal look is near zero, the attempt index a is used as an angle in
            // radians, so each attempt tries a different direction.
            if (forward.m_82556_() < 1.0E-4) { dx = Math.cos(a); dz = Math.sin(a); }
            target = TeleportHelper.findSafeSpot(level, player,
                    origin.f_82479_ + dx * dist, origin.f_82480_, origin.f_82481_ + dz * dist, 12);
        }
        if (target == null) {
            player.m_5661_(Component.m_237115_("message.dg_slender.blink_failed"), true);
            return;
        }

        level.m_8767_(ParticleTypes.f_123765_, origin.f_82479_, origin.f_82480_ + 1.0, origin.f_82481_,
                30, 0.3, 0.8, 0.3, 0.02);
        level.m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7F, 0.5F);

        player.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
        player.m_183634_();
        level.m_8767_(ParticleTypes.f_123765_, target.f_82479_, target.f_82480_ + 1.0, target.f_82481_,
                30, 0.3, 0.8, 0.3, 0.02);
        level.m_6263_(null, target.f_82479_, target.f_82480_, target.f_82481_,
                SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7F, 0.5F);

        // The cooldown and the 2 points of durability cost apply only after a successful teleport;
        // the callback handles the chest slot if that damage breaks the item.
        player.m_36335_().m_41524_((Item) ModItems.SLENDER_SUIT.get(), cfg.suitTeleportCooldown.get());
        player.m_6844_(EquipmentSlot.CHEST).m_41622_(2, player, pl -> pl.m_21166_(EquipmentSlot.CHEST));
    }
}
