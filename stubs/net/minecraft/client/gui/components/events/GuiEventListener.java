// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components.events;

// Something on screen that takes typed characters, wheel turns and focus.
public interface GuiEventListener {
    default boolean m_5534_(char character, int modifiers) {
        return false;
    }

    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    default void m_93692_(boolean focused) {
    }
}
