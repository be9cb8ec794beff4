// Stand-in for net.minecraft.world.level.storage.loot.functions.SetNbtFunction (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public class SetNbtFunction implements LootItemFunction {
    private final CompoundTag tag;

    SetNbtFunction(CompoundTag tag) {
        this.tag = tag.m_6426_();
    }

    public static LootItemFunction.Builder m_81187_(CompoundTag tag) {
        return () -> new SetNbtFunction(tag);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootParams params) {
        stack.m_41784_().m_128391_(tag);
        return stack;
    }
}
