// Stand-in for net.minecraft.world.level.Level (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    private static final float[] MOON_BRIGHTNESS = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Scoreboard scoreboard = new Scoreboard();
    private final ChunkSource chunkSource = new ChunkSource(this);
    private final RecipeManager recipes = new RecipeManager();
    private DamageSources damageSources;
    protected Difficulty difficulty = Difficulty.NORMAL;
    protected long gameTime;
    protected long dayTime;
    protected boolean thundering;

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean clientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46443_ = clientSide;
    }

    protected BlockState defaultState(BlockPos pos) {
        return Blocks.f_50016_.m_49966_();
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public WorldBorder m_6857_() {
        return worldBorder;
    }

    public Scoreboard m_6188_() {
        return scoreboard;
    }

    public ChunkSource m_7726_() {
        return chunkSource;
    }

    // Sky darkness is computed from the day time whenever it is read (m_7445_), so nothing to update.
    public void m_46465_() {
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // Inhabited time is always 0 here; Minecraft reads it from the chunk at pos.
        return new DifficultyInstance(m_46791_(), m_46468_(), 0L, MOON_BRIGHTNESS[m_46941_()]);
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public int m_46941_() {
        return (int) (dayTime / 24000L % 8L + 8L) % 8;
    }

    /**
     * Rain and thunder never darken the sky here, unlike Minecraft. Example: day time 6000 gives
     * darkness 0; day time 18000 gives time of day 0.5, light 0 and darkness 11.
     */
    public int m_7445_() {
        double d = dayTime / 24000.0 - 0.25;
        d -= Math.floor(d);
        double timeOfDay = (d * 2.0 + (0.5 - Math.cos(d * Math.PI) / 2.0)) / 3.0;
        double light = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(timeOfDay * Math.PI * 2.0)));
        return (int) ((1.0 - light) * 11.0);
    }

    public boolean m_46461_() {
        return m_7445_() < 4;
    }

    public boolean m_46462_() {
        return !m_46461_();
    }

    public boolean m_46470_() {
        return thundering;
    }

    /**
     * Build range and sea level are fixed for every dimension here; Minecraft takes them from the
     * dimension, so the Nether differs there.
     */
    public int m_141928_() {
        return 384;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_5736_() {
        return 63;
    }

    private boolean outside(BlockPos pos) {
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()
                || Math.abs(pos.m_123341_()) >= 30000000 || Math.abs(pos.m_123343_()) >= 30000000;
    }

    public boolean m_46749_(BlockPos pos) {
        return Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
    }

    public boolean m_46805_(BlockPos pos) {
        return !outside(pos);
    }

    public BlockState m_8055_(BlockPos pos) {
        // Out of range this gives plain air, where Minecraft gives void air outside the build
        // height.
        if (outside(pos)) return Blocks.f_50016_.m_49966_();
        BlockState state = blocks.get(pos);
        return state != null ? state : defaultState(pos);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * flags is never read, so no neighbour, shape, client or light updates follow. columnTops only
     * rises, so after a removal it is only an upper bound for surfaceY.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (outside(pos)) return false;
        BlockPos at = pos.m_7949_();
        BlockState old = m_8055_(at);
        if (old == state) return false;
        blocks.put(at, state);
        if (!state.m_60795_()) columnTops.merge(column(at.m_123341_(), at.m_123343_()), at.m_123342_(), Math::max);
        Block oldBlock = old.m_60734_(), newBlock = state.m_60734_();
        if (!f_46443_) oldBlock.m_6810_(old, this, at, state, false);
        BlockEntity be = blockEntities.get(at);
        if (be != null && oldBlock != newBlock) {
            blockEntities.remove(at).m_7651_();
            be = null;
        }
        if (!f_46443_) newBlock.m_6807_(state, this, at, old, false);
        if (newBlock instanceof EntityBlock entityBlock && m_8055_(at) == state) {
            if (be == null) {
                be = entityBlock.m_142194_(at, state);
                if (be != null) {
                    be.m_142339_(this);
                    blockEntities.put(at, be);
                }
            } else {
                be.m_155250_(state);
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * Removal always writes air and ignores moving, drop and breaker; Minecraft leaves the
     * position's fluid and can drop items when destroying.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_46953_(pos, drop, null);
    }

    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    private static long column(int x, int z) {
        return ChunkPos.m_45589_(x, z);
    }

    /**
     * No heightmap is kept. The scan starts at the higher of defaultTop and the tallest block ever
     * set in the column, kept below the build limit, then steps down past air. Example: a block
     * set at y 70 and then removed, with defaultTop -65, ends the scan at -65, so m_6924_ gives
     * -64.
     */
    private int surfaceY(int x, int z) {
        int y = Math.max(columnTops.getOrDefault(column(x, z), Integer.MIN_VALUE), defaultTop());
        y = Math.min(y, m_151558_() - 1);
        while (y >= m_141937_() && m_8055_(new BlockPos(x, y, z)).m_60795_()) y--;
        return y;
    }

    protected int defaultTop() {
        return m_141937_() - 1;
    }

    /**
     * The heightmap type is ignored; Minecraft keeps a separate heightmap per type.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return surfaceY(x, z) + 1;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() > surfaceY(pos.m_123341_(), pos.m_123343_());
    }

    // Sky light is full above the surface; block light falls off by one a block (taxicab) from each light source.
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Walls never block light here, and only states stored by m_7731_ emit, not those from
        // defaultState. Example: an emission of 14 at taxicab distance 3 gives 11.
        if (layer == LightLayer.SKY) return m_45527_(pos) ? 15 : 0;
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            int emission = e.getValue().m_60791_();
            BlockPos at = e.getKey();
            int d = Math.abs(at.m_123341_() - pos.m_123341_()) + Math.abs(at.m_123342_() - pos.m_123342_()) + Math.abs(at.m_123343_() - pos.m_123343_());
            if (emission > light) light = Math.max(light, emission - d);
        }
        return light;
    }

    public int m_46803_(BlockPos pos) {
        return Math.max(m_45517_(LightLayer.BLOCK, pos), m_45517_(LightLayer.SKY, pos) - m_7445_());
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return registryAccess.<Biome>m_175515_(Registries.f_256952_).m_246971_(Biomes.f_48202_);
    }

    private static Iterable<BlockPos> cells(AABB box) {
        return BlockPos.m_121976_((int) Math.floor(box.f_82288_), (int) Math.floor(box.f_82289_), (int) Math.floor(box.f_82290_),
                (int) Math.ceil(box.f_82291_) - 1, (int) Math.ceil(box.f_82292_) - 1, (int) Math.ceil(box.f_82293_) - 1);
    }

    public Stream<BlockState> m_45556_(AABB box) {
        List<BlockState> states = new ArrayList<>();
        for (BlockPos pos : cells(box)) states.add(m_8055_(pos));
        return states.stream();
    }

    public boolean m_46855_(AABB box) {
        for (BlockPos pos : cells(box)) if (!m_6425_(pos).m_76178_()) return true;
        return false;
    }

    public Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (BlockPos pos : cells(box)) {
            VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
            if (!shape.m_83281_()) shapes.add(shape);
        }
        return shapes;
    }

    /**
     * Any non-empty collision shape in a cell the box touches counts; Minecraft also checks
     * entities and the world border.
     */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        return !m_186434_(entity, box).iterator().hasNext();
    }

    public boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }

    protected List<Entity> liveEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity) || entity.m_213877_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public ChunkAccess m_46865_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return (LevelChunk) m_7726_().m_7587_(chunkX, chunkZ, ChunkStatus.f_62326_, true);
    }

    public RecipeManager m_7465_() {
        return recipes;
    }

    public FeatureFlagSet m_246046_() {
        return FeatureFlagSet.VANILLA;
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return m_45976_(type, box);
    }

    public boolean addFreshEntity(Entity entity) {
        return m_7967_(entity);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return m_7731_(pos, state, flags);
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return m_45517_(layer, pos);
    }

    public long getGameTime() {
        return m_46467_();
    }

    public ChunkSource getChunkSource() {
        return m_7726_();
    }

    public Difficulty getDifficulty() {
        return m_46791_();
    }

    public boolean noCollision(@Nullable Entity entity, AABB box) {
        return m_45756_(entity, box);
    }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    @Nullable
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    @Nullable
    public Player m_5788_(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestSq = -1.0;
        for (Player p : m_6907_()) {
            if (filter != null && !filter.test(p)) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z, sq = dx * dx + dy * dy + dz * dz;
            if ((distance < 0.0 || sq < distance * distance) && (bestSq == -1.0 || sq < bestSq)) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    // Forge's sound event is posted; nothing is played (no sound engine here).
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        MinecraftForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(this, new Vec3(x, y, z), Holder.m_205709_(sound), source, volume, pitch));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_46796_(int type, BlockPos pos, int data) {
    }

    public void m_7605_(Entity entity, byte event) {
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Both passes walk copies, so spawns or removals during a tick cannot break the loop. An
     * entity removed during its tick leaves, with its event, in that same call.
     */
    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_() && entities.remove(e)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this));
        }
    }

    protected void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
            BlockState state = m_8055_(entry.getKey());
            if (blockEntities.get(entry.getKey()) == entry.getValue() && state.m_60734_() instanceof EntityBlock block) {
                tickBlockEntity(block, entry.getKey(), state, entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockPos pos, BlockState state, T be) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, pos, state, be);
    }

    /**
     * Due ticks run in scheduling order, with no priority or cap, and only on a ServerLevel; ticks
     * whose block has changed are dropped.
     */
    protected void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.due() <= gameTime) {
                due.add(t);
                it.remove();
            }
        }
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60713_(t.block()) && this instanceof net.minecraft.server.level.ServerLevel server) {
                t.block().m_213897_(state, server, t.pos(), f_46441_);
            }
        }
    }
}
