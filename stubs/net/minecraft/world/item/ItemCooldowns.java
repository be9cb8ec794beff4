// Stand-in for net.minecraft.world.item.ItemCooldowns (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        int[] c = cooldowns.get(item);
        return c != null && c[1] > tickCount;
    }

    public void m_41518_() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }

    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
    }

    public float m_41521_(Item item, float partialTicks) {
        int[] c = cooldowns.get(item);
        if (c == null || c[1] <= c[0]) return 0.0F;
        float left = c[1] - (tickCount + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / (c[1] - c[0])));
    }

    public void m_41527_(Item item) {
        cooldowns.remove(item);
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public boolean isOnCooldown(Item item) {
        return m_41519_(item);
    }

    public void removeCooldown(Item item) {
        m_41527_(item);
    }
}
