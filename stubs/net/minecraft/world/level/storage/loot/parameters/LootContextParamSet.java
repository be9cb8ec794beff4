// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

// The parameters a kind of loot roll must be given.
public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;

    public LootContextParamSet(Set<LootContextParam<?>> required) {
        this.required = required;
    }

    public Set<LootContextParam<?>> required() {
        return required;
    }
}
