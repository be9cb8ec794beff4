/*
 * Armor material with a single constant whose durability, defence and other stats come from fixed
 * numbers, and whose ingredient is the child soul item.
 */
package net.evviria.slenderman.item;

import net.evviria.slenderman.registry.ModItems;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum SlenderArmorMaterial implements ArmorMaterial {
    SLENDER;

    private static final int[] BASE_DURABILITY = new int[]{13, 15, 16, 11};
    private static final int DURABILITY_FACTOR = 35;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // index reverses the type order, so the array reads boots, leggings, chestplate, helmet: a
        // helmet gets 11 * 35 = 385, a chestplate 16 * 35 = 560, leggings 525 and boots 455.
        return BASE_DURABILITY[index(type)] * DURABILITY_FACTOR;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // The four values add up to 20 over a full set.
        return switch (type) {
            case HELMET -> 3;
            case CHESTPLATE -> 8;
            case LEGGINGS -> 6;
            case BOOTS -> 3;
        };
    }

    private static int index(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 3;
            case CHESTPLATE -> 2;
            case LEGGINGS -> 1;
            case BOOTS -> 0;
        };
    }

    @Override
    public int m_6646_() {
        return 30;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11678_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(ModItems.CHILD_SOUL.get());
    }

    @Override
    public String m_6082_() {
        return "dg_slender:slender";
    }

    @Override
    public float m_6651_() {
        return 2.5f;
    }

    @Override
    public float m_6649_() {
        return 0.05f;
    }
}
