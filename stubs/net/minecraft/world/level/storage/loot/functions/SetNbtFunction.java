// Stand-in for net.minecraft.world.level.storage.loot.functions.SetNbtFunction (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.nbt.CompoundTag;

public class SetNbtFunction implements LootItemFunction {
    private final CompoundTag tag;

    SetNbtFunction(CompoundTag tag) {
        this.tag = tag.m_6426_();
    }

    public static LootItemFunction.Builder m_81187_(CompoundTag tag) {
        return () -> new SetNbtFunction(tag);
    }
}
