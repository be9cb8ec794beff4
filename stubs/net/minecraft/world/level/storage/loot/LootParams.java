// Stand-in for net.minecraft.world.level.storage.loot.LootParams (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

public class LootParams {
    public static class Builder {
    }
}
