// Stand-in for net.minecraft.world.level.storage.loot.LootPool (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

public class LootPool {
    public static class Builder {
    }
}
