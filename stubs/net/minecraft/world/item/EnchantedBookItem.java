// Stand-in for net.minecraft.world.item.EnchantedBookItem (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
