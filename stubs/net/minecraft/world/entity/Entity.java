// Stand-in for net.minecraft.world.entity.Entity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private RemovalReason removalReason;
    private boolean onGround;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean customNameVisible;
    private Component customName;
    private int remainingFireTicks;
    /**
     * Pose stays standing in this stub, while the game's entity keeps its pose in synced data and
     * can change it.
     */
    private final Pose pose = Pose.STANDING;
    private CompoundTag persistentData;
    private DamageSources damageSources;
    protected float maxUpStep = 0.6F;
    public int f_19797_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19787_, f_19867_, f_19788_;
    public float f_19789_;
    public float f_19860_;
    public boolean f_19862_, f_19863_;
    public boolean f_19864_;
    public boolean f_19812_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.eyeHeight = m_6431_(Pose.STANDING, dimensions);
        this.m_6034_(0.0, 0.0, 0.0);
    }

    /**
     * This stub drops the save and destroy flags that each of the game's removal reasons carries.
     */
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    protected void m_8097_() {
    }

    /**
     * Empty here; the game's class refreshes dimensions when the synced pose changes.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    public String m_6302_() {
        return m_20149_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public double m_20188_() {
        return y + eyeHeight;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public double m_20208_(double scale) {
        return x + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public double m_20187_() {
        return y + m_20206_() * f_19796_.m_188500_();
    }

    public double m_20262_(double scale) {
        return z + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = dimensions.m_20384_(x, y, z);
    }

    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        // This stub wraps pitch and clamps it to -90..90, while the game's setXRot stores any
        // finite value as given.
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        double h = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -(Math.atan2(dy, h) * 180.0 / Math.PI));
        // Yaw is not wrapped to -180..180 here, and head and old rotations are left alone, unlike
        // the game's lookAt.
        m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }

    public Vec3 m_20252_(float partial) {
        // The partial tick is ignored here, unlike the game, which interpolates between the old
        // and current rotation.
        return Vec3.m_82498_(xRot, yRot);
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    public Direction m_6350_() {
        int i = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        return switch (i) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) {
        this.deltaMovement = v;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = deltaMovement.m_82520_(x, y, z);
        this.f_19812_ = true;
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    public Pose m_20089_() {
        return pose;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type == null ? dimensions : type.m_20680_();
    }

    protected float m_6431_(Pose pose, EntityDimensions dim) {
        return dim.f_20378_ * 0.85F;
    }

    public void m_6210_() {
        this.dimensions = m_6972_(pose);
        this.eyeHeight = m_6431_(pose, dimensions);
        this.bb = dimensions.m_20384_(x, y, z);
    }

    public float m_274421_() {
        return maxUpStep;
    }

    public void m_274367_(float step) {
        this.maxUpStep = step;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_6673_(DamageSource source) {
        // Only the invulnerable flag and creative attackers count here; the game's class also
        // protects removed entities and shields fire-immune entities from fire damage, and it lets
        // the bypasses-invulnerability tag through.
        return invulnerable && !(source.m_7639_() instanceof net.minecraft.world.entity.player.Player p && p.m_7500_());
    }

    public boolean m_5825_() {
        return type != null && type.m_20672_();
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean m_20145_() {
        return false;
    }

    public boolean m_20072_() {
        return false;
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0 && !m_5825_();
    }

    public int m_20094_() {
        return remainingFireTicks;
    }

    public void m_20254_(int seconds) {
        // Fire protection does not shorten burning here, unlike the game, which cuts the time for
        // living entities by their armour's enchantment.
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    public boolean m_20159_() {
        return false;
    }

    public boolean m_20160_() {
        return false;
    }

    protected boolean m_7341_(Entity passenger) {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity other) {
        double dx = other.x - x, dz = other.z - z;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
        dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
        // Both sides are pushed here without the m_6094_ check that the game's class makes.
        if (!m_20160_()) m_5997_(-dx, 0.0, -dz);
        if (!other.m_20160_()) other.m_5997_(dx, 0.0, dz);
    }

    public boolean m_6052_() {
        return true;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public void m_183634_() {
        this.f_19789_ = 0.0F;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    @Nullable
    public Component m_7770_() {
        return customName;
    }

    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    public boolean m_20151_() {
        return customNameVisible;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type == null ? "entity.unknown" : type.m_20675_());
    }

    public Component m_5446_() {
        return m_7755_();
    }

    @Nullable
    public Team m_5647_() {
        // Always null in this stub, so m_7307_ is always false; the game's class looks the team up
        // on the scoreboard.
        return null;
    }

    public boolean m_7307_(Entity other) {
        Team team = m_5647_();
        return team != null && team == other.m_5647_();
    }

    public DamageSources m_269291_() {
        // Each entity builds its own DamageSources here, unlike the game, which shares the
        // level's.
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    public InteractionResult m_6096_(net.minecraft.world.entity.player.Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    protected float m_6059_() {
        return (float) ((int) this.f_19788_ + 1);
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 v) {
        return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    @Nullable
    public RemovalReason m_146911_() {
        return removalReason;
    }

    public void m_142687_(RemovalReason reason) {
        // Only the reason is recorded here; the game's class also dismounts riders and notifies
        // the level's entity callback.
        if (removalReason == null) removalReason = reason;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_7822_(byte id) {
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    // Saved as the game's save(): "id", then what m_20240_ saves.
    public boolean m_20223_(CompoundTag tag) {
        // Any removal reason blocks saving here, while the game's class still saves an entity that
        // is unloaded to its chunk.
        if (m_213877_()) return false;
        tag.m_128359_("id", EntityType.m_20613_(type).toString());
        m_20240_(tag);
        return true;
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_20219_(Vec3 pos) {
        m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot);
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    /**
     * Only old position, walk and pitch history, the tick counter and fire run here; the game's
     * baseTick also handles water, lava, portals and falling out of the world.
     */
    protected void baseTick() {
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.f_19867_ = this.f_19787_;
        this.f_19860_ = xRot;
        this.f_19797_++;
        if (remainingFireTicks > 0) {
            if (m_5825_()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                // Burning hurts once a second, on the server.
                if (remainingFireTicks % 20 == 0 && !m_9236_().f_46443_) m_6469_(m_269291_().m_269549_(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    public void m_8119_() {
        baseTick();
    }


    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(m_20183_().m_123341_() >> 4, m_20183_().m_123343_() >> 4);
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    // Saves what the entity is (uuid, place, motion, look, flags, Forge data) and then its own data.
    public CompoundTag m_20240_(CompoundTag tag) {
        // Place, motion and look are written here as single keys such as PosX, while the game's
        // class writes them as Pos, Motion and Rotation lists, so the two layouts don't match.
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("NoGravity", noGravity);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public UUID getUUID() {
        return m_20148_();
    }

    public EntityType<?> getType() {
        return m_6095_();
    }

    public Level level() {
        return m_9236_();
    }

    public double getX() {
        return m_20185_();
    }

    public double getY() {
        return m_20186_();
    }

    public double getZ() {
        return m_20189_();
    }

    public BlockPos blockPosition() {
        return m_20183_();
    }

    public AABB getBoundingBox() {
        return m_20191_();
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void setDeltaMovement(double x, double y, double z) {
        m_20334_(x, y, z);
    }

    public void setNoGravity(boolean noGravity) {
        m_20242_(noGravity);
    }

    public void setInvulnerable(boolean invulnerable) {
        m_20331_(invulnerable);
    }

    public void setShiftKeyDown(boolean down) {
        m_20260_(down);
    }

    public float distanceTo(Entity other) {
        return m_20270_(other);
    }

    public void discard() {
        m_146870_();
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        m_7380_(tag);
    }

    protected void move(Vec3 motion) {
        // Collision here tests single blocks at the entity's position point and treats any non-air
        // block as solid, unlike the game's move, which sweeps the bounding box against block
        // shapes.
        double nx = x + motion.f_82479_, ny = y + motion.f_82480_, nz = z + motion.f_82481_;
        BlockPos ahead = BlockPos.m_274561_(nx, y + 0.01, nz);
        f_19862_ = false;
        if (!level.m_8055_(ahead).m_60795_()) {
            double top = ahead.m_123342_() + 1.0;
            if (onGround && top - y <= maxUpStep + 1.0E-6 && level.m_8055_(ahead.m_7494_()).m_60795_()) {
                ny = Math.max(ny, top);
            } else {
                f_19862_ = true;
                nx = x;
                nz = z;
                deltaMovement = new Vec3(0.0, deltaMovement.f_82480_, 0.0);
            }
        }
        f_19863_ = false;
        boolean grounded = false;
        if (motion.f_82480_ <= 0.0) {
            BlockPos below = BlockPos.m_274561_(nx, ny - 1.0E-4, nz);
            if (!level.m_8055_(below).m_60795_() && y >= below.m_123342_() + 1.0 - 1.0E-4) {
                ny = below.m_123342_() + 1.0;
                grounded = true;
                f_19863_ = true;
            }
        } else if (!level.m_8055_(BlockPos.m_274561_(nx, ny + m_20206_(), nz)).m_60795_()) {
            ny = y;
            f_19863_ = true;
        }
        if (grounded && !onGround && f_19789_ > 0.0F) {
            m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0.0F;
        } else if (!grounded && ny < y) {
            f_19789_ += (float) (y - ny);
        }
        if (f_19863_) deltaMovement = new Vec3(deltaMovement.f_82479_, 0.0, deltaMovement.f_82481_);
        double walked = Math.sqrt((nx - x) * (nx - x) + (nz - z) * (nz - z));
        f_19787_ += (float) walked * 0.6F;
        f_19788_ += (float) walked * 0.6F;
        onGround = grounded;
        m_6034_(nx, ny, nz);
        if (onGround) {
            BlockPos on = BlockPos.m_274561_(nx, ny - 0.2, nz);
            BlockState onState = level.m_8055_(on);
            onState.m_60734_().m_141947_(level, on, onState, this);
        }
        if (onGround && walked > 0.0 && f_19788_ > m_6059_()) {
            BlockPos feet = BlockPos.m_274561_(nx, ny - 0.2, nz);
            m_7355_(feet, level.m_8055_(feet));
        }
    }
}
