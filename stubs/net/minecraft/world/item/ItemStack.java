// Stand-in for net.minecraft.world.item.ItemStack (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Mirrors the game's stack for counts, damage, tags, enchantments and rarity, with simpler damage,
 * naming, enchantment and tooltip handling, as noted below.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    public static final ItemStack EMPTY = f_41583_;

    private final Item item;
    private int count;
    private CompoundTag tag;
    private Component customName;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public void m_41666_(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public int m_41741_() {
        return m_41720_().maxStackSize;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        copy.customName = customName;
        return copy;
    }

    public ItemStack m_255036_(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) copy.count = count;
        return copy;
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() {
        return m_41720_().maxDamage;
    }

    boolean damageable() {
        return !m_41619_() && m_41720_().maxDamage > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /**
     * Adds the full amount, while the game first lets Unbreaking cancel points using the random
     * source and tells the player's advancement trigger, and neither happens here.
     */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!damageable() || amount <= 0) return false;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /**
     * Unlike the game, breaking awards no item-broken statistic to a player.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || !damageable()) return;
        if (entity instanceof Player player && player.m_150110_().f_35937_) return;
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public boolean m_41614_() {
        return m_41720_().foodProperties != null;
    }

    /**
     * The game reads the name from the display tag, but here it comes from the field set by
     * m_41714_, so a name in a loaded or replaced tag is not shown.
     */
    public Component m_41786_() {
        if (customName != null) return customName;
        return m_41720_().m_7626_(this);
    }

    public ItemStack m_41714_(Component name) {
        this.customName = name;
        CompoundTag display = m_41784_().m_128469_("display");
        if (name == null) {
            display.m_128473_("Name");
        } else {
            display.m_128359_("Name", Component.Serializer.m_130703_(name));
        }
        tag.m_128365_("display", display);
        return this;
    }

    public boolean m_41793_() {
        return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag list = m_41784_().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantmentId(enchantment));
        entry.m_128405_("lvl", level);
        list.add(entry);
        tag.m_128365_("Enchantments", list);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        if (tag == null) return 0;
        String id = enchantmentId(enchantment);
        for (Tag t : tag.m_128437_("Enchantments", 10)) {
            if (t instanceof CompoundTag entry && id.equals(entry.m_128461_("id"))) return entry.m_128451_("lvl");
        }
        return 0;
    }

    /**
     * Derived from the description key, so "enchantment.minecraft.sharpness" gives
     * "minecraft:sharpness", while the game uses the registry key.
     */
    static String enchantmentId(Enchantment enchantment) {
        String key = enchantment.m_44704_();
        String[] parts = key.split("\\.", 3);
        return parts.length == 3 ? parts[1] + ":" + parts[2] : key;
    }

    public boolean m_41763_() {
        return damageable();
    }

    public String m_41778_() {
        return m_41720_().m_5524_();
    }

    public Rarity m_41791_() {
        Rarity base = m_41720_().rarity;
        if (!m_41793_()) return base;
        return switch (base) {
            case COMMON, UNCOMMON -> Rarity.RARE;
            case RARE -> Rarity.EPIC;
            default -> base;
        };
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    // Saved as the game saves a stack: "id", "Count" and its "tag".
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }

    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    // The name line, then the item's own lines.
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // The game also adds rarity colour, enchantment, attribute and advanced lines, but only
        // these two parts appear here.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public Item getItem() {
        return m_41720_();
    }

    public boolean is(Item other) {
        return m_150930_(other);
    }

    public int getCount() {
        return m_41613_();
    }

    public ItemStack copy() {
        return m_41777_();
    }

    public int getDamageValue() {
        return m_41773_();
    }

    public int getMaxDamage() {
        return m_41776_();
    }

    public CompoundTag getOrCreateTag() {
        return m_41784_();
    }

    public CompoundTag save(CompoundTag out) {
        return m_41739_(out);
    }

    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        return m_41651_(player, flag);
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return m_150942_(a, b);
    }
}
