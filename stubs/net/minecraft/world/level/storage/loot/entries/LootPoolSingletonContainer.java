// Stand-in for net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, List<LootItemFunction> functions) {
        this.weight = weight;
        this.functions = List.copyOf(functions);
    }

    // Host side: the entry's weight among its pool's entries, and the stacks it gives for one pick.
    public int weight() {
        return weight;
    }

    /**
     * An entry that does not override this adds no stacks here; in Minecraft, the entry's
     * item-creating method is abstract.
     */
    public void createItems(Consumer<ItemStack> out, LootParams params) {
    }

    protected ItemStack applyFunctions(ItemStack stack, LootParams params) {
        for (LootItemFunction f : functions) stack = f.apply(stack, params);
        return stack;
    }

    static Builder<?> simpleBuilder(BiFunction<Integer, List<LootItemFunction>, LootPoolSingletonContainer> factory) {
        return new EntryBuilder(factory);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected int weight = 1;
        protected final List<LootItemFunction> functions = new ArrayList<>();

        public T m_79707_(int weight) {
            this.weight = weight;
            return m_6897_();
        }

        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.m_7453_());
            return m_6897_();
        }
    }

    static final class EntryBuilder extends Builder<EntryBuilder> {
        private final BiFunction<Integer, List<LootItemFunction>, LootPoolSingletonContainer> factory;

        EntryBuilder(BiFunction<Integer, List<LootItemFunction>, LootPoolSingletonContainer> factory) {
            this.factory = factory;
        }

        @Override
        protected EntryBuilder m_6897_() {
            return this;
        }

        @Override
        public LootPoolEntryContainer m_7512_() {
            return factory.apply(weight, functions);
        }
    }
}
