// Stand-in for net.minecraft.world.item.enchantment.Enchantments (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44977_ = new Enchantment("sharpness", 5);
    public static final Enchantment f_44980_ = new Enchantment("knockback", 2);
    public static final Enchantment f_44981_ = new Enchantment("fire_aspect", 2);
    public static final Enchantment f_44985_ = new Enchantment("silk_touch", 1);
    public static final Enchantment f_44986_ = new Enchantment("unbreaking", 3);
    public static final Enchantment f_44987_ = new Enchantment("fortune", 3);
}
