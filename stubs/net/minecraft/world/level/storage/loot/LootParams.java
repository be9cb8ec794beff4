// Stand-in for net.minecraft.world.level.storage.loot.LootParams (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;


public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParameter(LootContextParam<T> param) {
        // A missing parameter gives null here; the game's lookup throws.
        return (T) params.get(param);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        // As in the game, a roll that lacks a parameter its kind requires is refused.
        public LootParams m_287235_(LootContextParamSet set) {
            // Only required parameters are checked; the game also refuses ones the set does not
            // allow.
            for (LootContextParam<?> required : set.required())
                if (!params.containsKey(required)) throw new IllegalArgumentException("Missing required parameters: " + required);
            return new LootParams(level, Map.copyOf(params));
        }
    }
}
