/*
 * Loads a node tree and named animation clips from the rake JSON resource once, then on each frame
 * rebuilds a pose from the nodes' rest transforms and blends clips into it, chosen by the entity's
 * state, form and movement weights. Every node keeps a ten-float transform: position in slots
 * 0..2, rotation quaternion in 3..6 and scale in 7..9. Pose setup has to run before rendering,
 * because drawing reads the pose and the tint, opacity and eye values that setup stores. Drawing
 * then walks the tree from node 0, pushing each node's transform onto the pose stack.
 */
package net.evviria.slenderman.client.rake;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

/** Node hierarchy and animation clips loaded from models/entity/rake.json, blended into a per-frame
 *  pose and drawn as quads node by node. */
public final class RakeModel extends EntityModel<RakeEntity> {
    /**
     * The parent index links a node into the tree. Vertices stay null for nodes that only carry a
     * transform, and eye marks geometry drawn full-bright at the current eye intensity.
     */
    private record Node(String name, int parent, float[] rest, float[][] vertices, boolean eye) {}
    private record Track(int node, float[][] values) {}
    /**
     * Sampling can read the row at index frames, so each track needs frames + 1 rows of ten
     * floats.
     */
    private record Clip(float duration, boolean loop, int frames, List<Track> tracks) {}

    private final Node[] nodes;
    private final Map<String, Clip> clips = new HashMap<>();
    /**
     * Working pose, one ten-float row per node, rewritten from the rest values on every setup
     * call.
     */
    private final float[][] pose;
    /**
     * Scratch quaternions shared by sampling, head turning and drawing, so no quaternion is
     * allocated per node.
     */
    private final Quaternionf rotation = new Quaternionf(), other = new Quaternionf();
    /**
     * Per-frame values copied from the entity during setup and applied later when drawing.
     */
    private float opacity = 1f, tintR = 1f, tintG = 1f, tintB = 1f, eyeIntensity = .40f, moveBlend;

    public RakeModel() {
        super(RenderType::m_110473_);
        try (InputStream resource = Minecraft.m_91087_().m_91098_()
                .m_215593_(SlenderMod.id("models/entity/rake.json")).m_215507_();
             var input = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(input).getAsJsonObject();
            var rawNodes = root.getAsJsonArray("nodes");
            nodes = new Node[rawNodes.size()];
            pose = new float[nodes.length][10];
            for (int i = 0; i < nodes.length; i++) {
                JsonObject node = rawNodes.get(i).getAsJsonObject();
                float[] rest = new float[10];
                // The p, q and s arrays fill rest slots 0..2, 3..6 and 7..9. Each copy takes
                // exactly 3, 4 and 3 values, so a shorter array throws and the catch below turns
                // that into a load failure.
                System.arraycopy(array(node.getAsJsonArray("p")), 0, rest, 0, 3);
                System.arraycopy(array(node.getAsJsonArray("q")), 0, rest, 3, 4);
                System.arraycopy(array(node.getAsJsonArray("s")), 0, rest, 7, 3);
                nodes[i] = new Node(node.get("name").getAsString(), node.get("parent").getAsInt(), rest,
                        node.has("vertices") ? matrix(node.getAsJsonArray("vertices")) : null,
                        node.has("eye") && node.get("eye").getAsBoolean());
            }
            for (var entry : root.getAsJsonObject("clips").entrySet()) {
                JsonObject clip = entry.getValue().getAsJsonObject();
                List<Track> tracks = new ArrayList<>();
                for (JsonElement rawTrack : clip.getAsJsonArray("tracks")) {
                    JsonObject track = rawTrack.getAsJsonObject();
                    tracks.add(new Track(track.get("node").getAsInt(), matrix(track.getAsJsonArray("values"))));
                }
                clips.put(entry.getKey(), new Clip(clip.get("duration").getAsFloat(), clip.get("loop").getAsBoolean(),
                        clip.get("frames").getAsInt(), tracks));
            }
        } catch (IOException | RuntimeException e) {
            // Any read or parse error, including a missing key or a wrong type, ends construction
            // here, so the model has no fallback geometry.
            throw new IllegalStateException("Cannot load Rake model", e);
        }
    }

    private static float[] array(JsonArray source) {
        float[] values = new float[source.size()];
        for (int i = 0; i < values.length; i++) values[i] = source.get(i).getAsFloat();
        return values;
    }

    /**
     * Turns an array of number arrays into float rows; the rows may differ in length.
     */
    private static float[][] matrix(JsonArray source) {
        float[][] values = new float[source.size()][];
        for (int i = 0; i < values.length; i++) values[i] = array(source.get(i).getAsJsonArray());
        return values;
    }

    /**
     * Puts every node back at its rest transform, so each frame's clip weights blend from the same
     * base.
     */
    private void reset() {
        for (int i = 0; i < nodes.length; i++) System.arraycopy(nodes[i].rest, 0, pose[i], 0, 10);
    }

    /**
     * Blends one clip into the pose at the given time. Looping clips wrap and one-shot clips
     * clamp; weight 0 leaves the pose unchanged and weight 1 replaces it.
     */
    private void sample(String name, float time, float weight) {
        Clip clip = clips.get(name);
        // The double modulo keeps a negative time in range: time -1 with duration 4 gives ((-1 %
        // 4) + 4) % 4 = 3.
        float local = clip.loop
                ? ((time % clip.duration) + clip.duration) % clip.duration
                : Mth.m_14036_(time, 0f, clip.duration);
        // With duration 4 and 20 frames, local 3 gives frame 15.0, so first is 15, second is 16
        // and mix is 0. At local = duration both indices clamp to frames, which holds the last
        // row.
        float frame = local / clip.duration * clip.frames;
        int first = Math.min(clip.frames, (int) frame);
        int second = Math.min(clip.frames, first + 1);
        float mix = frame - first;
        for (Track track : clip.tracks) {
            float[] out = pose[track.node], a = track.values[first], b = track.values[second];
            // translation and scale are lerped, the rotation quaternion (3..6) is slerped below
            for (int i = 0; i < 10; i++) {
                // The inner lerp finds the value between the two frames; the outer lerp moves the
                // existing pose toward it by weight.
                if (i < 3 || i > 6) out[i] = Mth.m_14179_(weight, out[i], Mth.m_14179_(mix, a[i], b[i]));
            }
            rotation.set(a[3], a[4], a[5], a[6]).slerp(other.set(b[3], b[4], b[5], b[6]), mix);
            // The rotation blends the same way, but by slerp both between frames and against the
            // existing pose, which keeps the quaternion unit length.
            other.set(out[3], out[4], out[5], out[6]).slerp(rotation, weight);
            out[3] = other.x; out[4] = other.y; out[5] = other.z; out[6] = other.w;
        }
    }

    @Override
    public void m_6973_(RakeEntity e, float limbSwing, float limbAmount, float age, float yaw, float pitch) {
        reset();
        // age carries the partial tick on top of the entity's tick count, so subtracting the count
        // recovers the fraction, clamped to 0..1.
        float partial = Mth.m_14036_(age - e.f_19797_, 0f, 1f);
        float t = age / 20f;
        opacity = e.opacity(partial);
        // Eye brightness runs from .35 at form 0 to 1.0 at form 1.
        eyeIntensity = .35f + .65f * e.form(partial);
        // Variant 1 lowers red and blue, and variant 2 lowers green; any other variant keeps
        // white.
        tintR = e.variant() == 1 ? .88f : 1f;
        tintG = e.variant() == 2 ? .92f : 1f;
        tintB = e.variant() == 1 ? .90f : 1f;
        int state = e.state();
        if (state == 1) {
            float seconds = e.animationClock(partial) / 20f;
            sample("transformation_start", seconds, 1f);
            // Between 4.8 and 6.4 seconds a faint loop is layered on, with a sine weight that
            // peaks at .06 at 5.6 seconds. From 6.4 seconds the end clip takes over.
            if (seconds > 4.8f && seconds < 6.4f) {
                sample("transformation_loop", seconds - 4.8f,
                        (float) Math.sin((seconds - 4.8f) / 1.6f * Math.PI) * .06f);
            }
            if (seconds >= 6.4f) {
                sample("transformation_end", seconds - 6.4f, 1f);
            }
        } else if (state == 3) {
            // Reverting follows form backwards: form 1 samples time 0 and form 0 samples time 4.
            sample("revert", (1f - e.form(partial)) * 4f, 1f);
        } else if (e.form(partial) > .98d) {
            // The start clip sampled at 8 seconds gives the transformed base pose. Running,
            // leaping and attacking blend over that pose.
            sample("transformation_start", 8f, 1f);
            sample("run", limbSwing * .16f, Mth.m_14036_(limbAmount * 3f, 0f, 1f));
            float lw = e.leapWeight(partial);
            if (lw > .001f) sample("leap", .55f, lw);
            if (e.action() > 0) {
                // action counts down from 18, so at runs up from near 0. The weight ramps in over
                // the first .08 seconds and back out before .90; for example, at = .04 gives .5
                // and at = .45 gives 1.
                float at = (18 - e.action() + partial) / 20f;
                sample("attack", at, Mth.m_14036_(Math.min(at, .90f - at) / .08f, 0f, 1f));
            }
        } else {
            sample("observe", t, 1f);
            sample("crawl", limbSwing * .35f, Mth.m_14036_(limbAmount * 4f, 0f, 1f));
        }
        // The climbing and ceiling clips layer over whichever state pose was built above, and they
        // are driven by the entity's age in seconds.
        float ww = e.wallWeight(partial), cw = e.ceilingWeight(partial);
        if (ww > .001f) sample("climb", t, ww);
        if (cw > .001f) sample("ceiling", t, cw);
        // turn the head node toward the look direction, limited in yaw and pitch
        for (int i = 0; i < nodes.length; i++) {
            // Only the first node with exactly this name is turned. If no node matches, the head
            // keeps its animated rotation.
            if (!nodes[i].name.equals("Квадратная голова")) continue;
            float[] p = pose[i];
            // Yaw is limited to 40 degrees and pitch to 20 degrees either way, then both are
            // converted from degrees to radians.
            rotation.set(p[3], p[4], p[5], p[6])
                    .rotateY(Mth.m_14036_(-yaw, -40f, 40f) * 0.017453292f)
                    .rotateX(Mth.m_14036_(-pitch, -20f, 20f) * 0.017453292f);
            p[3] = rotation.x; p[4] = rotation.y; p[5] = rotation.z; p[6] = rotation.w;
            break;
        }
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay,
                        float r, float g, float b, float alpha) {
        // The root is lifted 1.5 units and scaled to .32 with Y and Z flipped. The push and pop
        // keep this change off the caller's stack.
        stack.m_85836_();
        stack.m_85837_(0, 1.5, 0);
        stack.m_85841_(.32f, -.32f, -.32f);
        // The entity colour is multiplied by the variant tint, and the alpha by the entity's
        // opacity, before the tree is drawn from node 0.
        draw(0, stack, consumer, light, overlay, r * tintR, g * tintG, b * tintB, alpha * opacity);
        stack.m_85849_();
    }

    private void draw(int index, PoseStack stack, VertexConsumer consumer, int light, int overlay,
                      float r, float g, float b, float alpha) {
        float[] p = pose[index];
        // a node scaled to nothing hides its whole subtree
        if (p[7] < .001D || p[8] < .001D || p[9] < .001D) return;
        stack.m_85836_();
        stack.m_252880_(p[0], p[1], p[2]);
        stack.m_252781_(rotation.set(p[3], p[4], p[5], p[6]));
        stack.m_85841_(p[7], p[8], p[9]);
        Node node = nodes[index];
        if (node.vertices != null) {
            var last = stack.m_85850_();
            // Each group of four vertices is one face, and its corners are emitted in the order 0,
            // 2, 3, 1.
            int[] order = {0, 2, 3, 1};
            for (int f = 0; f < node.vertices.length; f += 4) {
                for (int offset : order) {
                    float[] v = node.vertices[f + offset];
                    // Eye nodes scale their colour by eyeIntensity and use full-bright light
                    // 0xF000F0 instead of the entity's light value.
                    consumer.m_252986_(last.m_252922_(), v[0], v[1], v[2])
                            .m_85950_(r * (node.eye ? eyeIntensity : 1f),
                                    g * (node.eye ? eyeIntensity : 1f),
                                    b * (node.eye ? eyeIntensity : 1f), alpha)
                            .m_7421_(v[3], v[4]).m_86008_(overlay)
                            .m_85969_(node.eye ? 0xF000F0 : light)
                            .m_252939_(last.m_252943_(), v[5], v[6], v[7]).m_5752_();
                }
            }
        }
        // Children are only searched for after their parent's index, so the tree relies on every
        // parent being listed before its children.
        for (int i = index + 1; i < nodes.length; i++) {
            if (nodes[i].parent == index) draw(i, stack, consumer, light, overlay, r, g, b, alpha);
        }
        // Popping after the children keeps each child's transform relative to its own parent only.
        stack.m_85849_();
    }
}
