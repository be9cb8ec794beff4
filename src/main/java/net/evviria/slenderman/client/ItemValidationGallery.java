/*
 * Runs an automated client-side screenshot session while the system property dg_slender.validation
 * is true. Each client tick at END counts ticks. Once a TitleScreen has been open for more than 60
 * ticks, it requests one flat creative world. After the player and m_91092_ both exist, it does
 * one-time setup, then either passes every later tick to the first enabled scenario class or steps
 * through its own list of creative-tab views. Each view is opened by show, left to settle for a
 * wait count, then captured on the next step; when the list runs out, the collected evidence is
 * written as screen_manifest.json.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.CreativeTabsScreenPage;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dg_slender", value = Dist.CLIENT)
public final class ItemValidationGallery {
    /**
     * Names the run: it forms the world folder and level name and is stored in every manifest
     * record; defaults to 01_catalog.
     */
    private static final String STAGE = System.getProperty("dg_slender.validation.stage", "01_catalog");
    /**
     * Relative to the working directory; directories are created just before each write, not here.
     */
    private static final Path OUTPUT = Path.of(System.getProperty("dg_slender.validation.output",
            "../docs/finalization/screens/01_catalog"));
    /**
     * One screenshot target. id and position form the file name, scroll is a fraction from 0 to 1
     * of the full scroll range, and an empty query means nothing is typed into search.
     */
    private record View(CreativeModeTab tab, String id, float scroll, String position, String query) {
        View(CreativeModeTab tab, String id, float scroll, String position) { this(tab, id, scroll, position, ""); }
    }
    /**
     * Filled once during preparation; list order decides the two-digit number in each file name.
     */
    private static final List<View> views = new ArrayList<>();
    /**
     * One JSON object per captured view, held in memory until the whole list is done.
     */
    private static final JsonArray evidence = new JsonArray();
    /**
     * ticks counts END ticks, and wait counts down idle ticks before the next step. index starts
     * at -1, so the first step only shows view 0 and captures nothing.
     */
    private static int ticks; private static int wait; private static int index = -1;
    /**
     * Both flags are set once and never cleared, so world creation and setup each run at most once
     * per client session.
     */
    private static boolean requested; private static boolean prepared;

    /**
     * Gives each frame phase to the first of nine enabled scenarios; an exception is logged and
     * m_91395_ is called, as in tick.
     */
    @SubscribeEvent
    public static void render(TickEvent.RenderTickEvent event) {
        if (!Boolean.getBoolean("dg_slender.validation")) return;
        try {
            if (TerrainValidationScenario.enabled()) TerrainValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (CompatibilityValidationScenario.enabled()) CompatibilityValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (InventoryValidationScenario.enabled()) InventoryValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (ModelValidationScenario.enabled()) ModelValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (LootValidationScenario.enabled()) LootValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (RecipeValidationScenario.enabled()) RecipeValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (NightmareValidationScenario.enabled()) NightmareValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (InstantItemValidationScenario.enabled()) InstantItemValidationScenario.render(Minecraft.m_91087_(), event.phase);
            else if (RelicValidationScenario.enabled()) RelicValidationScenario.render(Minecraft.m_91087_(), event.phase);
        } catch (Exception failure) {
            SlenderMod.LOGGER.error("Item validation render failed", failure);
            Minecraft.m_91087_().m_91395_();
        }
    }
    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Boolean.getBoolean is true only for the text "true", ignoring case; START phases are
        // ignored.
        if (!Boolean.getBoolean("dg_slender.validation") || event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ticks++;
        // Reassigned on every tick, so anything that sets it back to true is overridden on the
        // next tick.
        mc.f_91066_.f_92126_ = false;
        // Matched by simple class name rather than by type; when that screen shows, the flag is
        // set, m_92169_ is called and a new TitleScreen replaces it so the run can go on.
        if (mc.f_91080_ != null && mc.f_91080_.getClass().getSimpleName().equals("AccessibilityOnboardingScreen")) {
            mc.f_91066_.f_263744_ = true;
            mc.f_91066_.m_92169_();
            mc.m_91152_(new TitleScreen());
        }
        try {
            // Needs at least 61 counted ticks and an open TitleScreen; requested is set before
            // anything else, so a failure further down is never retried.
            if (!requested && mc.f_91080_ instanceof TitleScreen && ticks > 60) {
                requested = true;
                mc.m_91301_().m_120588_(TutorialSteps.NONE);
                mc.m_91300_().m_94919_();
                mc.f_91066_.f_92062_ = false;
                mc.f_91066_.m_231928_().m_231514_(3);
                mc.m_5741_();
                mc.f_91066_.m_231984_().m_231514_(4);
                mc.f_91066_.m_232001_().m_231514_(5);
                // World folder "validation_" + STAGE, creative and peaceful, with fixed seed
                // 1_704_713 so every run gets the same terrain.
                mc.m_231466_().m_233157_("validation_" + STAGE,
                        new LevelSettings("Item validation " + STAGE, GameType.CREATIVE, false,
                                Difficulty.PEACEFUL, true, new GameRules(), WorldDataConfiguration.f_244649_),
                        new WorldOptions(1_704_713L, false, false), access -> {
                            // Flat generator with no structure overrides and one fixed biome.
                            FlatLevelGeneratorSettings generator = new FlatLevelGeneratorSettings(Optional.empty(),
                                    access.m_175515_(Registries.f_256952_).m_246971_(Biomes.f_48202_), List.of());
                            // Three layers with thicknesses 1, 94 and 1, 96 blocks in all;
                            // m_70403_ is called only after every layer has been added.
                            generator.m_70401_().add(new FlatLayerInfo(1, Blocks.f_50752_));
                            generator.m_70401_().add(new FlatLayerInfo(94, Blocks.f_50069_));
                            generator.m_70401_().add(new FlatLayerInfo(1, Blocks.f_50440_));
                            generator.m_70403_();
                            // The preset's dimensions are rebuilt around the flat source built
                            // above.
                            return WorldPresets.m_246552_(access).m_246747_(access,
                                    new FlatLevelSource(generator));
                        });
            }
            // Returns on every tick until both the player and m_91092_ are non-null, which keeps
            // setup and scenarios waiting for the world to load.
            if (mc.f_91074_ == null || mc.m_91092_() == null) return;
            if (!prepared) {
                prepared = true;
                // These level changes are queued through execute on the object m_91092_ returns,
                // not applied on this client tick: time set to 6000 and two game rules switched
                // off.
                mc.m_91092_().execute(() -> {
                    ServerLevel level = mc.m_91092_().m_129783_();
                    level.m_8615_(6000L);
                    level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(false,
                            mc.m_91092_());
                    level.m_46469_().m_46170_(GameRules.f_46134_).m_46246_(false,
                            mc.m_91092_());
                });
                // The first enabled scenario gets setup and the gallery list is never built. The
                // order matches the tick dispatch below, so the same scenario handles both.
                if (TerrainValidationScenario.enabled()) { TerrainValidationScenario.prepare(mc); return; }
                if (ReleaseValidationScenario.enabled()) { ReleaseValidationScenario.prepare(mc); return; }
                if (AtmosphereValidationScenario.enabled()) { AtmosphereValidationScenario.prepare(mc); return; }
                if (EffectValidationScenario.enabled()) { EffectValidationScenario.prepare(mc); return; }
                if (EntityValidationScenario.enabled()) { EntityValidationScenario.prepare(mc); return; }
                if (TextureValidationScenario.enabled()) { TextureValidationScenario.prepare(mc); return; }
                if (CompatibilityValidationScenario.enabled()) { CompatibilityValidationScenario.prepare(mc); return; }
                if (InventoryValidationScenario.enabled()) { InventoryValidationScenario.prepare(mc); return; }
                if (ModelValidationScenario.enabled()) { ModelValidationScenario.prepare(mc); return; }
                if (LootValidationScenario.enabled()) { LootValidationScenario.prepare(mc); return; }
                if (RecipeValidationScenario.enabled()) { RecipeValidationScenario.prepare(mc); return; }
                if (NightmareValidationScenario.enabled()) { NightmareValidationScenario.prepare(mc); return; }
                if (InstantItemValidationScenario.enabled()) { InstantItemValidationScenario.prepare(mc); return; }
                if (DossierValidationScenario.enabled()) { DossierValidationScenario.prepare(mc); return; }
                if (BleachValidationScenario.enabled()) { BleachValidationScenario.prepare(mc); return; }
                if (CompassValidationScenario.enabled()) { CompassValidationScenario.prepare(mc); return; }
                if (RelicValidationScenario.enabled()) { RelicValidationScenario.prepare(mc); return; }
                // Tab contents are built before their sizes are read, because how many views each
                // tab gets depends on m_260957_().size().
                CreativeModeTabs.m_269226_(mc.f_91073_.m_246046_(), true, mc.f_91073_.m_9598_());
                // Seven tabs in a fixed order; a missing tab throws, which ends the run through
                // the catch below.
                for (String id : List.of("main", "jeff", "john", "squidward", "smile_dog", "rake", "locations")) {
                    CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(SlenderMod.id(id));
                    if (tab == null) throw new IllegalStateException("Missing tab " + id);
                    views.add(new View(tab, id, 0, "top"));
                    // Top is always added, bottom only above 45 items and middle only above 90.
                    // For example, 60 items gives top and bottom, and 100 gives top, middle and
                    // bottom, in that order.
                    if (tab.m_260957_().size() > 90) views.add(new View(tab, id, 0.5F, "middle"));
                    if (tab.m_260957_().size() > 45) views.add(new View(tab, id, 1, "bottom"));
                }
                // Three search views typed into the m_258007_ tab: two for the whole namespace and
                // one for a single item.
                views.add(new View(CreativeModeTabs.m_258007_(), "search-all", 0, "top", "dg_slender:"));
                views.add(new View(CreativeModeTabs.m_258007_(), "search-all", 1, "bottom", "dg_slender:"));
                views.add(new View(CreativeModeTabs.m_258007_(), "search-compass", 0, "top", "dg_slender:field_compass"));
                // First step comes after the 40-tick wait; setup returns here, so no step happens
                // on this tick.
                wait = 40; return;
            }
            // From here on, an enabled scenario gets every tick with the output folder and stage,
            // and the gallery steps below never run.
            if (TerrainValidationScenario.enabled()) {
                TerrainValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (ReleaseValidationScenario.enabled()) {
                ReleaseValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (AtmosphereValidationScenario.enabled()) {
                AtmosphereValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (EffectValidationScenario.enabled()) {
                EffectValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (EntityValidationScenario.enabled()) {
                EntityValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (TextureValidationScenario.enabled()) {
                TextureValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (CompatibilityValidationScenario.enabled()) {
                CompatibilityValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (InventoryValidationScenario.enabled()) {
                InventoryValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (ModelValidationScenario.enabled()) {
                ModelValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (LootValidationScenario.enabled()) {
                LootValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (RecipeValidationScenario.enabled()) {
                RecipeValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (NightmareValidationScenario.enabled()) {
                NightmareValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (InstantItemValidationScenario.enabled()) {
                InstantItemValidationScenario.tick(mc, OUTPUT, STAGE);
                return;
            }
            if (DossierValidationScenario.enabled()) { DossierValidationScenario.tick(mc, OUTPUT, STAGE); return; }
            if (BleachValidationScenario.enabled()) { BleachValidationScenario.tick(mc, OUTPUT, STAGE); return; }
            if (CompassValidationScenario.enabled()) { CompassValidationScenario.tick(mc, OUTPUT, STAGE); return; }
            if (RelicValidationScenario.enabled()) { RelicValidationScenario.tick(mc, OUTPUT, STAGE); return; }
            // Post-decrement: with wait = 30 the next 30 ticks return, and the 31st proceeds,
            // leaving wait at -1.
            if (wait-- > 0) return;
            // Captures the view shown on the previous step before moving to the next one.
            if (index >= 0 && index < views.size()) capture(mc, views.get(index));
            // Runs once the last view has been captured. The manifest is written to a .partial
            // file and then moved, so an earlier manifest is replaced only by a complete one;
            // m_91395_ follows.
            if (++index >= views.size()) {
                Files.createDirectories(OUTPUT);
                Path file = OUTPUT.resolve("screen_manifest.json");
                Path temporary = file.resolveSibling(file.getFileName() + ".partial");
                Files.writeString(temporary, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
                Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
                mc.m_91395_();
                return;
            }
            // The newly shown view is captured 31 ticks later, per the countdown above.
            show(mc, views.get(index)); wait = 30;
        } catch (Exception exception) { SlenderMod.LOGGER.error("Item validation gallery failed", exception); mc.m_91395_(); }
    }
    /**
     * Opens a new creative screen for every view, so selection, search text and scroll never carry
     * over. Any rejected step throws.
     */
    private static void show(Minecraft mc, View view) throws Exception {
        CreativeModeInventoryScreen screen = new CreativeModeInventoryScreen(mc.f_91074_, mc.f_91073_.m_246046_(), true);
        mc.m_91152_(screen); mc.m_91300_().m_94919_();
        // Private field read by name. The page whose visible tabs contain the target tab becomes
        // current; if several pages contain it, the last one wins.
        Field pages = CreativeModeInventoryScreen.class.getDeclaredField("pages");
        pages.setAccessible(true);
        for (CreativeTabsScreenPage page : (List<CreativeTabsScreenPage>) pages.get(screen))
            if (page.getVisibleTabs().contains(view.tab)) screen.setCurrentPage(page);
        // The tab-selection method is found by signature, a void method declared with exactly one
        // CreativeModeTab parameter. Finding none or more than one throws instead of picking one.
        Method select = null;
        for (Method method : CreativeModeInventoryScreen.class.getDeclaredMethods())
            if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == CreativeModeTab.class && method.getReturnType() == void.class) {
                if (select != null) throw new IllegalStateException("Ambiguous tab selection method");
                select = method;
            }
        if (select == null) throw new IllegalStateException("Native tab selection method missing");
        select.setAccessible(true); select.invoke(screen, view.tab);
        // The search field is found by its EditBox type in the same way, and it too must be
        // unique.
        if (!view.query.isEmpty()) {
            EditBox search = null;
            for (Field field : CreativeModeInventoryScreen.class.getDeclaredFields())
                if (field.getType() == EditBox.class) { if (search != null) throw new IllegalStateException("Ambiguous native search field"); field.setAccessible(true); search = (EditBox) field.get(screen); }
            if (search == null) throw new IllegalStateException("Native search field missing");
            // Cleared, focused and made the screen's focus, then each character goes through
            // m_5534_ as if typed; one rejected character aborts the view.
            search.m_94144_(""); search.m_93692_(true); screen.m_7522_(search);
            for (char c : view.query.toCharArray()) if (!screen.m_5534_(c, 0)) throw new IllegalStateException("Search input rejected");
        }
        // Without a query, the tab's own item count is used; with one, the size of the screen's
        // filtered result list f_98639_.
        int total = view.query.isEmpty() ? view.tab.m_260957_().size() : screen.m_6262_().f_98639_.size();
        // Rows of 9 minus the 5 rows seen at once, matching the 45 slots read in capture. For 100
        // items: ceil(11.11) = 12 rows, 12 − 5 = 7, so scroll 0.5 sends −3.5 and scroll 1 sends
        // −7.
        int scrollRows = (int) Math.ceil(total / 9.0D) - 5;
        // Scroll 0 sends nothing; otherwise m_6050_ must return true, or the view fails.
        if (view.scroll > 0 && !screen.m_6050_(0, 0, -scrollRows * view.scroll))
            throw new IllegalStateException("Native creative wheel rejected scrolling: " + view.id);
    }
    private static void capture(Minecraft mc, View view) throws Exception {
        Files.createDirectories(OUTPUT);
        // One-based number, id and position; index 0 with id main at top gives 01-main-top.png.
        String name = String.format("%02d-%s-%s.png", index + 1, view.id, view.position);
        Path file = OUTPUT.resolve(name);
        Path temporary = OUTPUT.resolve(name + ".partial.png");
        // Written to a temporary name first; a file of 8 bytes or less counts as empty and throws
        // before the move.
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) { pixels.m_85066_(temporary); }
        if (Files.size(temporary) <= 8) throw new IllegalStateException("Empty screenshot " + name);
        Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
        // items is the tab's full count even for search views; native_result_count is added only
        // while a creative screen is open.
        JsonObject record = new JsonObject();
        record.addProperty("file", name); record.addProperty("stage", STAGE);
        record.addProperty("tab", BuiltInRegistries.f_279662_.m_7981_(view.tab).toString());
        record.addProperty("title", view.tab.m_40786_().getString()); record.addProperty("items", view.tab.m_260957_().size());
        record.addProperty("scroll", view.position); record.addProperty("query", view.query);
        record.addProperty("width", mc.m_91268_().m_85441_()); record.addProperty("height", mc.m_91268_().m_85442_());
        JsonArray visible = new JsonArray();
        if (mc.f_91080_ instanceof CreativeModeInventoryScreen screen) {
            record.addProperty("native_result_count", screen.m_6262_().f_98639_.size());
            JsonArray pageTabs = new JsonArray();
            screen.getCurrentPage().getVisibleTabs().forEach(t -> pageTabs.add(BuiltInRegistries.f_279662_.m_7981_(t).toString()));
            record.add("page_tabs", pageTabs);
            // Over the first 45 slots (or fewer), items must fill from the start without holes:
            // after an empty slot, any later filled slot throws. Filled slots are listed by item
            // id in slot order.
            boolean foundGap = false;
            for (int slot = 0; slot < Math.min(45, screen.m_6262_().f_38839_.size()); slot++) {
                ItemStack stack = screen.m_6262_().f_38839_.get(slot).m_7993_();
                if (stack.m_41619_()) foundGap = true;
                else if (foundGap) throw new IllegalStateException("Internal empty slot in " + view.id);
                if (!stack.m_41619_()) visible.add(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            }
        }
        record.add("visible_items", visible);
        evidence.add(record);
        SlenderMod.LOGGER.info("Item validation screenshot {} ({} items)", name, view.tab.m_260957_().size());
    }
    /**
     * Static members only; never instantiated.
     */
    private ItemValidationGallery() {}
}
