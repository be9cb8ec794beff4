/*
 * A single-constant armor material for the Jeff pieces, with each per-type value chosen by a
 * switch over ArmorItem.Type. The first switch maps a type to an index into DURABILITY and
 * multiplies the entry by 20. The repair ingredient is built from the BLOODY_RAG registry entry
 * each time m_6230_ is called.
 */
package net.evviria.slenderman.item.jeff;

import net.evviria.slenderman.registry.ModItems;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

@SuppressWarnings("deprecation")
public enum JeffArmorMaterial implements ArmorMaterial {
    JEFF;

    // Indexed boots, leggings, chestplate, helmet
    private static final int[] DURABILITY = { 13, 15, 16, 11 };

    @Override
    public int m_266425_(ArmorItem.Type t) {
        int i = switch (t) {
            case BOOTS -> 0;
            case LEGGINGS -> 1;
            case CHESTPLATE -> 2;
            case HELMET -> 3;
        };
        // A chestplate maps to index 2, so 16 * 20 = 320; boots give 13 * 20 = 260.
        return DURABILITY[i] * 20;
    }

    @Override
    public int m_7366_(ArmorItem.Type t) {
        // A full set adds up to 2 + 4 + 5 + 2 = 13.
        return switch (t) {
            case BOOTS -> 2;
            case LEGGINGS -> 4;
            case CHESTPLATE -> 5;
            case HELMET -> 2;
        };
    }

    @Override
    public int m_6646_() { return 22; }

    @Override
    public SoundEvent m_7344_() { return SoundEvents.f_11678_; }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(ModItems.BLOODY_RAG.get());
    }

    @Override
    public String m_6082_() { return "dg_slender:jeff"; }

    @Override
    public float m_6651_() { return 0.5f; }

    @Override
    public float m_6649_() { return 0.0f; }
}
