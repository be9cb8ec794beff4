/*
 * Builds six creative tabs under dg_slender: one per creature (Jeff, John, Squidward, Smile Dog,
 * Rake) and a main tab. Each creature list is a fixed item list passed through withLore, which
 * splices in that creature's LoreItems chain. The main tab rebuilds the union of every themed list
 * plus LocationContent.ITEMS and shows each remaining ModItems entry, so adding an item to a
 * themed list also hides it from main. withTabsBefore chains the tabs in the order MAIN, JEFF,
 * JOHN, SQUID, SMILE, RAKE.
 */
package net.evviria.slenderman.registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.evviria.slenderman.item.john.ImmortalBladeItem;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.lore.LoreItems;
import net.evviria.slenderman.lore.LoreKind;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "dg_slender");

    // Each creature's items get their own tab; the main tab lists every other mod item.

    private static List<RegistryObject<Item>> jeffItems() {
        // false appends the lore chain after the music disc, at the end of the tab.
        return ModCreativeTabs.withLore(List.of(ModItems.JEFF_SPAWN_EGG, ModItems.JEFF_KNIFE,
                ModItems.JEFF_SMILE, ModItems.JEFF_HOODIE, ModItems.JEFF_PANTS,
                ModItems.JEFF_SNEAKERS, ModItems.BLEACH, ModItems.JEFF_LIGHTER,
                ModItems.BLOODY_RAG, ModItems.NEWSPAPER, ModItems.FAMILY_PHOTO,
                ModItems.MUSIC_DISC_JEFF), LoreKind.JEFF, false);
    }

    private static List<RegistryObject<Item>> johnItems() {
        // true inserts the lore chain just before the last entry, so MUSIC_DISC_JOHN stays last;
        // with these 12 entries the chain starts at index 11.
        return ModCreativeTabs.withLore(List.of(ModItems.JOHN_SPAWN_EGG, ModItems.BABY_JOHN_SPAWN_EGG,
                ModItems.SPRINTING_JOHN_SPAWN_EGG, ModItems.HUGGING_JOHN_SPAWN_EGG,
                ModItems.MEGA_JOHN_SPAWN_EGG, ModItems.IMMORTALITY_GEM,
                ModItems.IMMORTAL_BLADE, ModItems.UNBREAKABLE_ROD, ModItems.JOHN_TEAR,
                ModItems.CURSED_TOTEM, ModItems.TITAN_ALTAR,
                ModItems.MUSIC_DISC_JOHN), LoreKind.JOHN, true);
    }

    private static List<RegistryObject<Item>> squidItems() {
        return ModCreativeTabs.withLore(List.of(ModItems.SQUIDWARD_SPAWN_EGG, ModItems.CLARINET,
                ModItems.SQUID_SHOTGUN, ModItems.SHOTGUN_SHELL, ModItems.SQUID_PILLS,
                ModItems.BLOOD_TEARS, ModItems.RED_MIST_EYES, ModItems.MIST_LENS,
                ModItems.SQUID_NOTE, ModItems.MUSIC_DISC_SQUID), LoreKind.SQUID, false);
    }

    private static List<RegistryObject<Item>> smileItems() {
        return ModCreativeTabs.withLore(List.of(ModItems.SMILE_DOG_SPAWN_EGG, ModItems.SMILE_JPG,
                ModItems.CURSED_MEAT, ModItems.SMILE_BONE, ModItems.SMILE_FANG,
                ModItems.LOYALTY_COLLAR, ModItems.NIGHTMARE_TOTEM, ModItems.GRIN_CLEAVER,
                ModItems.FANG_AMULET, ModItems.MUSIC_DISC_SMILE), LoreKind.SMILE, false);
    }

    /** Main tab: every mod item that is not shown in one of the themed tabs. */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dg_slender"))
                    .m_257737_(() -> new ItemStack(ModItems.SLENDER_MASK.get()))
                    .m_257501_((params, out) -> {
                        // The themed set is rebuilt every time the main tab's contents are
                        // generated; it compares Item instances, so lore items added by withLore
                        // are excluded too.
                        Set<Item> themed =
                                ModCreativeTabs.jeffItems().stream().map(RegistryObject::get)
                                        .collect(Collectors.toCollection(HashSet::new));
                        ModCreativeTabs.johnItems().forEach(r -> themed.add(r.get()));
                        ModCreativeTabs.squidItems().forEach(r -> themed.add(r.get()));
                        ModCreativeTabs.smileItems().forEach(r -> themed.add(r.get()));
                        ModCreativeTabs.rakeItems().forEach(r -> themed.add(r.get()));
                        LocationContent.ITEMS.values().forEach(r -> themed.add(r.get()));
                        // Main-tab items follow the order of ModItems.ITEMS.getEntries(), minus
                        // anything in the themed set.
                        ModItems.ITEMS.getEntries().stream().map(RegistryObject::get)
                                .filter(i -> !themed.contains(i))
                                .forEach(out::m_246326_);
                    })
                    .m_257652_());

    public static final RegistryObject<CreativeModeTab> JEFF = TABS.register("jeff",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dg_slender.jeff"))
                    .m_257737_(() -> new ItemStack(ModItems.JEFF_KNIFE.get()))
                    .withTabsBefore(MAIN.getId())
                    .m_257501_((params, out) -> ModCreativeTabs.jeffItems()
                            .forEach(i -> out.m_246326_(i.get())))
                    .m_257652_());

    public static final RegistryObject<CreativeModeTab> JOHN = TABS.register("john",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dg_slender.john"))
                    .m_257737_(() -> new ItemStack(ModItems.IMMORTALITY_GEM.get()))
                    .withTabsBefore(JEFF.getId())
                    .m_257501_((params, out) -> ModCreativeTabs.johnItems().forEach(r -> {
                        // This tab builds its own stacks so the blade can be passed through
                        // ImmortalBladeItem.enchanted; r == ModItems.IMMORTAL_BLADE compares
                        // registry objects by reference.
                        ItemStack st = new ItemStack(r.get());
                        if (r == ModItems.IMMORTAL_BLADE) ImmortalBladeItem.enchanted(st);
                        out.m_246342_(st);
                    }))
                    .m_257652_());

    public static final RegistryObject<CreativeModeTab> SQUID = TABS.register("squidward",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dg_slender.squidward"))
                    .m_257737_(() -> new ItemStack(ModItems.CLARINET.get()))
                    .withTabsBefore(JOHN.getId())
                    .m_257501_((params, out) -> ModCreativeTabs.squidItems()
                            .forEach(i -> out.m_246326_(i.get())))
                    .m_257652_());

    public static final RegistryObject<CreativeModeTab> SMILE = TABS.register("smile_dog",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dg_slender.smile_dog"))
                    .m_257737_(() -> new ItemStack(ModItems.SMILE_JPG.get()))
                    .withTabsBefore(SQUID.getId())
                    .m_257501_((params, out) -> ModCreativeTabs.smileItems()
                            .forEach(i -> out.m_246326_(i.get())))
                    .m_257652_());

    /**
     * This is a static method, so it is available to MAIN's lambda even though it is declared
     * after it.
     */
    private static List<RegistryObject<Item>> rakeItems() {
        return ModCreativeTabs.withLore(List.of(ModItems.RAKE_SPAWN_EGG, ModItems.RAKE_SEWER_SPAWN_EGG, ModItems.RAKE_DOVER_SPAWN_EGG,
                ModItems.RAKE_CLAW, ModItems.BLOODY_TRAIL, ModItems.NIGHTCRAWLER_TOTEM,
                ModItems.RAKE_WHISPER, ModItems.RAKE_BONES, ModItems.RAKE_CLAW_BLADE,
                ModItems.RAKE_BONE_BLOCK, ModItems.RAKE_TRAP), LoreKind.RAKE, false);
    }

    public static final RegistryObject<CreativeModeTab> RAKE = TABS.register("rake",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dg_slender.rake"))
                    .m_257737_(() -> new ItemStack(ModItems.RAKE_CLAW.get()))
                    .withTabsBefore(SMILE.getId())
                    .m_257501_((params, out) -> ModCreativeTabs.rakeItems()
                            .forEach(i -> out.m_246326_(i.get())))
                    .m_257652_());

    /** Adds the lore items as a block, either at the end or just before the last entry. */
    private static List<RegistryObject<Item>> withLore(List<RegistryObject<Item>> base, LoreKind k, boolean beforeLast) {
        // base is copied into an ArrayList because List.of returns an immutable list that addAll
        // would reject.
        List<RegistryObject<Item>> l = new ArrayList<>(base);
        // With beforeLast true, base must not be empty, because l.size() - 1 would be -1 and
        // addAll would throw IndexOutOfBoundsException.
        l.addAll(beforeLast ? l.size() - 1 : l.size(), LoreItems.chain(k));
        return l;
    }

    private ModCreativeTabs() { }
}
