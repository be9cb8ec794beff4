// Stand-in for net.minecraftforge.client.gui.CreativeTabsScreenPage (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.gui;

import java.util.List;
import net.minecraft.world.item.CreativeModeTab;

// One page of tabs on the creative screen.
public class CreativeTabsScreenPage {
    private final List<CreativeModeTab> tabs;

    public CreativeTabsScreenPage(List<CreativeModeTab> tabs) {
        this.tabs = List.copyOf(tabs);
    }

    public List<CreativeModeTab> getVisibleTabs() {
        return tabs;
    }
}
