// Stand-in for net.minecraft.client.gui.components.EditBox (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

// A one-line text field: typed characters go in while it has focus, up to its maximum length.
public class EditBox extends AbstractWidget {
    private String value = "";
    private final int maxLength = 32;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
    }

    public void m_94144_(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    // Printable characters (not section signs or control characters) are inserted at the end.
    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!focused || character == '\u00a7' || character < ' ' || character == 127) return false;
        // Minecraft inserts at the cursor and replaces any selection; this stub has no cursor.
        if (value.length() < maxLength) value += character;
        return true;
    }
}
