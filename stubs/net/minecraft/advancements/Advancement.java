// Stand-in for net.minecraft.advancements.Advancement (Minecraft, not served here): only what the mod calls.
package net.minecraft.advancements;

import java.util.Map;

public class Advancement {
    private final Map<String, Criterion> criteria;

    public Advancement(Map<String, Criterion> criteria) {
        this.criteria = Map.copyOf(criteria);
    }

    public Map<String, Criterion> m_138325_() {
        return criteria;
    }
}
