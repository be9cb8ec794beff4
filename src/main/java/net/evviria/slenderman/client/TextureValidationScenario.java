/*
 * Loads a filtered list of texture resources from a JSON catalog, shows each one on a full-screen
 * comparison screen, screenshots it, and finally writes a JSON manifest. prepare fills textures
 * and opens the first screen. tick waits out a countdown, captures, records a manifest row and
 * opens the next screen. TextureScreen reads the outer class's index and textures to print its
 * progress line.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

final class TextureValidationScenario {
    /**
     * Filled in catalog order by prepare; index steps through it one capture at a time.
     */
    private static final List<Texture> textures = new ArrayList<>();
    private static final JsonArray evidence = new JsonArray();
    private static int index;
    /**
     * 30-tick delay before the first capture; every later texture waits 6 ticks.
     */
    private static int wait = 30;

    static boolean enabled() {
        return "textures".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    /**
     * The catalog is read from a path relative to the working directory, and each row's file has
     * the mod's asset prefix cut off by its length.
     */
    static void prepare(Minecraft mc) throws Exception {
        JsonArray catalog = JsonParser.parseString(java.nio.file.Files.readString(
            java.nio.file.Path.of("../docs/finalization/TEXTURE_CATALOG.json")))
            .getAsJsonArray();
        String subset = System.getProperty("dg_slender.validation.models.subset",
            "all");
        for (JsonElement element : catalog) {
            JsonObject row = element.getAsJsonObject();
            String path = row.get("file").getAsString().substring(
                "assets/dg_slender/".length());
            // Subset filter: effects keeps textures/misc and textures/mob_effect, all keeps every
            // row, and any other value keeps only textures/<value>/, so entity keeps
            // textures/entity/ files.
            if (subset.equals("effects")) {
                if (!(path.startsWith("textures/misc/")
                    || path.startsWith("textures/mob_effect/"))) {
                    continue;
                }
            } else if (!subset.equals("all")
                && !path.startsWith("textures/" + subset + "/")) {
                continue;
            }
            ResourceLocation id = SlenderMod.id(path);
            // Each image is decoded only to compare its size with the catalog's width and height;
            // a mismatch aborts prepare.
            try (var stream = mc.m_91098_().m_215593_(id).m_215507_();
                 var image = NativeImage.m_85058_(stream)) {
                if (image.m_84982_() != row.get("width").getAsInt()
                    || image.m_85084_() != row.get("height").getAsInt()) {
                    throw new IllegalStateException(
                        "Texture dimensions changed: " + id);
                }
                textures.add(new Texture(path, id, image.m_84982_(),
                    image.m_85084_()));
            }
        }
        // Throws when no row passes the filter, before textures.get(0) is used.
        if (textures.isEmpty()) {
            throw new IllegalStateException("Empty texture validation subset");
        }
        mc.m_91152_(new TextureScreen(textures.get(0)));
    }

    static void tick(Minecraft mc, java.nio.file.Path output, String stage) throws Exception {
        // Post-decrement: starting at 30, the first capture comes on the 31st tick.
        if (wait-- > 0) {
            return;
        }
        Texture texture = textures.get(index);
        java.nio.file.Files.createDirectories(output);
        // 1-based index plus the path without textures/ and .png, with slashes turned into dashes:
        // index 0 with textures/misc/a/b.png gives 001-misc-a-b.png.
        String name = String.format(java.util.Locale.ROOT, "%03d-%s.png",
            index + 1, texture.path.substring("textures/".length())
            .replace('/', '-').replace(".png", ""));
        java.nio.file.Path partial = output.resolve(name + ".partial.png");
        try (NativeImage screenshot = Screenshot.m_92279_(mc.m_91385_())) {
            screenshot.m_85066_(partial);
        }
        // A PNG signature alone is 8 bytes, so a file no larger than that holds no image and
        // aborts the run.
        if (java.nio.file.Files.size(partial) <= 8L) {
            throw new IllegalStateException("Empty texture native screenshot: " + name);
        }
        // The move happens after the size check, so only a non-trivial file gets the final name.
        java.nio.file.Files.move(partial, output.resolve(name),
            StandardCopyOption.REPLACE_EXISTING);
        JsonObject record = new JsonObject();
        record.addProperty("file", name);
        record.addProperty("texture", texture.id.toString());
        record.addProperty("width", texture.width);
        record.addProperty("height", texture.height);
        record.addProperty("stage", stage);
        evidence.add(record);
        // After the last texture, the manifest is written and m_91395_ is called on the client;
        // otherwise the next screen opens with a 6-tick wait so it can draw first.
        if (++index == textures.size()) {
            java.nio.file.Files.writeString(output.resolve("screen_manifest.json"),
                new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            SlenderMod.LOGGER.info("Native texture review captured {} resources",
                textures.size());
            mc.m_91395_();
            return;
        }
        mc.m_91152_(new TextureScreen(textures.get(index)));
        wait = 6;
    }

    /**
     * Shows one texture twice, over a checkerboard and over a dark panel, so both transparency and
     * colour can be judged in a single screenshot.
     */
    private static final class TextureScreen extends Screen {
        private final Texture texture;

        TextureScreen(Texture texture) {
            super(Component.m_237113_("Texture validation"));
            this.texture = texture;
        }

        @Override
        public boolean m_7043_() {
            return false;
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY,
                           float deltaTick) {
            graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF171A20);
            graphics.m_280056_(this.f_96547_, texture.path, 8, 8, 0xFFE7E3D8, false);
            graphics.m_280056_(this.f_96547_, texture.width + " x "
                + texture.height + " | native Minecraft renderer | "
                + (TextureValidationScenario.index + 1) + "/"
                + TextureValidationScenario.textures.size(), 8, 21,
                0xFFAAAAAA, false);
            // Two side-by-side panels: 8-pixel margins and a 12-pixel gap use 28 pixels of width,
            // and 42 pixels above plus 26 below use 68 of height.
            int panelWidth = (this.f_96543_ - 28) / 2;
            int panelHeight = this.f_96544_ - 68;
            for (int panel = 0; panel < 2; panel++) {
                int x = 8 + panel * (panelWidth + 12);
                int y = 42;
                graphics.m_280509_(x, y, x + panelWidth, y + panelHeight,
                    panel == 0 ? 0xFF777777 : 0xFF24272D);
                if (panel == 0) {
                    // Grey 8-pixel squares where the column plus row is even, clipped to the panel
                    // edge with Math.min, so transparent texels show against a checkerboard.
                    for (int dy = 0; dy < panelHeight; dy += 8) {
                        for (int dx = 0; dx < panelWidth; dx += 8) {
                            if (((dx / 8) + (dy / 8)) % 2 == 0) {
                                graphics.m_280509_(x + dx, y + dy,
                                    Math.min(x + dx + 8, x + panelWidth),
                                    Math.min(y + dy + 8, y + panelHeight),
                                    0xFF555555);
                            }
                        }
                    }
                }
                // Small textures get a whole-number scale, and only textures larger than the panel
                // shrink fractionally: a 400x300 panel fits 64x64 at scale min(6, 4) = 4, so
                // 256x256, while 512x512 gets fitScale 292/512 and is drawn 292x292.
                int scale = Math.max(1, Math.min((panelWidth - 8) / texture.width,
                    (panelHeight - 8) / texture.height));
                double fitScale = Math.min((panelWidth - 8D) / texture.width,
                    (panelHeight - 8D) / texture.height);
                final int width;
                final int height;
                if (fitScale < 1.0D) {
                    width = (int) (texture.width * fitScale);
                    height = (int) (texture.height * fitScale);
                } else {
                    width = (int) (texture.width * scale);
                    height = (int) (texture.height * scale);
                }
                // Blending is enabled so texture alpha mixes with the panel beneath it.
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                // The whole texture, UV 0..width and 0..height, is stretched into the computed
                // size and centred in the panel.
                graphics.m_280411_(texture.id,
                    x + (panelWidth - width) / 2, y + (panelHeight - height) / 2,
                    width, height, 0.0F, 0.0F, texture.width, texture.height,
                    texture.width, texture.height);
                graphics.m_280056_(this.f_96547_, panel == 0 ? "Alpha / UV atlas"
                    : "Dark background", x, this.f_96544_ - 18, 0xFFDDD8C9, false);
            }
        }
    }

    private TextureValidationScenario() {
    }

    private record Texture(String path, ResourceLocation id, int width, int height) {
    }
}
