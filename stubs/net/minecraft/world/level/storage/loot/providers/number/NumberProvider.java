// Stand-in for net.minecraft.world.level.storage.loot.providers.number.NumberProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;


public interface NumberProvider {
    // Host side: the number drawn for one roll (getFloat in the game).
    float sample(RandomSource random);
}
