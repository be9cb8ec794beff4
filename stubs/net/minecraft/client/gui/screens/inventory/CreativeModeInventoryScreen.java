// Stand-in for net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.CreativeTabsScreenPage;

// The creative inventory: tabs on pages (vanilla tabs on the first, the others ten a page), a 9 x 5 grid
// that scrolls over the selected tab's items, and a search box on the search tab.
public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private final List<CreativeTabsScreenPage> pages = new ArrayList<>();
    private CreativeTabsScreenPage currentPage;
    /**
     * Each screen starts again from the tab chosen in the constructor; in Minecraft this field is
     * static, so the last chosen tab stays selected when the screen is opened again.
     */
    private CreativeModeTab selectedTab;
    private EditBox searchBox;
    private float scrollOffs;

    public CreativeModeInventoryScreen(Player player) {
        this(player, player.m_9236_().m_246046_(), false);
    }

    public CreativeModeInventoryScreen(Player player, FeatureFlagSet features, boolean hasPermissions) {
        super(new ItemPickerMenu(player), player.m_150109_(), Component.m_237113_(""));
        List<CreativeModeTab> vanilla = new ArrayList<>();
        List<CreativeModeTab> others = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
            ResourceLocation id = BuiltInRegistries.f_279662_.m_7981_(tab);
            (id != null && id.m_135827_().equals("minecraft") ? vanilla : others).add(tab);
        }
        pages.add(new CreativeTabsScreenPage(vanilla));
        for (int i = 0; i < others.size(); i += 10) pages.add(new CreativeTabsScreenPage(others.subList(i, Math.min(i + 10, others.size()))));
        currentPage = pages.get(0);
        selectedTab = CreativeModeTabs.m_258007_();
    }

    @Override
    protected void m_7856_() {
        // The box sits at a fixed 82, 6 and is not offset by the screen's left and top positions,
        // as Minecraft's is.
        searchBox = new EditBox(f_96547_, 82, 6, 80, 9, Component.m_237115_("itemGroup.search"));
        m_98560_(selectedTab);
    }

    public CreativeTabsScreenPage getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(CreativeTabsScreenPage page) {
        this.currentPage = page;
    }

    private void m_98560_(CreativeModeTab tab) {
        selectedTab = tab;
        f_97732_.f_98639_.clear();
        // Every tab other than search just lists its display items, and the search text is kept
        // when switching to search; Minecraft shows the player's inventory for the inventory tab
        // and saved hotbars for the hotbar tab, and clears the search text on a tab change.
        if (tab == CreativeModeTabs.m_258007_()) {
            m_7522_(searchBox);
            refreshSearchResults();
        } else {
            m_7522_(null);
            f_97732_.f_98639_.addAll(tab.m_260957_());
        }
        scrollOffs = 0.0F;
        f_97732_.m_98642_(0.0F);
    }

    // A query with ':' matches item ids (namespace prefix, path part); otherwise the item's name.
    private void refreshSearchResults() {
        f_97732_.f_98639_.clear();
        String query = searchBox.m_94155_().toLowerCase(Locale.ROOT);
        for (ItemStack stack : CreativeModeTabs.m_258007_().m_260957_()) {
            if (query.isEmpty() || matches(stack, query)) f_97732_.f_98639_.add(stack);
        }
        scrollOffs = 0.0F;
        f_97732_.m_98642_(0.0F);
    }

    private static boolean matches(ItemStack stack, String query) {
        int colon = query.indexOf(':');
        if (colon < 0) return stack.m_41786_().getString().toLowerCase(Locale.ROOT).contains(query);
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return id != null && id.m_135827_().startsWith(query.substring(0, colon)) && id.m_135815_().contains(query.substring(colon + 1));
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (selectedTab != CreativeModeTabs.m_258007_()) return false;
        String before = searchBox.m_94155_();
        if (!searchBox.m_5534_(character, modifiers)) return false;
        if (!before.equals(searchBox.m_94155_())) refreshSearchResults();
        return true;
    }

    // The wheel moves the grid by rows (delta > 0 up); only a tab with more than one screen of items scrolls.
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int rows = (f_97732_.f_98639_.size() + 8) / 9 - 5;
        if (rows <= 0) return false;
        scrollOffs = Math.max(0.0F, Math.min(1.0F, (float) (scrollOffs - delta / rows)));
        f_97732_.m_98642_(scrollOffs);
        return true;
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        private static final int SLOTS = 45;
        public final NonNullList<ItemStack> f_98639_ = NonNullList.m_122779_();
        private final NonNullList<ItemStack> shown = NonNullList.m_122780_(SLOTS, ItemStack.f_41583_);

        public ItemPickerMenu(Player player) {
            super(0);
            Container grid = new Container() {
                public int m_6643_() {
                    return SLOTS;
                }

                public ItemStack m_8020_(int slot) {
                    return shown.get(slot);
                }

                public void m_6836_(int slot, ItemStack stack) {
                    shown.set(slot, stack);
                }
            };
            for (int i = 0; i < SLOTS; i++) m_38897_(new Slot(grid, i, 9 + i % 9 * 18, 18 + i / 9 * 18));
            for (int i = 0; i < 9; i++) m_38897_(new Slot(player.m_150109_(), i, 9 + i * 18, 112));
        }

        // Shows the rows from the scroll position (0 top, 1 bottom).
        public void m_98642_(float position) {
            int rows = (f_98639_.size() + 8) / 9 - 5;
            int first = Math.max(0, (int) (position * rows + 0.5F));
            for (int i = 0; i < SLOTS; i++) {
                int index = first * 9 + i;
                shown.set(i, index < f_98639_.size() ? f_98639_.get(index) : ItemStack.f_41583_);
            }
        }
    }
}
