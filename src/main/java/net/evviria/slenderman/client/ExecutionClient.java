package net.evviria.slenderman.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.jeff.JeffExecutionData;
import net.evviria.slenderman.network.ExecutionPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Client-side execution sequence: animates the victim's model, steers the local
 * victim's camera, locks their input and draws the red impact flashes and the
 * fade to black.
 */
@OnlyIn(Dist.CLIENT)
public final class ExecutionClient {

    private ExecutionClient() {
    }

    private static final Map<Integer, Run> RUNS = new HashMap<>();

    /**
     * state[0] is set once the run has been stopped by a kill, and state[1] is set with it; the
     * array is shared, so packet handling mutates it in place.
     */
    private record Run(int jeff, int victim, int scene, long startGameTime, double x, double y, double z,
                       float yaw, boolean[] state) {
        float seconds(float pt) {
            ClientLevel lvl = Minecraft.m_91087_().f_91073_;
            long now = (lvl == null ? startGameTime : lvl.m_46467_());
            // Time since start in seconds, including the partial tick; with no level, now equals
            // startGameTime and only pt counts.
            float t = (now - startGameTime + pt) / 20f;
            // Clamped to the scene length so that pose and overlay hold the final frame rather
            // than running past it.
            return Math.min(t, JeffExecutionData.LENGTH[scene] / 20f);
        }
    }

    public static void init() {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener(EventPriority.HIGH, ExecutionClient::renderPre);
        bus.addListener(ExecutionClient::renderPost);
        bus.addListener(ExecutionClient::camera);
        bus.addListener(ExecutionClient::movement);
        bus.addListener(ExecutionClient::clicks);
        bus.addListener(ExecutionClient::overlay);
        bus.addListener(ExecutionClient::respawn);
        bus.addListener(ExecutionClient::tick);
    }

    private static void respawn(ClientPlayerNetworkEvent.Clone e) {
        RUNS.clear();
    }

    private static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END || RUNS.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            RUNS.clear();
            return;
        }
        // Drop runs whose victim is gone, survived a finished kill, or that have
        // outlasted their scene.
        RUNS.entrySet().removeIf(en -> {
            Run r = en.getValue();
            Entity v = mc.f_91073_.m_6815_(en.getKey());
            // Seconds past the scene's end, computed per whole tick; for example a LENGTH of 100
            // ticks with 130 ticks elapsed gives over = 1.5.
            float over = (mc.f_91073_.m_46467_() - r.startGameTime) / 20f - JeffExecutionData.LENGTH[r.scene] / 20f;
            if (v == null || v.m_213877_()) return true;
            boolean alive = v instanceof LivingEntity le && le.m_6084_() && le.m_21223_() > 0;
            // state[0] marks a run stopped by a kill packet; a victim still alive after that has
            // respawned or survived, so the run is dropped.
            if (r.state[0] && alive) return true;
            // One second past the scene end, a living victim or the local player loses the run;
            // other dead victims keep it for up to 30 seconds.
            if (over > 1f && (alive || v == mc.f_91074_)) return true;
            return over > 30f;
        });
    }

    /** Apply start/stop packets. */
    public static void receive(ExecutionPacket p) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Entity j = mc.f_91073_.m_6815_(p.jeff());
        // drop runs whose entity is missing or removed
        RUNS.keySet().removeIf(id -> {
            Entity x = mc.f_91073_.m_6815_(id);
            return x == null || x.m_213877_();
        });
        if (p.start()) {
            RUNS.put(p.victim(), new Run(p.jeff(), p.victim(), p.scene(),
                    mc.f_91073_.m_46467_() - p.elapsed(), p.x(), p.y(), p.z(), p.yaw(), new boolean[2]));
            if (j instanceof JeffEntity jeff) {
                jeff.clientScene = p.scene();
                // start the animation as if it began the elapsed ticks ago
                jeff.execAnim.m_216977_(jeff.f_19797_ - (int) p.elapsed());
            }
        } else {
            Run r = RUNS.get(p.victim());
            if (j instanceof JeffEntity jeff) {
                jeff.clientScene = -1;
                jeff.execAnim.m_216973_();
            }
            // The stop packet still resets Jeff's animation even when this client has no run for
            // the victim.
            if (r == null) return;
            // killed: keep the run so the blackout plays out; otherwise free the camera
            if (p.killed()) {
                r.state[0] = true;
                r.state[1] = true;
            } else {
                RUNS.remove(p.victim());
            }
        }
    }

    public static void reset() {
        RUNS.clear();
    }

    /** The local run, if the local player is the victim and the sequence is active. */
    private static Run localRun() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return null;
        Run r = RUNS.get(mc.f_91074_.m_19879_());
        // A killed run or a dead local player no longer locks the camera, movement or clicks.
        if (r == null || r.state[0] || !mc.f_91074_.m_6084_()) return null;
        return r;
    }

    // ---- viewmodel: animate the victim entity's own render -----------------------

    private static final ThreadLocal<Boolean> PUSHED = ThreadLocal.withInitial(() -> false);

    private static void renderPre(RenderLivingEvent.Pre<?, ?> e) {
        LivingEntity v = e.getEntity();
        Run r = RUNS.get(v.m_19879_());
        if (r == null) return;
        if (v.m_213877_()) {
            RUNS.remove(v.m_19879_());
            return;
        }
        float sec = r.seconds(e.getPartialTick());
        float[] k = JeffExecutionData.pose(r.scene, sec);
        boolean front = JeffExecutionData.FRONT[r.scene];
        PoseStack ps = e.getPoseStack();
        ps.m_85836_();
        // Marks the push so renderPost pops exactly once; pushes and pops must stay balanced on
        // the pose stack.
        PUSHED.set(true);
        // offset along the run's facing direction; the k[4] drop shrinks with the
        // cosine of the pitch
        float yr = r.yaw * 0.017453292F;
        double fx = -Mth.m_14031_(yr);
        double fz = Mth.m_14089_(yr);
        // The pitch is capped at 90 degrees, so at 90 or more the drop is zero and at 0 the full
        // k[4] applies.
        float drop = k[4] * Mth.m_14089_(Math.min(90f, Math.abs(k[2])) * 0.017453292F);
        ps.m_85837_(fx * k[1], k[0] - drop, fz * k[1]);
        // Rotating by -yaw, then pitch and roll, then +yaw tilts the model about its own facing
        // axis instead of the world axes.
        ps.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(-r.yaw));
        ps.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(k[2])); // pitch
        ps.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_(k[3])); // roll
        ps.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(r.yaw));
        // suppress the vanilla death tilt
        if (v.f_20919_ > 0) v.f_20919_ = 0;
    }

    private static void renderPost(RenderLivingEvent.Post<?, ?> e) {
        // Only pops when renderPre pushed; runs with no entry leave the stack untouched.
        if (PUSHED.get()) {
            e.getPoseStack().m_85849_();
            PUSHED.set(false);
        }
    }

    // ---- camera: turn toward Jeff, follow the pose, add a small shake ------------

    private static void camera(ViewportEvent.ComputeCameraAngles e) {
        Run r = localRun();
        Minecraft mc = Minecraft.m_91087_();
        if (r == null || mc.f_91074_ == null || mc.f_91073_ == null) return;
        float pt = (float) e.getPartialTick();
        float sec = r.seconds(pt);
        float[] k = JeffExecutionData.pose(r.scene, sec);
        Entity j = mc.f_91073_.m_6815_(r.jeff);
        float lookYaw = e.getYaw();
        float lookPitch = e.getPitch();
        if (j != null) {
            double dx = j.m_20185_() - mc.f_91074_.m_20185_();
            double dz = j.m_20189_() - mc.f_91074_.m_20189_();
            // The pose's vertical offset k[0] is subtracted so the camera aims from the posed eye
            // height.
            double dy = j.m_20188_() - mc.f_91074_.m_20188_() - k[0];
            // mojang yaw 0 = facing +Z; z-forward mapping => Mth.atan2(dz, dx) in degrees
            float wantYaw = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90f;
            float wantPitch = (float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875);
            // back scenes keep the current yaw; the turn eases in over 0.6s
            boolean back = !JeffExecutionData.FRONT[r.scene];
            if (back) wantYaw = e.getYaw();
            // The blend weight goes from 0 to 1 over the first 0.6 seconds; for example at 0.3 s
            // the view is halfway turned.
            float w = Mth.m_14036_(sec / 0.6f, 0f, 1f);
            // The yaw uses an angle-aware lerp so the turn takes the short way across the plus or
            // minus 180 degree wrap.
            lookYaw = Mth.m_14189_(w, e.getYaw(), wantYaw);
            lookPitch = Mth.m_14179_(w, e.getPitch(), wantPitch);
        }
        boolean front = JeffExecutionData.FRONT[r.scene];
        e.setYaw(lookYaw);
        // front scenes pitch against the pose, back scenes with it
        e.setPitch(Mth.m_14036_(lookPitch + (front ? -k[2] * 0.75f : k[2] * 0.6f), -90f, 90f));
        // roll follows the pose plus a small sine shake
        e.setRoll(e.getRoll() + k[3] * 0.6f + Mth.m_14031_((mc.f_91073_.m_46467_() + pt) * 1.7f) * 1.2f);
    }

    // ---- lock the local victim in place while the sequence runs ------------------

    private static void movement(MovementInputUpdateEvent e) {
        if (localRun() == null) return;
        Input in = e.getInput();
        in.f_108567_ = 0f;
        in.f_108566_ = 0f;
        in.f_108572_ = false;
        in.f_108573_ = false;
        in.f_108571_ = false;
        in.f_108570_ = false;
        in.f_108569_ = false;
        in.f_108568_ = false;
    }

    // ---- swallow attack/interact clicks ------------------------------------------

    private static void clicks(InputEvent.InteractionKeyMappingTriggered e) {
        if (localRun() != null) {
            e.setCanceled(true);
            e.setSwingHand(false);
        }
    }

    // ---- screen effects: red impact flashes + fade to black on the slam ----------

    private static void overlay(RenderGuiOverlayEvent.Post e) {
        LocalPlayer pl = Minecraft.m_91087_().f_91074_;
        if (pl == null) return;
        Run r = RUNS.get(pl.m_19879_());
        // After a kill the overlay stays only while the local player is dead, so the fade to black
        // remains up until respawn.
        if (r == null || (r.state[0] && pl.m_6084_())) return;
        // Drawn once per frame, after the vignette layer, so the effect sits above the world but
        // under later HUD layers.
        if (e.getOverlay() != VanillaGuiOverlay.VIGNETTE.type()) return;
        float pt = e.getPartialTick();
        float sec = r.seconds(pt);

        float kill = JeffExecutionData.KILL[r.scene] / 20f;
        // darken up to the kill tick, then fade further toward black
        float dark = Mth.m_14036_(sec / kill, 0f, 1f) * 0.55f
                + (sec > kill ? Mth.m_14036_((sec - kill) / 0.6f, 0f, 1f) * 0.45f : 0f);

        // red pulse on impact events (types 2 and 6)
        float red = 0f;
        for (int[] ev : JeffExecutionData.EVENTS[r.scene]) {
            if (ev[1] == 2 || ev[1] == 6) {
                float d = sec - ev[0] / 20f;
                if (d >= 0f && d < 0.5f) {
                    // Each pulse decays linearly over half a second; a strength ev[2] of 1 starts
                    // at 0.5 before the 200 alpha scale.
                    red = Math.max(red, (1f - d / 0.5f) * (0.35f + 0.15f * ev[2]));
                }
            }
        }
        GuiGraphics g = e.getGuiGraphics();
        int w = e.getWindow().m_85445_();
        int h = e.getWindow().m_85446_();
        int a = (int) (Mth.m_14036_(dark, 0f, 1f) * 230f);
        if (a > 0) g.m_280509_(0, 0, w, h, a << 24);
        int ra = (int) (Mth.m_14036_(red, 0f, 1f) * 200f);
        // ARGB colour: the alpha sits in the top byte and is ORed with the fixed red RGB.
        if (ra > 0) g.m_280509_(0, 0, w, h, (ra << 24) | 0x8A0000);
    }
}
