// Stand-in for net.minecraft.world.entity.player.Player (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.util.Unit;
import com.mojang.datafixers.util.Either;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

/**
 * Holds the player's inventory, menus, food, sleep and experience, and posts Forge's tick, attack
 * and wake-up events where the game does, leaving out much of the game's detail as noted below.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    private final List<Component> messages = new ArrayList<>();
    protected GameType gameMode = GameType.SURVIVAL;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int f_36079_;
    public float f_36099_;
    public float f_36100_;
    private int experienceLevel;
    private float experienceProgress;
    private int containerCounter;
    private int sleepCounter;
    public final InventoryMenu inventoryMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
        this.inventoryMenu = f_36095_;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    /**
     * The game's player also gets attack speed and luck; only attack damage 1.0 and movement speed
     * 0.1 are added here.
     */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    // Saves the inventory (by container slot), selected slot and total experience, as the game's player data does.
    @Override
    public void m_7380_(CompoundTag tag) {
        // The game saves armour from slot 100 and the offhand at 150; here slots are flat indices
        // (armour 36–39, offhand 40), and level, progress, food and abilities are not written.
        super.m_7380_(tag);
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack s = inventory.m_8020_(i);
            if (s.m_41619_()) continue;
            CompoundTag slot = s.m_41739_(new CompoundTag());
            slot.m_128344_("Slot", (byte) i);
            items.add(slot);
        }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("XpTotal", f_36079_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_6211_();
        for (Tag t : tag.m_128437_("Inventory", 10)) {
            CompoundTag slot = (CompoundTag) t;
            inventory.m_6836_(slot.m_128445_("Slot") & 255, ItemStack.m_41712_(slot));
        }
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36079_ = tag.m_128451_("XpTotal");
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    @Override
    public String m_6302_() {
        return gameProfile.getName();
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    @Override
    public Component m_5446_() {
        return m_8077_() ? m_7770_() : m_7755_();
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        // The game lowers eye height for crouching, swimming and gliding poses; here it is 1.62 in
        // every pose.
        return 1.62F;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public PlayerEnderChestContainer m_36327_() {
        return enderChest;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) foodData.m_38703_(exhaustion);
    }

    public void m_36246_(net.minecraft.stats.Stat<?> stat) {
        m_6278_(stat, 1);
    }

    // Only a server player keeps statistics.
    public void m_6278_(net.minecraft.stats.Stat<?> stat, int amount) {
    }

    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public boolean m_36170_(PlayerModelPart part) {
        return true;
    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public List<Component> messages() {
        return messages;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.selectedSlot(), stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        Vec3 look = m_20252_(1.0F).m_82490_(0.3);
        item.m_20334_(look.f_82479_, look.f_82480_ + 0.1, look.f_82481_);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    public void m_36384_(boolean efficiency) {
        if (m_21254_()) {
            cooldowns.m_41524_(m_21211_().m_41720_(), 100);
            m_5810_();
        }
    }

    public boolean m_7099_(Player other) {
        return true;
    }

    public boolean canReach(Entity entity, double padding) {
        double reach = (m_7500_() ? 5.0 : 3.0) + padding;
        Vec3 eye = m_146892_();
        AABB box = entity.m_20191_();
        double cx = Math.max(box.f_82288_, Math.min(eye.f_82479_, box.f_82291_));
        double cy = Math.max(box.f_82289_, Math.min(eye.f_82480_, box.f_82292_));
        double cz = Math.max(box.f_82290_, Math.min(eye.f_82481_, box.f_82293_));
        return eye.m_82557_(new Vec3(cx, cy, cz)) < reach * reach;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // The game also ignores drowning, fall, fire and freeze damage when their game rules are
        // off; that check is missing here.
        return super.m_6673_(source) || abilities.f_35934_ && !source.bypassesInvulnerability();
    }

    // Lying down in a bed; ServerPlayer first checks whether the player may sleep.
    public Either<BedSleepingProblem, Unit> m_7720_(BlockPos bed) {
        m_21250_(bed);
        this.sleepCounter = 0;
        return Either.right(Unit.INSTANCE);
    }

    // Getting up, as Forge runs it: the wake-up event first.
    public void m_6145_(boolean wakeImmediately, boolean updateLevel) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevel));
        // The game also resets the sleep counter here, to 0 or 100; this leaves it as it was.
        m_5796_();
    }

    public boolean m_36318_() {
        return m_5803_() && sleepCounter >= 100;
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack food) {
        FoodProperties props = food.m_41720_().m_41473_();
        if (props != null) foodData.eat(props);
        return super.m_5584_(level, food);
    }

    @Override
    protected void m_6153_() {
        // The game removes the body once deathTime reaches 20; here the count only rises and the
        // entity stays.
        ++this.f_20919_;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        if (m_5803_()) sleepCounter = Math.min(100, sleepCounter + 1);
        if (!m_9236_().f_46443_) {
            foodData.m_38711_(this);
            this.f_36100_ = this.f_36099_;
            float bob = m_20096_() && !m_21224_() ? (float) Math.min(0.1, m_20184_().m_165924_()) : 0.0F;
            this.f_36099_ += (bob - this.f_36099_) * 0.4F;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_8107_() {
        inventory.m_36404_();
        super.m_8107_();
    }

    // A melee hit, as the game runs it: Forge's attack event, the hit with the attack damage (a held sword's
    // main-hand modifier added), then the weapon's hurtEnemy.
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        ItemStack weapon = m_21205_();
        // Unlike the game, there is no cooldown scaling, critical hit, knockback, sweep or
        // enchantment damage.
        float damage = (float) m_21133_(Attributes.f_22281_) + (weapon.m_41720_() instanceof SwordItem sword ? sword.m_43299_() : 0.0F);
        if (target.m_6469_(m_269291_().m_269075_(this), damage)
                && target instanceof LivingEntity living && !weapon.m_41619_()) {
            weapon.m_41720_().m_7579_(weapon, living, this);
        }
    }

    // Right-click on an entity: the entity's own interaction first, then the held item's.
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        InteractionResult r = entity.m_6096_(this, hand);
        if (r != InteractionResult.PASS) return r;
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && entity instanceof LivingEntity living) return stack.m_41720_().m_6880_(stack, this, living, hand);
        return InteractionResult.PASS;
    }

    public enum BedSleepingProblem {
        NOT_POSSIBLE_NOW, OTHER_PROBLEM
    }

    // A block's menu opens on the server: the player's container becomes the new menu (the client is not
    // sent a screen here). The old menu is closed first.
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != f_36095_) m_6915_();
        // The game's base player opens nothing; here the counter only grows, so ids run 2, 3 …
        // 100, 1, 2 and so on.
        int id = ++containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(id, inventory, this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(id);
    }

    // Back to the inventory menu; the closed menu hands back what the cursor held.
    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    // The abilities are sent to the client; both sides share this object here, so there is nothing to send.
    public void m_6885_() {
    }

    // Points move the progress bar; whole bars become levels (up or down), the total never drops below 0.
    public void m_6756_(int points) {
        // No score or level-up sound, unlike the game. At level 0 (7 needed), 10 points give
        // progress 10/7, which the loop turns into level 1 with 3/9.
        experienceProgress += (float) points / xpNeededForNextLevel();
        f_36079_ = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, (long) f_36079_ + points));
        while (experienceProgress < 0.0F) {
            float left = experienceProgress * xpNeededForNextLevel();
            if (experienceLevel > 0) {
                experienceLevel--;
                experienceProgress = 1.0F + left / xpNeededForNextLevel();
            } else {
                experienceProgress = 0.0F;
            }
        }
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * xpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= xpNeededForNextLevel();
        }
    }

    private int xpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public Inventory getInventory() {
        return m_150109_();
    }

    public ItemCooldowns getCooldowns() {
        return m_36335_();
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        m_5661_(message, actionBar);
    }
}
