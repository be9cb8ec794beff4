// Stand-in for net.minecraft.world.item.ArmorItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    protected final ArmorItem.Type f_265916_;
    private final ArmorMaterial material;
    private final int defense;

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.maxDamage == 0 ? properties.m_41503_(material.m_266425_(type)) : properties);
        this.material = material;
        this.f_265916_ = type;
        this.defense = material.m_7366_(type);
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
        return material.m_6230_().test(repairCandidate) || super.m_6832_(stack, repairCandidate);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        EquipmentSlot slot = f_265916_.m_266308_();
        ItemStack worn = player.m_6844_(slot);
        // Unlike the game, this stub also swaps away a worn piece cursed with binding and records
        // no item-used statistic.
        if (ItemStack.m_41728_(held, worn) && held.m_41613_() == worn.m_41613_()) {
            return InteractionResultHolder.m_19100_(held);
        }
        ItemStack toHand = worn.m_41619_() ? ItemStack.f_41583_ : worn.m_41777_();
        player.m_8061_(slot, held.m_41777_());
        held.m_41764_(0);
        return InteractionResultHolder.m_19092_(toHand, level.f_46443_);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot m_266308_() {
            return slot;
        }

        public String m_266355_() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
