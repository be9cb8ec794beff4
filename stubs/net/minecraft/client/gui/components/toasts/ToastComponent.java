// Stand-in for net.minecraft.client.gui.components.toasts.ToastComponent (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

// The toasts shown in the corner of the screen.
public class ToastComponent {
    private final List<Object> visible = new ArrayList<>();

    public void m_94919_() {
        visible.clear();
    }

    public void clear() {
        m_94919_();
    }
}
