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

public class CreativeModeTabs {
    private static final CreativeModeTab SEARCH = search();
    private static CreativeModeTab.ItemDisplayParameters cachedParameters;

    private static CreativeModeTab search() {
        CreativeModeTab tab = CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.search")).m_257652_();
        ForgeRegistries.<CreativeModeTab>forKey(Registries.f_279569_).register(new ResourceLocation("search"), tab);
        return tab;
    }

    public static CreativeModeTab m_258007_() {
        return SEARCH;
    }

    // Builds every tab's items from its generator (when the parameters changed), and the search tab from all of them.
    public static boolean m_269226_(FeatureFlagSet features, boolean hasPermissions, RegistryAccess registries) {
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(hasPermissions);
        if (parameters.equals(cachedParameters)) return false;
        cachedParameters = parameters;
        List<ItemStack> all = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
            if (tab == SEARCH) continue;
            tab.buildContents(parameters);
            all.addAll(tab.m_260957_());
        }
        SEARCH.setDisplayItems(all);
        return true;
    }
}
