/*
 * Builds a sorted list of render views covering every living dg_slender entity type in each of its
 * states, then captures one screenshot per view. prepare fills views and shows the first one. show
 * spawns a fresh entity, drives it into the view's state through reflection and ticks it. It then
 * opens EntityScreen, which draws that entity in four panels. tick counts down wait, saves the
 * frame and a JSON row, and moves to the next view. After the last view it writes the manifest and
 * hands control to ReleaseValidationScenario or calls m_91395_.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Quaternionf;

/** Renders each mod entity in its states and surfaces under several views and lighting levels, capturing screenshots. */
final class EntityValidationScenario {
    /**
     * state is an enum constant name, or a number for the rake. phase is 0, 0.5 or 1, and surface
     * is 0 except for two extra rake views.
     */
    private record View(EntityType<?> type, String state, float phase, int surface) {}

    private static final List<View> views = new ArrayList<>();
    private static final JsonArray evidence = new JsonArray();
    /**
     * index is shared with EntityScreen. wait is 20 before the first capture and 5 before each
     * later one.
     */
    private static int index, wait = 20;

    static boolean enabled() { return "entities".equals(System.getProperty("dg_slender.validation.scenario")); }

    static void prepare(final Minecraft mc) throws Exception {
        for (final EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!"dg_slender".equals(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_())) continue;
            // A null or non-living sample fails the instanceof test and its type is skipped.
            final var sample = type.m_20615_(mc.f_91073_);
            if (!(sample instanceof LivingEntity)) continue;
            if (sample instanceof AbstractJohn) {
                for (final AbstractJohn.State state : AbstractJohn.State.values()) views.add(new View(type, state.name(), 0, 0));
            } else if (sample instanceof SmileDogEntity) {
                for (final SmileDogEntity.State state : SmileDogEntity.State.values())
                    views.add(new View(type, state.name(), state == SmileDogEntity.State.SMILE ? 1 : state == SmileDogEntity.State.TRANSFORM || state == SmileDogEntity.State.REVERT ? .5f : 0, 0));
            } else if (sample instanceof SquidwardEntity) {
                for (final SquidwardEntity.State state : SquidwardEntity.State.values())
                    views.add(new View(type, state.name(), state == SquidwardEntity.State.MIST ? 1 : state == SquidwardEntity.State.TRANSFORM || state == SquidwardEntity.State.REVERT ? .5f : 0, 0));
            } else if (sample instanceof RakeEntity) {
                // Six numeric rake states. State 2 gets phase 1, states 1 and 3 get 0.5, and the
                // others get 0. Two more views repeat state 2 on surfaces 3 and 7.
                for (int s = 0; s < 6; s++) views.add(new View(type, Integer.toString(s), s == 2 ? 1f : s == 1 || s == 3 ? .5f : 0f, 0));
                views.add(new View(type, "2", 1, 3));
                views.add(new View(type, "2", 1, 7));
            } else views.add(new View(type, "idle", 0, 0));
        }
        // The sort key is one string of registry id, state and surface. For example, the rake's
        // state 2 on surface 3 ends in "23", so it sorts after surface 0 ("20") and before surface
        // 7 ("27").
        views.sort(Comparator.comparing(v -> ForgeRegistries.ENTITY_TYPES.getKey(v.type).toString() + v.state + v.surface));
        // Compact mode keeps only the HUNT, SMILE, MIST and idle views, plus the rake's state 2 on
        // surface 0.
        if (Boolean.getBoolean("dg_slender.validation.compact"))
            views.removeIf(v -> !v.state.equals("HUNT") && !v.state.equals("SMILE") && !v.state.equals("MIST") && !(v.state.equals("2") && v.surface == 0) && !v.state.equals("idle"));
        // If no views remain, views.get(0) in show throws IndexOutOfBoundsException.
        show(mc);
    }

    /**
     * Walks up from the runtime class and calls the first declared method that matches the name
     * and its single parameter type. Exceptions thrown by the method itself propagate, and
     * IllegalStateException is thrown if no class declares it.
     */
    private static void call(final Object o, final String name, final Class<?> arg, final Object value) throws Exception {
        Method m;
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try { m = c.getDeclaredMethod(name, arg); m.setAccessible(true); m.invoke(o, value); return; } catch (final NoSuchMethodException ignored) {}
        throw new IllegalStateException(name);
    }

    /**
     * Finds a field by name up the class chain. If its current value is an EntityDataAccessor, the
     * value is written through the entity's synced data under that key. Otherwise the field itself
     * is overwritten. Either way the value's boxed type must match.
     */
    private static void data(final Object o, final String name, final Object value) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                final Field f = c.getDeclaredField(name); f.setAccessible(true);
                final Object current = f.get(o);
                if (current instanceof EntityDataAccessor a) ((Entity)o).m_20088_().m_135381_(a, value);
                else f.set(o, value); return;
            } catch (final NoSuchFieldException ignored) {}
        throw new IllegalStateException(name);
    }

    private static void show(final Minecraft mc) throws Exception {
        final View view = views.get(index);
        // A new entity is created for each view, so no state carries over between views.
        final LivingEntity entity = (LivingEntity)view.type.m_20615_(mc.f_91073_);
        if (entity instanceof Mob mob) mob.m_21557_(true);
        entity.m_20242_(true);
        // Places the entity four blocks above the player with zero yaw and pitch.
        entity.m_7678_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() + 4, mc.f_91074_.m_20189_(), 0, 0);
        if (entity instanceof AbstractJohn) call(entity, "setState", AbstractJohn.State.class,
            AbstractJohn.State.valueOf(view.state));
        if (entity instanceof SmileDogEntity) {
            call(entity, "setState", SmileDogEntity.State.class, SmileDogEntity.State.valueOf(view.state));
            call(entity, "setSmile", float.class, view.phase);
        }
        if (entity instanceof SquidwardEntity) {
            call(entity, "setState", SquidwardEntity.State.class, SquidwardEntity.State.valueOf(view.state));
            call(entity, "setMist", float.class, view.phase);
        }
        if (entity instanceof RakeEntity) {
            data(entity, "STATE", Integer.parseInt(view.state));
            // Maps phase to a tick count: 1 gives 160, 0.5 gives 80 and 0 gives 0. CLOCK uses the
            // same value.
            data(entity, "FORM", (int)(view.phase * 160f));
            data(entity, "CLOCK", (int)(view.phase * 160f));
            data(entity, "SURFACE", view.surface);
        }
        // John's PHASE and PEACE states are ticked fewer times than the others.
        final int ticks = entity instanceof AbstractJohn && (view.state.equals("PHASE") || view.state.equals("PEACE")) ? 12 : 28;
        // Velocity is zeroed before each tick so the entity stays put while its state advances,
        // for 12 or 28 ticks.
        for (int t = 0; t < ticks; t++) { entity.m_20334_(0, 0, 0); entity.m_8119_(); }
        entity.f_267362_.m_267566_(0.3f, 1);
        mc.m_91152_(new EntityScreen(entity, view));
    }

    static void tick(final Minecraft mc, final Path output, final String stage) throws Exception {
        // With wait at 20, the twenty-first call captures.
        if (wait-- > 0) return;
        Files.createDirectories(output);
        final View v = views.get(index);
        // For example, index 0 with state "HUNT" on surface 0 gives "001-<registry
        // path>-hunt-surface0.png".
        final String name = String.format(Locale.ROOT, "%03d-%s-%s-surface%d.png", index + 1,
            ForgeRegistries.ENTITY_TYPES.getKey(v.type).m_135815_(), v.state.toLowerCase(Locale.ROOT), v.surface);
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) { pixels.m_85066_(output.resolve(name)); }
        final JsonObject row = new JsonObject(); row.addProperty("file", name);
        row.addProperty("entity", ForgeRegistries.ENTITY_TYPES.getKey(v.type).toString()); row.addProperty("state", v.state);
        row.addProperty("phase", v.phase); row.addProperty("surface", v.surface); row.addProperty("stage", stage);
        row.addProperty("contexts", "native renderer: front/side/back full light and front zero ambient; controlled render fixture"); evidence.add(row);
        // After the last view, the manifest is written and the run either passes control to the
        // release scenario or calls m_91395_.
        if (++index == views.size()) {
            Files.writeString(output.resolve("screen_manifest.json"), new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            SlenderMod.LOGGER.info("Entity UV review complete: {} states", views.size());
            if (ReleaseValidationScenario.enabled()) ReleaseValidationScenario.entityFinished(mc);
            else mc.m_91395_();
        } else { show(mc); wait = 5; }
    }

    private static final class EntityScreen extends Screen {
        private final LivingEntity entity; private final View view;
        EntityScreen(final LivingEntity e, final View v) { super(Component.m_237113_("Entity render validation")); this.entity = e; this.view = v; }
        @Override public boolean m_7043_() { return false; }
        @Override public void m_88315_(final GuiGraphics g, final int ignoredX, final int ignoredY, final float ignoredPartial) {
            if (index >= views.size()) return;
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF171A20);
            g.m_280056_(this.f_96547_, ForgeRegistries.ENTITY_TYPES.getKey(view.type) + " | " + view.state + " | " + (index + 1) + "/" + views.size(), 8, 8, 0xFFE7E3D8, false);
            String[] labels = {"Front / light 15", "Side / light 15", "Back / light 15", "Front / light 0"};
            // Splits the width into four equal panels. For example, at width 480 panel 1 is
            // centred at 120 + 60 = 180.
            for (int panel = 0; panel < 4; panel++) {
                final int cx = panel * this.f_96543_ / 4 + this.f_96543_ / 8;
                g.m_280509_(panel * this.f_96543_ / 4 + 2, 30, (panel + 1) * this.f_96543_ / 4 - 2, this.f_96544_ - 16, panel == 3 ? 0xFF080A0D : 0xFF30343B);
                g.m_280056_(this.f_96547_, labels[panel], panel * this.f_96543_ / 4 + 5, 35, 0xFFC7C9CD, false);
                final PoseStack pose = g.m_280168_(); pose.m_85836_();
                // Moves the origin to the panel's centre, 29 pixels above the bottom, and pushes
                // it forward in depth so it draws over the panel background.
                pose.m_252880_(cx, this.f_96544_ - 29, 300);
                // Uses the smaller of a height fit and a width fit, with floors of 0.5 for height
                // and 1.7 for the widened width. For example, at 480×240 an entity 2 high and 0.6
                // wide gets min(157/2, 108/1.7) ≈ 63.5.
                final float scale = Math.min((this.f_96544_ - 83) / Math.max(this.entity.m_20206_(), .5F), (this.f_96543_ / 4 - 12) / Math.max(this.entity.m_20205_() * 2.2F, 1.7F));
                // The negative z scale and a half turn about z make the model stand upright in
                // screen coordinates.
                pose.m_85841_(scale, scale, -scale); pose.m_252781_(new Quaternionf().rotationZ(3.1415927F));
                // Panels 0 and 3 use yaw 180 for the front, panel 1 uses 90 for the side and panel
                // 2 uses 0 for the back.
                final float yaw = panel == 1 ? 90 : panel == 2 ? 0 : 180;
                // Every yaw field, current and previous, body and head, is set to the same angle
                // so the model shows no blending between them.
                this.entity.m_146922_(yaw); this.entity.f_20883_ = this.entity.f_20884_ = this.entity.f_20885_ = this.entity.f_20886_ = yaw; this.entity.f_19860_ = 0; this.entity.m_146926_(0);
                final EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_(); dispatcher.m_252923_(new Quaternionf()); dispatcher.m_114468_(false); Lighting.m_166384_();
                // Uses the packed light that matches the panel labels: light 15 for the first
                // three panels and 0 for the fourth. The buffers are drawn immediately so each
                // panel is finished before the next one.
                final MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_(); dispatcher.m_114384_(this.entity, 0, 0, 0, 0, 0, pose, buffers, panel == 3 ? 0 : 0x00F000F0); buffers.m_109911_();
                // Undoes this panel's dispatcher, pose and lighting changes before the next panel.
                dispatcher.m_114468_(true); pose.m_85849_(); Lighting.m_84931_();
            }
        }
    }

    private EntityValidationScenario() {}
}
