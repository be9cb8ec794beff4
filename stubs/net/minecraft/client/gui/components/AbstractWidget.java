// Stand-in for net.minecraft.client.gui.components.AbstractWidget (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

// Nothing is drawn or hit-tested, so a widget keeps only its message.
public abstract class AbstractWidget implements GuiEventListener {
    private final Component message;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

}
