// Stand-in for net.minecraft.client.gui.screens.inventory.BookViewScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import org.lwjgl.glfw.GLFW;

public class BookViewScreen extends Screen {
    private final BookAccess bookAccess;
    private int currentPage;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.m_237113_(""));
        this.bookAccess = bookAccess;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_PAGE_UP && currentPage > 0) currentPage--;
        else if (key == GLFW.GLFW_KEY_PAGE_DOWN && currentPage < bookAccess.m_5732_() - 1) currentPage++;
        else return super.m_7933_(key, scanCode, modifiers);
        return true;
    }

    // Lays out the current page's text; nothing is drawn.
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        for (var line : f_96547_.m_92923_(bookAccess.m_7303_(currentPage), 114))
            graphics.m_280649_(f_96547_, line, (f_96543_ - 192) / 2 + 36, 32, 0, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public interface BookAccess {
        int m_5732_();

        FormattedText m_7303_(int index);
    }
}
