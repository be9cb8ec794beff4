// Stand-in for net.minecraft.server.PlayerAdvancements (Minecraft, not served here): only what the mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<Advancement, Set<String>> granted = new HashMap<>();
    private ServerPlayer player;

    public boolean m_135988_(Advancement advancement, String criterion) {
        // Any criterion name is recorded here, even unknown ones, with no rewards, unlike
        // Minecraft.
        return granted.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return new AdvancementProgress(advancement.m_138325_().keySet(), granted.computeIfAbsent(advancement, a -> new HashSet<>()));
    }

    public void m_135979_(ServerPlayer player) {
        this.player = player;
    }
}
