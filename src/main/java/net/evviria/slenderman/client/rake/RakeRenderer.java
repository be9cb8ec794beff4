/*
 * Draws the rake with its model, first tilting it onto the face of the block it clings to and
 * easing that tilt over real time for each entity. In two appearance states it also adds a
 * spinning, camera-facing portal quad whose size and alpha follow a smoothed reveal value. The
 * last rotation shown for each entity is stored in a map keyed by entity id and read back on the
 * next frame.
 */
package net.evviria.slenderman.client.rake;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.rake.RakeTimeline;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

/** Smoothly turns the rake onto the surface it clings to and draws a portal quad while it appears
 *  or vanishes. */
public class RakeRenderer extends MobRenderer<RakeEntity, RakeModel> {
    /**
     * The last rotation drawn for one entity and the wall-clock millisecond time at which it was
     * stored.
     */
    private record Orientation(Quaternionf rotation, long tick) {}
    private static final ResourceLocation TEXTURE = SlenderMod.id("textures/entity/rake.png");
    private static final ResourceLocation PORTAL = SlenderMod.id("textures/entity/rake_portal.png");
    /**
     * Gains an entry for each rendered entity id and is only pruned once it holds more than 256
     * entries.
     */
    private final Map<Integer, Orientation> orientations = new HashMap<>();

    public RakeRenderer(EntityRendererProvider.Context ctx) { super(ctx, new RakeModel(), .45f); }

    @Override public ResourceLocation m_5478_(RakeEntity e) { return TEXTURE; }

    @Override protected void m_7523_(RakeEntity e, PoseStack stack, float age, float yaw, float partial) {
        Quaternionf desired = new Quaternionf();
        int s = e.surface();
        // Surface 7 turns the body upside down. Values 1 to 6 pick a direction by index s - 1 and
        // turn the model's up axis toward the negated horizontal offset of that direction, while 0
        // keeps the identity rotation.
        if (s == 7) desired.rotationZ((float) Math.PI);
        else if (s > 0) { Direction d = Direction.m_122376_(s - 1);
            desired.rotationTo(0f, 1f, 0f, -d.m_122429_(), 0f, -d.m_122431_()); }
        Orientation old = orientations.get(e.m_19879_());
        long now = System.currentTimeMillis();
        // exponential approach toward the target rotation, based on wall-clock time since the last frame
        float blend = old == null
                ? 1f
                : (float) (1.0D - Math.exp(-Math.min(250L, Math.max(0L,
                now - old.tick())) * .012D));
        // The first frame for an entity snaps straight to the target. After that, blend = 1 -
        // exp(-dt * .012) with dt clamped to 0..250 ms, so a 16 ms frame moves about 17% of the
        // way and a gap of 250 ms or more moves about 95%.
        Quaternionf shown = old == null ? desired : new Quaternionf(old.rotation).slerp(desired, blend);
        orientations.put(e.m_19879_(), new Orientation(shown,
                System.currentTimeMillis()));
        // Once the map holds more than 256 entries, entries not updated in the last ten seconds
        // are dropped, so entities that stopped rendering are forgotten.
        if (orientations.size() > 256) orientations.entrySet().removeIf(entry ->
                System.currentTimeMillis() - entry.getValue().tick() > 10000L);
        // Translating up by half the height, rotating, then translating back pivots the tilt
        // around the body's centre instead of its feet.
        stack.m_85837_(0d, e.m_20206_() * .5d, 0d);
        stack.m_252781_(shown);
        stack.m_85837_(0d, -e.m_20206_() * .5d, 0d);
        // The base rotations are applied after this, inside the tilted frame.
        super.m_7523_(e, stack, age, yaw, partial);
    }

    @Override
    public void m_7392_(RakeEntity e, float yaw, float partial, PoseStack stack, MultiBufferSource buffers, int light) {
        // The shadow keeps the constructor's .45 radius only on surface 0; on any wall or ceiling
        // the radius is set to 0, so no shadow is cast.
        this.f_114477_ = e.surface() == 0 ? .45f : 0f;
        super.m_7392_(e, yaw, partial, stack, buffers, light);
        // States 4 and 5 draw the portal after the body: it is raised .85, turned to face the
        // camera and spun 2 degrees per tick about a fixed axis.
        if (e.state() == 4 || e.state() == 5) {
            stack.m_85836_(); stack.m_85837_(0, .85, 0);
            stack.m_252781_(this.f_114476_.m_253208_());
            stack.m_252781_(Axis.f_252403_.m_252977_((e.f_19797_ + partial) * 2f));
            // In state 4 the reveal grows with the animation clock in seconds, and in state 5 it
            // runs backwards; both pass through the smoothing curve.
            float reveal = RakeTimeline.smooth(e.state() == 4
                    ? e.animationClock(partial) / 20f
                    : 1f - e.animationClock(partial) / 20f);
            // Size goes from .2125 at reveal 0 to .85 at reveal 1, and alpha goes from 0 to .85.
            float size = .85f * (.25f + .75f * reveal);
            VertexConsumer v = buffers.m_6299_(RenderType.m_110473_(PORTAL));
            var m = stack.m_85850_();
            // The corners run counter-clockwise from bottom-left, with V flipped so the texture
            // stands upright. Each corner is full-bright with no overlay tint and a normal along
            // +Z.
            v.m_252986_(m.m_252922_(), -size, -size, 0f).m_85950_(1f, 1f, 1f, .85f * reveal)
                    .m_7421_(0f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0)
                    .m_252939_(m.m_252943_(), 0f, 0f, 1f).m_5752_();
            v.m_252986_(m.m_252922_(), size, -size, 0f).m_85950_(1f, 1f, 1f, .85f * reveal)
                    .m_7421_(1f, 1f).m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0)
                    .m_252939_(m.m_252943_(), 0f, 0f, 1f).m_5752_();
            v.m_252986_(m.m_252922_(), size, size, 0f).m_85950_(1f, 1f, 1f, .85f * reveal)
                    .m_7421_(1f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0)
                    .m_252939_(m.m_252943_(), 0f, 0f, 1f).m_5752_();
            v.m_252986_(m.m_252922_(), -size, size, 0f).m_85950_(1f, 1f, 1f, .85f * reveal)
                    .m_7421_(0f, 0f).m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0)
                    .m_252939_(m.m_252943_(), 0f, 0f, 1f).m_5752_();
            stack.m_85849_();
        }
    }
}
