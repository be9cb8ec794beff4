// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locked = new EnumMap<>(Goal.Flag.class);

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    /**
     * Goals run here in priority order, equal priorities by insertion; Minecraft keeps plain
     * insertion order.
     */
    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new Entry(priority, goal));
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
        locked.values().removeIf(owner -> owner == e);
    }

    private boolean canTake(Entry e) {
        for (Goal.Flag flag : e.goal.m_7684_()) {
            Entry owner = locked.get(flag);
            if (owner != null && owner != e && (owner.priority <= e.priority || !owner.goal.m_6767_())) return false;
        }
        return true;
    }

    public void m_25373_() {
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running && !e.goal.m_8045_()) stop(e);
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running || !canTake(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag flag : e.goal.m_7684_()) {
                Entry owner = locked.get(flag);
                if (owner != null && owner != e && owner.running) stop(owner);
                locked.put(flag, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running) e.goal.m_8037_();
        }
    }
}
