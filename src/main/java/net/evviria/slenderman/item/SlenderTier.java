/*
 * Tool tier with a single constant holding fixed numeric stats, whose ingredient is the child soul
 * item, the same one SlenderArmorMaterial uses.
 */
package net.evviria.slenderman.item;

import net.evviria.slenderman.registry.ModItems;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum SlenderTier implements Tier {
    SLENDER;

    @Override
    public int m_6609_() {
        return 3000;
    }

    @Override
    public float m_6624_() {
        return 9.0f;
    }

    @Override
    public float m_6631_() {
        return 5.0f;
    }

    @Override
    public int m_6604_() {
        return 4;
    }

    @Override
    public int m_6601_() {
        return 30;
    }

    @Override
    public Ingredient m_6282_() {
        // The registry entry is read on each call, not when the enum is built.
        return Ingredient.m_43929_(ModItems.CHILD_SOUL.get());
    }
}
