/*
 * For each recipe id in IDS, the integrated server places a crafting table next to the player,
 * opens a crafting menu there and fills its grid from RecipeFixtures. The client then waits for
 * the CraftingScreen, lets three frames render, takes a screenshot and records the result slot and
 * the nine grid slots. equip sets pending, and tick advances only after it completes, so prepare
 * must run first; after the last id the manifest is written and m_91395_ is called.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.gametest.RecipeFixtures;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

final class RecipeValidationScenario {
    /**
     * A "recipes-shell" run checks only the shell recipe, and any other "recipes" value runs all
     * nine.
     */
    private static final String[] IDS = "recipes-shell".equals(System.getProperty("dg_slender.validation.scenario"))
            ? new String[]{"shotgun_shell"}
            : new String[]{"toy_dog", "warning_glyph", "bone_pile", "tear_streaks",
            "vanity_mirror", "kennel_bowl", "crying_planks", "dining_table", "shotgun_shell"};
    private static final JsonArray evidence = new JsonArray();
    private static CompletableFuture<Void> pending;
    /**
     * wait is 30 before the first recipe, 5 after the screen is marked shown and 12 between
     * recipes.
     */
    private static int index, wait = 30, frames, shownAt;
    private static boolean shown;

    /**
     * The empty default means a missing property never enables this run.
     */
    static boolean enabled() { return System.getProperty("dg_slender.validation.scenario", "").startsWith("recipes"); }

    static void prepare(Minecraft mc) { equip(mc); }

    static void render(Minecraft mc, TickEvent.Phase phase) {
        if (phase == TickEvent.Phase.END) frames++;
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        if (!pending.isDone()) return;
        // This join rethrows any failure from equip, such as an unknown recipe id.
        pending.join();
        if (wait-- > 0) return;
        if (!shown) {
            // The screen is opened by the server-side menu, so if it is still not the crafting
            // screen once the wait is over, the run fails rather than capturing the wrong screen.
            if (!(mc.f_91080_ instanceof CraftingScreen)) {
                throw new IllegalStateException("Native crafting screen did not open");
            }
            mc.m_91300_().m_94919_();
            shown = true;
            shownAt = frames;
            wait = 5;
            return;
        }
        if (frames - shownAt < 3) return;
        CraftingMenu menu = ((CraftingScreen) mc.f_91080_).m_6262_();
        // In the menu, slot 0 is the result and slots 1 to 9 are the grid read below.
        ItemStack result = menu.m_38853_(0).m_7993_();
        Files.createDirectories(output);
        String name = String.format("%02d-%s.png", index + 1, IDS[index]);
        Path file = output.resolve(name);
        // The image is written under a partial name and then moved, so a file with the final name
        // is always complete.
        Path part = output.resolve(name + ".partial.png");
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(part);
        }
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
        JsonObject record = new JsonObject();
        record.addProperty("file", name);
        record.addProperty("stage", stage);
        record.addProperty("recipe", SlenderMod.id(IDS[index]).toString());
        record.addProperty("actual_result", ForgeRegistries.ITEMS.getKey(result.m_41720_()).toString());
        record.addProperty("count", result.m_41613_());
        record.addProperty("width", mc.m_91268_().m_85441_());
        record.addProperty("height", mc.m_91268_().m_85442_());
        record.addProperty("native_ui", "CraftingScreen");
        JsonArray inputs = new JsonArray();
        for (int i = 1; i <= 9; i++) {
            ItemStack stack = menu.m_38853_(i).m_7993_();
            inputs.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        }
        record.add("inputs", inputs);
        evidence.add(record);
        SlenderMod.LOGGER.info("Recipe validation screenshot {} => {}", name, result);
        // The manifest is written only after the last recipe, again through a partial file and a
        // move.
        if (++index == IDS.length) {
            Path manifest = output.resolve("screen_manifest.json");
            Path temporary = output.resolve("screen_manifest.partial.json");
            Files.writeString(temporary, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            Files.move(temporary, manifest, StandardCopyOption.REPLACE_EXISTING);
            mc.m_91395_();
            return;
        }
        shown = false;
        wait = 12;
        // Clearing shown and queueing equip for the next index makes tick wait for the new menu
        // before capturing again.
        equip(mc);
    }

    private static void equip(Minecraft mc) {
        pending = new CompletableFuture<>();
        CompletableFuture<Void> future = pending;
        IntegratedServer server = mc.m_91092_();
        UUID uuid = mc.f_91074_.m_20148_();
        server.execute(() -> {
            try {
                ServerPlayer p = server.m_6846_().m_11259_(uuid);
                p.m_6915_();
                p.m_150109_().m_6211_();
                p.m_143403_(GameType.SURVIVAL);
                BlockPos at = p.m_20183_().m_7918_(1, 0, 0);
                ServerLevel level = p.m_284548_();
                // The table goes one block along x from the player's position, and the opened menu
                // is tied to that same position.
                level.m_7731_(at, Blocks.f_50091_.m_49966_(), 3);
                p.m_5893_(new SimpleMenuProvider(
                        (id, inv, who) -> new CraftingMenu(id, inv, ContainerLevelAccess.m_39289_(level, at)),
                        Component.m_237115_("container.crafting")));
                // orElseThrow fails for an id with no recipe, and the cast fails for a recipe that
                // is not a crafting recipe; either failure reaches the future below.
                CraftingRecipe recipe = (CraftingRecipe) level.m_7465_().m_44043_(SlenderMod.id(IDS[index])).orElseThrow();
                RecipeFixtures.fill((CraftingMenu) p.f_36096_,
                        RecipeFixtures.inputs(recipe, 0, 0, false));
                future.complete(null);
            } catch (Throwable failure) {
                future.completeExceptionally(failure);
            }
        });
    }

    private RecipeValidationScenario() {}
}
