// Stand-in for net.minecraft.advancements.AdvancementProgress (Minecraft, not served here): only what the mod calls.
package net.minecraft.advancements;

import java.util.Set;

// A player's progress on one advancement: done once every criterion is granted.
public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> granted;

    public AdvancementProgress(Set<String> criteria, Set<String> granted) {
        this.criteria = criteria;
        this.granted = granted;
    }

    public boolean m_8193_() {
        // Needs every criterion, where Minecraft needs one from each requirement group.
        return !criteria.isEmpty() && granted.containsAll(criteria);
    }
}
