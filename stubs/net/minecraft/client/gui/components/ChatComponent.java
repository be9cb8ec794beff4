// Stand-in for net.minecraft.client.gui.components.ChatComponent (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

// The chat lines shown on screen and the lines the player typed.
public class ChatComponent {
    private final List<Component> messages = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {
    }

    public void clearMessages(boolean clearSentHistory) {
        messages.clear();
        if (clearSentHistory) sent.clear();
    }
}
