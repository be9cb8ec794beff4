// Stand-in for net.minecraft.world.level.storage.loot.providers.number.ConstantValue (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;


public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue m_165692_(float value) {
        return new ConstantValue(value);
    }

    @Override
    public float sample(RandomSource random) {
        return value;
    }
}
