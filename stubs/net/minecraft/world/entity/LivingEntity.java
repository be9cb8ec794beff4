// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    private boolean dead;
    private float speed;
    private float zza;
    protected boolean jumping;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private Player lastHurtByPlayer;
    private DamageSource lastDamageSource;
    private long lastDamageStamp;
    private int lastHurtByPlayerTime;
    private float lastHurt;
    private BlockPos sleepingPos;
    public float f_20883_;
    public float f_20885_;
    public float f_20884_;
    public float f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public int f_20919_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type != null && DefaultAttributes.m_22301_(type)
                ? DefaultAttributes.m_22297_(type) : m_21183_().m_22265_();
        for (Map.Entry<Attribute, Double> e : supplier.baseValues().entrySet()) {
            AttributeInstance inst = new AttributeInstance(e.getKey());
            inst.m_22100_(e.getValue());
            attributes.put(e.getKey(), inst);
        }
        this.health = m_21233_();
        this.f_20883_ = m_146908_();
        this.f_20885_ = m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Only four base attributes are set here, while Minecraft's living defaults also include
        // armor toughness and Forge adds its own entries.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        return inst == null ? attribute.m_22082_() : inst.m_22135_();
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount > 0.0F && m_21223_() > 0.0F) m_21153_(m_21223_() + amount);
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    public boolean m_6162_() {
        return false;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.isHand() ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.isHand()) handItems[slot.m_20749_()] = stack;
        else armorItems[slot.m_20749_()] = stack;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /**
     * Does nothing here, while Minecraft sends the item-break effect for this slot to watching
     * clients.
     */
    public void m_21166_(EquipmentSlot slot) {
    }

    /**
     * Does nothing here, while Minecraft sends the item-break effect for this hand to watching
     * clients.
     */
    public void m_21190_(InteractionHand hand) {
    }

    /**
     * Does nothing here, while in Minecraft this starts the arm swing and tells watching clients.
     */
    public void m_6674_(InteractionHand hand) {
    }

    // ---- using items ----

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // No use-start event is posted here, while Forge's method posts one that can cancel the
        // use or change its duration.
        if (stack.m_41619_() || m_6117_()) return;
        this.useItem = stack;
        this.usedItemHand = hand;
        this.useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int m_21212_() {
        return useItemRemaining;
    }

    public int m_21252_() {
        return m_6117_() ? useItem.m_41720_().m_8105_(useItem) - useItemRemaining : 0;
    }

    public InteractionHand m_7655_() {
        return usedItemHand;
    }

    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
        this.useItemRemaining = 0;
    }

    public boolean m_21254_() {
        return m_6117_() && useItem.m_41720_().m_6164_(useItem) == UseAnim.BLOCK;
    }

    private void tickUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedItemHand) != useItem) {
            m_5810_();
            return;
        }
        // No per-tick use event is posted here, unlike Forge, whose tick event can change the
        // remaining time or stop the use.
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_) {
            ItemStack used = useItem;
            int duration = used.m_41720_().m_8105_(used);
            // As Forge does, the event is handed a copy taken before the item is finished.
            ItemStack copy = used.m_41777_();
            ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
            LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, duration, result);
            MinecraftForge.EVENT_BUS.post(event);
            result = event.getResultStack();
            InteractionHand hand = usedItemHand;
            m_5810_();
            if (result != used) m_21008_(hand, result);
        }
    }

    public ItemStack m_5584_(Level level, ItemStack food) {
        FoodProperties props = food.m_41720_().m_41473_();
        if (props != null && !level.f_46443_) {
            for (Map.Entry<MobEffectInstance, Float> e : props.effects()) {
                if (level.f_46441_.m_188501_() < e.getValue()) m_7292_(e.getKey());
            }
        }
        if (!(this instanceof Player p && p.m_150110_().f_35937_)) food.m_41774_(1);
        return food;
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        // No effect-added event is posted here, while Forge posts one before storing a new effect.
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().addAttributeModifiers(this, effect.m_19564_());
            return true;
        }
        if (old.m_19558_(effect)) {
            old.m_19544_().removeAttributeModifiers(this);
            old.m_19544_().addAttributeModifiers(this, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) return event.getResult() == Event.Result.ALLOW;
        if (m_6336_() == MobType.f_21641_) {
            MobEffect e = effect.m_19544_();
            return e != MobEffects.f_19605_ && e != MobEffects.f_19614_;
        }
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public boolean m_21195_(MobEffect effect) {
        // No removal event is posted here, so nothing can veto it as Forge's cancellable removal
        // event can.
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.removeAttributeModifiers(this);
        return true;
    }

    public boolean m_21219_() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) m_21195_(e);
        return true;
    }

    private void tickEffects() {
        List<MobEffectInstance> expired = new ArrayList<>();
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (!inst.m_19552_(this)) expired.add(inst);
        }
        for (MobEffectInstance inst : expired) {
            // Expiring effects are dropped without the expired event that Forge posts.
            if (activeEffects.get(inst.m_19544_()) == inst) m_21195_(inst.m_19544_());
        }
    }

    // ---- damage ----

    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    public void m_21335_(Entity target) {
        if (target instanceof LivingEntity living) {
            this.lastHurtMob = living;
            this.lastHurtMobTimestamp = this.f_19797_;
        }
    }

    public void m_6598_(@Nullable Player player) {
        this.lastHurtByPlayer = player;
        this.lastHurtByPlayerTime = this.f_19797_;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no attack event is posted first here, and fire damage is not blocked
        // by fire resistance.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        this.lastDamageSource = source;
        this.lastDamageStamp = m_9236_().m_46467_();
        if (m_5803_()) stopSleepingIfAny();
        boolean fresh = true;
        if (this.f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            float extra = amount - lastHurt;
            lastHurt = amount;
            fresh = false;
            actuallyHurt(source, extra);
        } else {
            lastHurt = amount;
            this.f_19802_ = 20;
            actuallyHurt(source, amount);
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
            if (attacker instanceof Player p) m_6598_(p);
            living.m_21335_(this);
        }
        if (fresh) {
            Entity direct = source.m_7640_();
            if (direct != null) {
                double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
                // A source almost on top of the entity gives no knockback here, while Minecraft
                // picks a small random direction instead.
                if (dx * dx + dz * dz > 1.0E-4) m_147240_(0.4, dx, dz);
            }
            this.f_19864_ = true;
        }
        if (m_21224_()) {
            if (!checkTotemDeathProtection(source)) {
                SoundEvent death = m_5592_();
                if (fresh && death != null) m_5496_(death, m_6121_(), m_6100_());
                m_6667_(source);
            }
        } else if (fresh) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, m_6121_(), m_6100_());
        }
        return true;
    }

    private void stopSleepingIfAny() {
        if (this instanceof Player p) p.m_6145_(true, true);
        else m_5796_();
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        if (!source.bypassesArmor()) {
            double armor = m_21133_(Attributes.f_22284_);
            // Same as Minecraft's armor formula with zero toughness, since toughness is not read;
            // e.g. armor 10 and 8 damage: max(2, 10-4)=6, so 8*(1-6/25)=6.08. Protection
            // enchantments and absorption hearts are not applied here.
            amount = (float) (amount * (1.0 - Math.min(20.0, Math.max(armor / 5.0, armor - amount / 2.0)) / 25.0));
        }
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.bypassesEffects()) {
            amount = Math.max(0.0F, amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F);
        }
        if (amount <= 0.0F) return;
        m_21153_(m_21223_() - amount);
    }

    private boolean checkTotemDeathProtection(DamageSource source) {
        // Always false here, so death is never averted, while Minecraft looks for a totem of
        // undying in either hand.
        return false;
    }

    public ResourceLocation m_5743_() {
        ResourceLocation id = EntityType.m_20613_(m_6095_());
        return new ResourceLocation(id.m_135827_(), "entities/" + id.m_135815_());
    }

    @Nullable
    public DamageSource m_21225_() {
        if (m_9236_().m_46467_() - lastDamageStamp > 40L) lastDamageSource = null;
        return lastDamageSource;
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    public void m_147240_(double strength, double x, double z) {
        // No knockback event is posted here, so handlers cannot change or cancel it as they can
        // with Forge.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        this.f_19812_ = true;
        double len = Math.sqrt(x * x + z * z);
        Vec3 v = m_20184_();
        double kx = x / len * strength, kz = z / len * strength;
        m_20334_(v.f_82479_ / 2.0 - kx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2.0 + strength) : v.f_82480_, v.f_82481_ / 2.0 - kz);
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        this.dead = true;
        if (source.m_7639_() instanceof LivingEntity killer) killer.m_21335_(this);
        if (!m_9236_().f_46443_) dropAllDeathLoot(source);
        m_9236_().m_7605_(this, (byte) 3);
    }

    private void dropAllDeathLoot(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        captured = drops;
        boolean recentlyHit = lastHurtByPlayer != null && this.f_19797_ - lastHurtByPlayerTime < 100;
        try {
            // Looting is fixed at 0 and no loot table is rolled here, while Forge works out
            // looting from the killer and drops the loot table besides this hook.
            if (m_6125_()) m_7472_(source, 0, recentlyHit);
        } finally {
            captured = null;
        }
        LivingDropsEvent event = new LivingDropsEvent(this, source, drops, 0, recentlyHit);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            for (ItemEntity item : event.getDrops()) m_9236_().m_7967_(item);
        }
    }

    private List<ItemEntity> captured;

    @Override
    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (captured == null) return super.m_19983_(stack);
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        captured.add(item);
        return item;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    protected boolean m_6125_() {
        return true;
    }

    public boolean m_6149_() {
        return true;
    }

    public int m_213860_() {
        return 0;
    }

    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            int xp = m_6149_() && lastHurtByPlayer != null ? m_213860_() : 0;
            // No experience-drop event is posted here, unlike Forge, whose event can change or
            // cancel the amount.
            if (xp > 0 && m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) ExperienceOrb.m_147082_(sl, m_20182_(), xp);
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = m_5639_(event.getDistance(), event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    protected int m_5639_(float distance, float multiplier) {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        float reduce = jump == null ? 0.0F : jump.m_19564_() + 1;
        return (int) Math.ceil((distance - 3.0F - reduce) * multiplier);
    }

    public boolean m_6147_() {
        return false;
    }

    public boolean m_5803_() {
        return sleepingPos != null;
    }

    public void m_21250_(BlockPos bed) {
        this.sleepingPos = bed;
        m_6034_(bed.m_123341_() + 0.5, bed.m_123342_() + 0.6875, bed.m_123343_() + 0.5);
        m_20256_(Vec3.f_82478_);
    }

    public void m_5796_() {
        this.sleepingPos = null;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    // ---- sight ----

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (to.m_82554_(from) > 128.0) return false;
        // Blocks are tested by their visual shape here, while Minecraft's sight check uses their
        // collision shape.
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_6779_(LivingEntity target) {
        // There is no peaceful-difficulty check here, while Minecraft refuses any player target on
        // peaceful.
        return !(target instanceof Player p && (p.m_5833_() || p.m_7500_())) && target.m_6084_();
    }

    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    // ---- movement and ticking ----

    public float m_6113_() {
        return speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_21564_(float zza) {
        this.zza = zza;
    }

    public void m_6862_(boolean jumping) {
        this.jumping = jumping;
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (this.f_19802_ > 0) this.f_19802_--;
        if (m_21224_()) m_6153_();
        if (!m_9236_().f_46443_) tickEffects();
        tickUsingItem();
        if (!m_213877_()) m_8107_();
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        this.f_20883_ = m_146908_();
    }

    public void m_8107_() {
        if (!m_21224_() && !m_9236_().f_46443_) serverAiStep();
        else m_21564_(0.0F);
        travel();
    }

    protected void serverAiStep() {
    }

    /**
     * Much simpler than Minecraft, with no fluids, climbing, block friction or movement-speed
     * attribute; ground friction 0.546 is Minecraft's default block friction 0.6 times 0.91, and
     * 0.42 is its jump speed.
     */
    protected void travel() {
        Vec3 v = m_20184_();
        double vx = v.f_82479_, vy = v.f_82480_, vz = v.f_82481_;
        if (jumping && m_20096_()) {
            vy = 0.42;
            jumping = false;
        }
        if (zza != 0.0F) {
            double rad = Math.toRadians(m_146908_());
            double a = zza * 0.3;
            vx += -Math.sin(rad) * a;
            vz += Math.cos(rad) * a;
        }
        m_20334_(vx, vy, vz);
        move(m_20184_());
        v = m_20184_();
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - (m_20068_() ? 0.0 : 0.08)) * 0.98, v.f_82481_ * friction);
        if (m_20096_() && m_20184_().f_82480_ < 0) m_20334_(m_20184_().f_82479_, 0.0, m_20184_().f_82481_);
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public boolean addEffect(MobEffectInstance effect) {
        return m_7292_(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return m_21220_();
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return m_21124_(effect);
    }

    public boolean hasEffect(MobEffect effect) {
        return m_21023_(effect);
    }

    public boolean removeAllEffects() {
        return m_21219_();
    }

    public float getMaxHealth() {
        return m_21233_();
    }

    public void setHealth(float health) {
        m_21153_(health);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return m_21120_(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_21008_(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return m_21205_();
    }

    public ItemStack getOffhandItem() {
        return m_21206_();
    }

    public void stopUsingItem() {
        m_5810_();
    }
}
