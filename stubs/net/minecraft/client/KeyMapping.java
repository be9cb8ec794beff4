// Stand-in for net.minecraft.client.KeyMapping (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
    }

    // The host presses (true) and releases (false) the key; each press counts one click.
    public void m_7249_(boolean down) {
        // Minecraft counts clicks in its static click method, not in setDown.
        if (down && !isDown) clickCount++;
        this.isDown = down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
