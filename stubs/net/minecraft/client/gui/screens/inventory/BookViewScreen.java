// Stand-in for net.minecraft.client.gui.screens.inventory.BookViewScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
        // A page key at the first or last page falls through to the base handler and returns
        // false; Minecraft's screen reports true there.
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

        // A book's pages from its "pages" tag: a written book's pages are JSON text, a book and quill's plain;
        // any other item has none.
        static BookAccess m_98308_(ItemStack stack) {
            boolean written = stack.m_150930_(Items.f_42615_);
            List<String> pages = new ArrayList<>();
            if (stack.m_41782_()) for (Tag page : stack.m_41783_().m_128437_("pages", 8)) {
                String raw = ((StringTag) page).m_7916_();
                pages.add(written ? plain(raw) : raw);
            }
            return new BookAccess() {
                public int m_5732_() {
                    return pages.size();
                }

                public FormattedText m_7303_(int index) {
                    return Component.m_237113_(index >= 0 && index < pages.size() ? pages.get(index) : "");
                }
            };
        }

        private static String plain(String json) {
            try {
                return text(JsonParser.parseString(json));
            } catch (RuntimeException notJson) {
                return json;
            }
        }

        private static String text(JsonElement e) {
            if (e.isJsonPrimitive()) return e.getAsString();
            StringBuilder out = new StringBuilder();
            if (e.isJsonArray()) for (JsonElement part : e.getAsJsonArray()) out.append(text(part));
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("text")) out.append(o.get("text").getAsString());
                if (o.has("extra")) out.append(text(o.get("extra")));
            }
            return out.toString();
        }
    }
}
