/*
 * Shows a paged lore screen for one lore kind: the left column holds each page's title and wrapped
 * prose, and the right column holds an illustration chosen by the page's diagram type. Buttons
 * (added only when there is more than one page) and the arrow and page keys all go through turn,
 * which changes the shared page index. Each frame draws the background, both columns and the
 * footer inside a pose that grows with openAnim. drawDiagram returns the stack under the cursor,
 * and the tooltip for it is drawn after that pose is popped and the widgets are rendered.
 */
package net.evviria.slenderman.client.lore;

import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.lore.LoreKind;
import net.evviria.slenderman.lore.LorePage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Paged lore screen: prose on the left, an illustration (recipe grid, site plan, item icon or sign) on the right.
 */
public class LoreScreen extends Screen {

    /**
     * Fixed panel size in GUI pixels; the background texture and both columns are laid out inside
     * it.
     */
    private static final int W = 300;
    private static final int H = 200;

    private final LoreKind kind;
    private final List<LorePage> pages;
    /**
     * When false, the footer gains an extra hint line under the page counter.
     */
    private final boolean book;
    /**
     * Index into pages, starting at 0; turn keeps it within 0 to size minus 1.
     */
    private int page;
    /**
     * Rises from 0 toward 1 while rendering and then stays at 1.
     */
    private float openAnim;

    public LoreScreen(LoreKind kind, List<LorePage> pages, boolean book) {
        // The screen title comes from the first page's key, so pages must not be empty or get(0)
        // throws.
        super(Component.m_237115_("lore.dg_slender." + pages.get(0).key() + ".title"));
        this.kind = kind;
        this.pages = pages;
        this.book = book;
    }

    public static void open(LoreKind kind, List<LorePage> pages, boolean book) {
        Minecraft.m_91087_().m_91152_(new LoreScreen(kind, pages, book));
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 0.7f));
    }

    /**
     * Centers the panel, e.g. width 480 gives (480 - 300) / 2 = 90.
     */
    private int left() { return (this.f_96543_ - W) / 2; }
    private int top() { return (this.f_96544_ - H) / 2; }

    @Override
    protected void m_7856_() {
        // A single page gets no buttons; keys still call turn, but the clamp keeps page at 0.
        if (pages.size() > 1) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> turn(-1))
                    .m_252987_(left() + 10, top() + H - 24, 20, 16).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> turn(1))
                    .m_252987_(left() + W - 30, top() + H - 24, 20, 16).m_253136_());
        }
    }

    private void turn(int d) {
        // Clamping makes turns at either end do nothing, e.g. page 0 with d = -1 clamps back to 0,
        // so n equals page and no sound plays.
        int n = Mth.m_14045_(page + d, 0, pages.size() - 1);
        if (n != page) {
            page = n;
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0f));
        }
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Returning true consumes the key; keys not handled here fall through to the default
        // screen handling.
        if (key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_PAGE_UP) { turn(1); return true; }
        if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_PAGE_DOWN) { turn(-1); return true; }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_7043_() { return false; }

    // ---------- rendering ----------

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        // Growth is driven by the partial tick, so the animation finishes once the accumulated pt
        // reaches about 8.3, e.g. after about 17 frames at pt 0.5.
        openAnim = Math.min(1f, openAnim + pt * 0.12f);
        int x = left(), y = top();
        g.m_280168_().m_85836_();
        // The scale runs from 0.92 to 1.0 as openAnim goes from 0 to 1.
        float s = 0.92f + 0.08f * openAnim;
        // Translating to the screen center, scaling, then translating back makes the panel scale
        // about the center rather than the top-left corner.
        g.m_280168_().m_252880_(this.f_96543_ / 2f, this.f_96544_ / 2f, 0);
        g.m_280168_().m_85841_(s, s, 1f);
        g.m_280168_().m_252880_(-this.f_96543_ / 2f, -this.f_96544_ / 2f, 0);

        // The texture size passed equals W by H, so the whole image maps onto the panel once.
        g.m_280163_(SlenderMod.id("textures/gui/lore_" + kind.gui + ".png"), x, y, 0, 0, W, H, W, H);
        LorePage p = pages.get(page);
        int ink = kind.ink;
        int red = 0x8E1418;

        // ---------- left column: title + prose ----------
        Component title = Component.m_237115_("lore.dg_slender." + p.key() + ".title");
        // The left column starts 18 px inside the panel and is 124 px wide.
        int tx = x + 18, tw = 124, ty = y + 16;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(title, tw)) {
            g.m_280649_(this.f_96547_, line, tx, ty, red, false);
            ty += 10;
        }
        // The divider uses the red RGB with alpha 0x55 placed in the top byte.
        g.m_280509_(tx, ty + 1, tx + tw, ty + 2, 0x55000000 | (red & 0xFFFFFF));
        ty += 6;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(Component.m_237115_("lore.dg_slender." + p.key() + ".text"), tw)) {
            // Prose that would pass 34 px above the panel bottom is dropped so it never overlaps
            // the footer; there is no scrolling.
            if (ty > y + H - 34) break;
            g.m_280649_(this.f_96547_, line, tx, ty, ink, false);
            ty += 9;
        }

        // ---------- right column: the illustration ----------
        int rx = x + 158, ry = y + 16, rw = 124, rh = 150;
        ItemStack hover = drawDiagram(g, p.diagram(), rx, ry, rw, rh, mx, my, ink);

        // Page counter such as "2 / 5", centered by subtracting half its width.
        String f = (page + 1) + " / " + pages.size();
        g.m_280056_(this.f_96547_, f, x + W / 2 - this.f_96547_.m_92895_(f) / 2, y + H - 20, ink, false);
        if (!book) {
            Component c = Component.m_237115_("tooltip.dg_slender." + kind.notePrefix + ".bind");
            g.m_280614_(this.f_96547_, c, x + W / 2 - this.f_96547_.m_92852_(c) / 2, y + H - 10, (0x66000000) | ink, false);
        }
        // The pose is popped before the widgets are drawn, so the buttons are not scaled; the
        // tooltip comes last so it sits on top.
        g.m_280168_().m_85849_();
        super.m_88315_(g, mx, my, pt);
        if (hover != null && !hover.m_41619_()) g.m_280153_(this.f_96547_, hover, mx, my);
    }

    private static ItemStack stack(String id) {
        // Null or empty ids give the empty stack, which callers skip when drawing.
        if (id == null || id.isEmpty()) return ItemStack.f_41583_;
        Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // An unknown id or one that resolves to air also yields the empty stack instead of an air
        // item.
        return it == null || it == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(it);
    }

    /** Draws one slot; returns the stack under the cursor (for tooltips) instead of relying on renderables. */
    private ItemStack slot(GuiGraphics g, String id, int x, int y, int mx, int my, boolean frame) {
        // Draws a dark border 1 px outside the 16x16 slot, then a light fill over it.
        if (frame) {
            g.m_280509_(x - 1, y - 1, x + 17, y + 17, 0x40000000);
            g.m_280509_(x, y, x + 16, y + 16, 0x30FFFFFF);
        }
        ItemStack st = stack(id);
        if (!st.m_41619_()) g.m_280480_(st, x, y);
        // Returns the stack only when the cursor lies in the 16x16 cell; an empty stack can be
        // returned and is filtered out in render.
        return (mx >= x && my >= y && mx < x + 16 && my < y + 16) ? st : null;
    }

    private ItemStack drawDiagram(GuiGraphics g, LorePage.Diagram d, int x, int y, int w, int h, int mx, int my, int ink) {
        // Each branch updates hover whenever a slot reports the cursor, so the last match wins.
        ItemStack hover = null;
        if (d instanceof LorePage.Recipe r) {
            // 3x3 crafting grid
            int gx = x + 6, gy = y + 30;
            for (int i = 0; i < 9; i++) {
                // i % 3 picks the column and i / 3 the row at 20 px pitch, e.g. i = 5 gives (gx +
                // 40, gy + 20); grid needs at least nine entries.
                ItemStack hv = slot(g, r.grid()[i], gx + (i % 3) * 20, gy + (i / 3) * 20, mx, my, true);
                if (hv != null) hover = hv;
            }
            g.m_280056_(this.f_96547_, "\u2192", gx + 64, gy + 25, ink, false);
            // The output slot lines up with the grid's middle row at gy + 20.
            int ox = gx + 80, oy = gy + 20;
            g.m_280509_(ox - 4, oy - 4, ox + 20, oy + 20, 0x50000000);
            g.m_280509_(ox - 3, oy - 3, ox + 19, oy + 19, 0x40FFFFFF);
            ItemStack hv = slot(g, r.result(), ox, oy, mx, my, false);
            if (hv != null) hover = hv;
            if (r.count() > 1) g.m_280056_(this.f_96547_, "x" + r.count(), ox + 10, oy + 12, 0xFFFFFF, true);
            Component cap = Component.m_237115_(r.shapeless() ? "lore.dg_slender.shapeless" : "lore.dg_slender.crafting");
            g.m_280614_(this.f_96547_, cap, x + w / 2 - this.f_96547_.m_92852_(cap) / 2, gy + 70, ink, false);
        } else if (d instanceof LorePage.SiteTop t) {
            // Centering uses the row count as the grid width, e.g. 5 rows give 90 px and gx = x +
            // 17; rows longer than n extend further right.
            int n = t.rows().length, cell = 18;
            int gx = x + (w - n * cell) / 2, gy = y + 6;
            for (int r = 0; r < n; r++) {
                for (int c = 0; c < t.rows()[r].length(); c++) {
                    int cx = gx + c * cell, cy = gy + r * cell;
                    g.m_280509_(cx, cy, cx + cell - 1, cy + cell - 1, ((r + c) & 1) == 0 ? 0x30000000 : 0x22000000);
                    char ch = t.rows()[r].charAt(c);
                    // The legend is read in pairs: an even index holds a symbol (its first char)
                    // and the following odd index holds an item id; a trailing unpaired entry is
                    // ignored.
                    for (int k = 0; k + 1 < t.legend().length; k += 2) {
                        if (t.legend()[k].charAt(0) == ch) {
                            ItemStack hv = slot(g, t.legend()[k + 1], cx + 1, cy + 1, mx, my, false);
                            if (hv != null) hover = hv;
                        }
                    }
                }
            }
            Component cap = Component.m_237115_("lore.dg_slender.top_view");
            g.m_280614_(this.f_96547_, cap, x + w / 2 - this.f_96547_.m_92852_(cap) / 2, gy + n * cell + 4, ink, false);
            // legend
            int ly = gy + n * cell + 16;
            for (int k = 0; k + 1 < t.legend().length; k += 2) {
                ItemStack hv = slot(g, t.legend()[k + 1], x + 8, ly, mx, my, false);
                if (hv != null) hover = hv;
                g.m_280614_(this.f_96547_, stack(t.legend()[k + 1]).m_41786_(), x + 28, ly + 4, ink, false);
                ly += 18;
            }
        } else if (d instanceof LorePage.SiteSide sd) {
            int cols = sd.columns().length, cell = 18, gap = 14;
            // Columns are 18 px wide with 14 px gaps, e.g. 3 columns give 54 + 28 = 82 px of
            // width.
            int total = cols * cell + (cols - 1) * gap;
            int gx = x + (w - total) / 2, ground = y + 100;
            g.m_280509_(x + 4, ground, x + w - 4, ground + 2, 0xAA000000 | (ink & 0xFFFFFF));
            for (int c = 0; c < cols; c++) {
                String[] col = sd.columns()[c];
                for (int k = 0; k < col.length; k++) {
                    // Entry 0 is the top of a column and the last entry rests just above the
                    // ground line, e.g. length 3 with k = 2 gives ground - 18.
                    int cy = ground - (col.length - k) * cell;
                    ItemStack hv = slot(g, col[k], gx + c * (cell + gap), cy, mx, my, false);
                    if (hv != null) hover = hv;
                }
            }
            Component cap = Component.m_237115_("lore.dg_slender.side_view");
            g.m_280614_(this.f_96547_, cap, x + w / 2 - this.f_96547_.m_92852_(cap) / 2, ground + 8, ink, false);
        } else if (d instanceof LorePage.Icon ic) {
            ItemStack st = stack(ic.item());
            if (!st.m_41619_()) {
                g.m_280168_().m_85836_();
                // The bob is a 2 px sine of world game time; with no level loaded, time is 0 and
                // so is the bob.
                float bob = Mth.m_14031_((Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : 0L) * 0.08f) * 2f;
                // A 16 px icon scaled 3x is 48 px wide, so subtracting 24 centers it; the hover
                // box below covers that 48x48 area without the bob.
                g.m_280168_().m_252880_(x + w / 2f - 24, y + 36 + bob, 0);
                g.m_280168_().m_85841_(3f, 3f, 1f);
                g.m_280480_(st, 0, 0);
                g.m_280168_().m_85849_();
                Component nm = st.m_41786_();
                g.m_280614_(this.f_96547_, nm, x + w / 2 - this.f_96547_.m_92852_(nm) / 2, y + 96, ink, false);
                if (mx >= x + w / 2 - 24 && mx < x + w / 2 + 24 && my >= y + 36 && my < y + 84) hover = st;
            }
        } else {
            // any other diagram: the kind's sign, drawn large
            Component sign = Component.m_237113_(kind.sign);
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x + w / 2f - 12, y + 50, 0);
            g.m_280168_().m_85841_(4f, 4f, 1f);
            g.m_280614_(this.f_96547_, sign, 0, 0, 0x8E1418, false);
            g.m_280168_().m_85849_();
        }
        return hover;
    }
}
