// Stand-in for net.minecraft.client.gui.screens.ChatScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    /**
     * The initial text is dropped; Minecraft's ChatScreen puts it in its input box.
     */
    public ChatScreen(String initial) {
        super(Component.m_237115_("chat_screen.title"));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
