// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.util.Unit;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public class ServerPlayer extends Player {
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final Set<ResourceLocation> knownRecipes = new LinkedHashSet<>();
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    // Readable names the model and instant-item scenarios read: the server and game mode are the same objects;
    // the connection (which the host may replace) lives in f_8906_ and this one hands every call on to it.
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = f_8941_;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this) {
        @Override
        public void m_9829_(Packet<?> packet) {
            if (f_8906_ != null) f_8906_.m_9829_(packet);
        }

        @Override
        public void m_9774_(double x, double y, double z, float yRot, float xRot) {
            if (f_8906_ != null) f_8906_.m_9774_(x, y, z, yRot, xRot);
        }
    };

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_8924_ = server;
        this.server = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public ServerStatsCounter m_8951_() {
        return stats;
    }

    @Override
    public void m_6278_(net.minecraft.stats.Stat<?> stat, int amount) {
        stats.m_6085_(this, stat, stats.m_13015_(stat) + amount);
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public void m_7902_(ResourceLocation[] recipes) {
        for (ResourceLocation id : recipes) knownRecipes.add(id);
    }

    public Set<ResourceLocation> knownRecipes() {
        return knownRecipes;
    }

    public boolean m_143403_(GameType mode) {
        // No Forge game-mode event, packet or ability update is sent, unlike Minecraft's.
        if (mode == super.gameMode) return false;
        super.gameMode = mode;
        m_150110_().f_35937_ = mode == GameType.CREATIVE;
        m_150110_().f_35934_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        m_150110_().f_35936_ = m_150110_().f_35934_;
        return true;
    }

    // Using a bed, as the game runs it: Forge's sleep event may refuse first; sleeping also needs the player
    // awake and alive, and the night.
    @Override
    public Either<Player.BedSleepingProblem, Unit> m_7720_(BlockPos bed) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this, Optional.of(bed));
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null) return Either.left(event.getResultStatus());
        // Bed distance, obstruction and nearby monsters go unchecked, unlike Minecraft.
        if (m_5803_() || !m_6084_()) return Either.left(Player.BedSleepingProblem.OTHER_PROBLEM);
        if (m_9236_().m_46461_()) return Either.left(Player.BedSleepingProblem.NOT_POSSIBLE_NOW);
        return super.m_7720_(bed);
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (f_8906_ != null) {
            f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), source, m_20185_(), m_20186_(), m_20189_(),
                    volume, pitch, f_19796_.m_188505_()));
        }
    }

    GameType gameType() {
        return super.gameMode;
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public ServerLevel serverLevel() {
        return m_284548_();
    }

    public boolean setGameMode(GameType mode) {
        return m_143403_(mode);
    }
}
