// Stand-in for net.minecraft.world.level.storage.loot.LootPool (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import java.util.function.Consumer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final String name;
    private final List<LootPoolEntryContainer> entries;
    private final NumberProvider rolls;

    private LootPool(String name, List<LootPoolEntryContainer> entries, NumberProvider rolls) {
        this.name = name;
        this.entries = List.copyOf(entries);
        this.rolls = rolls;
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.m_7512_());
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(name, entries, rolls);
        }
    }

    // Host side: one pool's rolls, each picking an entry by weight.
    public void addRandomItems(Consumer<ItemStack> out, RandomSource random, LootParams params) {
        // No bonus rolls, pool conditions or pool functions apply here, unlike the game.
        int rollCount = (int) Math.floor(rolls.sample(random));
        for (int r = 0; r < rollCount; r++) {
            int total = 0;
            // Raw weights are summed; the game adds quality times luck and leaves out entries
            // whose conditions fail.
            for (LootPoolEntryContainer e : entries) if (e instanceof LootPoolSingletonContainer s) total += s.weight();
            if (total <= 0) return;
            int pick = random.m_188503_(total);
            for (LootPoolEntryContainer e : entries) {
                if (!(e instanceof LootPoolSingletonContainer s)) continue;
                pick -= s.weight();
                if (pick < 0) {
                    s.createItems(out, params);
                    break;
                }
            }
        }
    }
}
