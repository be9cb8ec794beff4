// Stand-in for net.minecraft.client.gui.screens.inventory.BookViewScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class BookViewScreen extends Screen {
    public interface BookAccess {
    }
}
