// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    private static final int FLOOR_TOP = 63;
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache chunkCache = new ServerChunkCache(this);
    private final StructureManager structureManager = new StructureManager();
    private final Set<Long> forcedChunks = new LinkedHashSet<>();
    private final ServerLevelData levelData = new ServerLevelData() {
        @Override
        public void m_6253_(long time) {
            gameTime = time;
        }
    };
    private BlockPos spawnPos = new BlockPos(0, FLOOR_TOP + 1, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, server.m_206579_(), false);
        this.server = server;
        this.seed = seed;
    }

    @Override
    protected BlockState defaultState(BlockPos pos) {
        // Blocks never set come from this fixed layering by height, not from world generation as
        // in Minecraft: one kind above 63, one at 63, one for the three layers 60 to 62, another
        // below.
        int y = pos.m_123342_();
        if (y > FLOOR_TOP) return Blocks.f_50016_.m_49966_();
        if (y == FLOOR_TOP) return Blocks.f_50440_.m_49966_();
        return y >= FLOOR_TOP - 3 ? Blocks.f_50493_.m_49966_() : Blocks.f_50069_.m_49966_();
    }

    @Override
    protected int defaultTop() {
        return FLOOR_TOP;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public ServerLevel m_6018_() {
        return this;
    }

    public long m_7328_() {
        return seed;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public StructureTemplateManager m_215082_() {
        return server.m_236738_();
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    public LevelData m_6106_() {
        return levelData;
    }

    public BlockPos m_220360_() {
        return spawnPos;
    }

    public Set<Long> m_8902_() {
        return forcedChunks;
    }

    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        if (forced) m_7726_().load(chunkX, chunkZ);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    public void m_8834_(ServerPlayer player) {
        m_7967_(player);
    }

    // Host side: what MinecraftServer.setDifficulty sets on each level.
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    // The weather setter (what /weather runs); thunder comes only with rain.
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Only the thunder flag is kept here; both times and the rain flag are ignored, while
        // Minecraft stores all of them in the level data.
        this.thundering = raining && thundering;
    }

    public void m_8615_(long time) {
        this.dayTime = time;
    }

    public boolean m_8802_(BlockPos pos) {
        // Always false here, unlike Minecraft, which checks the distance to village sections.
        return false;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return m_8795_(p -> true);
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof ServerPlayer p && filter.test(p)) out.add(p);
        return out;
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity e : liveEntities()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public Iterable<Entity> m_8583_() {
        return liveEntities();
    }

    public <T extends Entity> List<? extends T> m_143280_(EntityTypeTest<Entity, T> test, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            T t = test.m_141992_(e);
            if (t != null && filter.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer p : m_6907_()) if (m_8624_(p, particle, false, x, y, z, count, dx, dy, dz, speed)) sent++;
        return sent;
    }

    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (player.m_9236_() != this) return false;
        double ox = player.m_20185_() - x, oy = player.m_20186_() - y, oz = player.m_20189_() - z, sq = ox * ox + oy * oy + oz * oz;
        return sq <= (force ? 512.0 * 512.0 : 32.0 * 32.0);
    }

    public void m_8793_(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        // When every player here has slept long enough, the night is skipped to morning and each wakes.
        List<ServerPlayer> sleepers = m_8795_(p -> !p.m_5833_());
        // Every non-spectator must sleep here, where Minecraft needs only the share its
        // sleeping-percentage rule sets, and the weather is not reset afterwards.
        if (!sleepers.isEmpty() && sleepers.stream().allMatch(ServerPlayer::m_36318_)) {
            if (m_46469_().m_46207_(GameRules.f_46140_)) m_8615_((dayTime / 24000L + 1) * 24000L);
            for (ServerPlayer p : sleepers) p.m_6145_(false, true);
        }
        gameTime++;
        if (m_46469_().m_46207_(GameRules.f_46140_)) dayTime++;
        runScheduledTicks();
        tickEntities();
        tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public ServerChunkCache m_7726_() {
        return chunkCache;
    }

    // Readable name the model scenario calls; it hands on to the SRG member.
    public void setDayTime(long time) {
        m_8615_(time);
    }
}
