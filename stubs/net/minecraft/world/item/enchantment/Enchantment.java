// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String descriptionId;
    private final int maxLevel;

    Enchantment(String name, int maxLevel) {
        this.descriptionId = "enchantment.minecraft." + name;
        this.maxLevel = maxLevel;
    }

    public String m_44704_() {
        return descriptionId;
    }

    int maxLevel() {
        return maxLevel;
    }
}
