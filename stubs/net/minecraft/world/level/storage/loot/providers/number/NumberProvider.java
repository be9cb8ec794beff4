// Stand-in for net.minecraft.world.level.storage.loot.providers.number.NumberProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

public interface NumberProvider {
}
