// Stand-in for net.minecraft.world.item.CreativeModeTabs (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraftforge.registries.ForgeRegistries;

// The registered tabs (the mod's and the search tab; the stand-in has no other vanilla tabs); the search tab
// shows every tab's items.
public class CreativeModeTabs {
    private static final CreativeModeTab SEARCH = search();
    private static CreativeModeTab.ItemDisplayParameters cachedParameters;

    private static CreativeModeTab search() {
        CreativeModeTab tab = CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.search")).m_257737_(() -> new ItemStack(Items.f_42517_)).m_257652_();
        ForgeRegistries.<CreativeModeTab>forKey(Registries.f_279569_).register(new ResourceLocation("search"), tab);
        return tab;
    }

    public static List<CreativeModeTab> m_257388_() {
        List<CreativeModeTab> tabs = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_) tabs.add(tab);
        return tabs;
    }

    public static CreativeModeTab m_258007_() {
        return SEARCH;
    }

    // Rebuilds every tab when the parameters change, and the search tab from all of them; true if it rebuilt.
    public static boolean m_269226_(FeatureFlagSet features, boolean hasPermissions, RegistryAccess registries) {
        // Only the permission flag is compared, so changed features or registries never trigger a
        // rebuild; the game compares all three.
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(hasPermissions);
        if (parameters.equals(cachedParameters)) return false;
        cachedParameters = parameters;
        List<ItemStack> all = new ArrayList<>();
        for (CreativeModeTab tab : m_257388_()) {
            if (tab == SEARCH) continue;
            tab.buildContents(parameters);
            all.addAll(tab.m_261235_());
        }
        SEARCH.setContents(all);
        return true;
    }
}
