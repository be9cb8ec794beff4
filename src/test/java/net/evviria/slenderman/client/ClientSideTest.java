/*
 * Starts the example host and drives the mod's client side against it. The tests check that
 * renderers draw, that key presses reach the server player, that the haunt state eases and clears,
 * that the camera sways, and that the HUD draws. Each test begins with ExampleHost.start() and one
 * tick. It then sends packets or posts Forge events and ticks again before reading
 * ClientHauntState, the camera angles or the players. The camera and HUD helpers post through the
 * shared Forge event bus, so they see whatever state earlier steps left behind. The test that
 * turns the cameraShake config off restores it in a finally block.
 */
package net.evviria.slenderman.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import example.ExampleHost;
import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.rake.RakeRenderer;
import net.evviria.slenderman.client.render.SoulStoneRenderer;
import net.evviria.slenderman.client.render.TitanAltarRenderer;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.network.HauntFxPacket;
import net.evviria.slenderman.network.ShakePacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** J21: the client side on the stand-in client the example host starts beside its server. */
class ClientSideTest {

    /** A buffer source whose one consumer counts the vertices it is given. */
    static final class Counting implements MultiBufferSource {
        /**
         * Goes up by one on each m_5752_ call. It is read after a render to tell whether anything
         * was drawn and how much.
         */
        int vertices;
        /**
         * A single consumer is returned for every render type, so the count is the total across
         * all layers a renderer asks for.
         */
        private final VertexConsumer consumer = new VertexConsumer() {
            @Override
            public void m_5752_() {
                vertices++;
            }
        };

        @Override
        public VertexConsumer m_6299_(net.minecraft.client.renderer.RenderType type) {
            return consumer;
        }
    }

    /**
     * Posts the camera-angles event with no renderer and yaw, pitch and roll all starting at 0.
     * Whatever the handlers leave is the mod's sway alone, returned as {yaw, pitch, roll}.
     */
    static float[] camera(float partial) {
        ViewportEvent.ComputeCameraAngles e = new ViewportEvent.ComputeCameraAngles(null, new Camera(), partial, 0F, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(e);
        return new float[] {e.getYaw(), e.getPitch(), e.getRoll()};
    }

    /**
     * Renders the whole Forge HUD once at partial tick 0.5 into a fresh buffer source and returns
     * the text the graphics object recorded. Tests search that text for translation keys.
     */
    static List<String> hud() {
        GuiGraphics g = new GuiGraphics(Minecraft.m_91087_(), new MultiBufferSource.BufferSource());
        new ForgeGui(Minecraft.m_91087_()).m_280421_(g, 0.5F);
        return g.drawnText();
    }

    /** Puts a stack in a slot of the server player and of the client's copy of it, as the game syncs it. */
    static void equip(ExampleHost host, EquipmentSlot slot, ItemStack stack) {
        host.player.m_8061_(slot, stack);
        Minecraft.m_91087_().f_91074_.m_8061_(slot, stack.m_41777_());
    }

    /**
     * Passes true and then false, so the key is left released. Each test ticks afterwards so the
     * client acts on the press.
     */
    static void press(net.minecraft.client.KeyMapping key) {
        key.m_7249_(true);
        key.m_7249_(false);
    }

    @Test
    void clientSideRunsRenderersOverlaysKeysHauntCameraAndLogout() {
        ExampleHost host = ExampleHost.start();
        Minecraft mc = Minecraft.m_91087_();
        // One tick first so the client player and level exist before anything renders or reads
        // them.
        host.tick(1);

        // Renderers: rebuilt from the registered providers, each one renders its entity; the Rake's
        // model draws the quads of its json.
        mc.m_91391_();
        List<String> built = new ArrayList<>();
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Only this mod's entity types are rendered; types registered by anything else are
            // skipped.
            if (!SlenderMod.MOD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_())) continue;
            Entity e = type.m_20615_(host.level);
            e.m_6034_(0.5, 64, 3.5);
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> r = (EntityRenderer<Entity>) mc.m_91290_().m_114382_(e);
            Counting buffers = new Counting();
            // Renders every entity of the mod's types at partial tick 0.5. Every renderer must
            // finish without throwing, but only the Rake's vertex count is checked.
            r.m_7392_(e, 0F, 0.5F, new PoseStack(), buffers, 0xF000F0);
            if (type == ModEntities.RAKE.get()) assertTrue(buffers.vertices > 100, "rake quads " + buffers.vertices);
            // The list is printed with a vertex count only for renderers that drew something.
            built.add(r.getClass().getSimpleName() + (buffers.vertices > 0 ? "(" + buffers.vertices + " vertices)" : ""));
        }
        // The Dover variant has its own entity type yet must still map to RakeRenderer.
        assertInstanceOf(RakeRenderer.class, mc.m_91290_().m_114382_(ModEntities.RAKE_DOVER.get().m_20615_(host.level)));
        host.level.m_7731_(new BlockPos(4, 64, 4), ModBlocks.SOUL_STONE.get().m_49966_(), 3);
        host.level.m_7731_(new BlockPos(8, 64, 4), ModBlocks.TITAN_ALTAR.get().m_49966_(), 3);
        // Both block entities come from the blocks just placed at (4,64,4) and (8,64,4). Each is
        // checked for the right renderer class and then rendered once, which must not throw.
        BlockEntity stone = host.level.m_7702_(new BlockPos(4, 64, 4)), altar = host.level.m_7702_(new BlockPos(8, 64, 4));
        assertInstanceOf(SoulStoneRenderer.class, mc.m_167982_().m_112265_(stone));
        assertInstanceOf(TitanAltarRenderer.class, mc.m_167982_().m_112265_(altar));
        mc.m_167982_().m_112265_(stone).m_6922_(stone, 0.5F, new PoseStack(), new Counting(), 0xF000F0, 0);
        mc.m_167982_().m_112265_(altar).m_6922_(altar, 0.5F, new PoseStack(), new Counting(), 0xF000F0, 0);
        System.out.println("J21 renderers: " + built);

        // Keys: blink with the suit worn moves the player; reload with the shotgun held starts a reload.
        equip(host, EquipmentSlot.CHEST, new ItemStack(ModItems.SLENDER_SUIT.get()));
        // Position taken before the press. The blink is judged by horizontal distance only, and
        // anything over one block counts as a move.
        double x = host.player.m_20185_(), z = host.player.m_20189_();
        press(ClientSetup.BLINK_KEY);
        host.tick(1);
        double moved = Math.hypot(host.player.m_20185_() - x, host.player.m_20189_() - z);
        assertTrue(moved > 1, "blinked " + moved);
        equip(host, EquipmentSlot.MAINHAND, new ItemStack(ModItems.SQUID_SHOTGUN.get()));
        // Four shells are added to the inventory so the reload has ammo to take; without them no
        // reload would start.
        host.player.m_150109_().m_36054_(new ItemStack(ModItems.SHOTGUN_SHELL.get(), 4));
        press(ClientSetup.RELOAD_KEY);
        host.tick(1);
        int phase = ShotgunItem.phase(host.player.m_21205_());
        // Phase 1 on the held shotgun is the started reload the key should produce.
        assertEquals(1, phase);
        System.out.println("J21 keys: blink moved the player " + String.format("%.2f", moved) + " blocks; reload phase " + phase);

        // HauntFxPacket reaches ClientHauntState; the camera sways by it; the HUD renders.
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(0.8F, (byte) 1));
        host.tick(2);
        float intensity = ClientHauntState.intensity(1F), scare = ClientHauntState.scare(1F);
        assertTrue(intensity > 0.3F && scare > 0.8F, intensity + " " + scare);
        float[] sway = camera(0.5F);
        // The summed absolute yaw, pitch and roll must exceed half a degree while the haunt is
        // live.
        assertTrue(Math.abs(sway[0]) + Math.abs(sway[1]) + Math.abs(sway[2]) > 0.5F);
        mc.f_91074_.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 200));
        mc.f_91074_.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 200));
        // The shotgun is still in the main hand, so its ammo text must be among the HUD's drawn
        // strings.
        List<String> text = hud();
        assertTrue(text.stream().anyMatch(t -> t.contains("shotgun.ammo")), text.toString());
        System.out.println("J21 haunt: intensity " + intensity + " scare " + scare + "; camera yaw/pitch/roll "
                + sway[0] + " " + sway[1] + " " + sway[2]);
        System.out.println("J21 HUD: " + GuiOverlayManager.getOverlays().stream().map(o -> o.id().m_135815_()).toList() + " drew text " + text);

        // Logout resets the client state: no more sway.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(0F, ClientHauntState.intensity(1F));
        assertEquals(0F, ClientHauntState.scare(1F));
        float[] still = camera(0.5F);
        assertEquals(0F, Math.abs(still[0]) + Math.abs(still[1]) + Math.abs(still[2]));
    }

    /**
     * A bare screen used to open and close the GUI. Open(true) reports that it pauses the game and
     * Open(false) that it does not, letting tests tell pausing apart from a plain open screen.
     */
    static final class Open extends Screen {
        private final boolean pauses;

        Open(boolean pauses) {
            super(Component.m_237113_("open"));
            this.pauses = pauses;
        }

        @Override
        public boolean m_7043_() {
            return pauses;
        }
    }

    @Test
    void keysAreKeptApartByWhatIsHeldAndPressesUnderAScreenAreDropped() {
        ExampleHost host = ExampleHost.start();
        Minecraft mc = Minecraft.m_91087_();
        host.tick(1);
        double x = host.player.m_20185_();

        // The suit on the server but not on the client's copy: the client does not send the blink.
        host.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SLENDER_SUIT.get()));
        press(ClientSetup.BLINK_KEY);
        host.tick(1);
        assertEquals(x, host.player.m_20185_());

        // A press made while a screen is open is drained, not fired once it closes.
        equip(host, EquipmentSlot.CHEST, new ItemStack(ModItems.SLENDER_SUIT.get()));
        // The screen is not a pausing one, so only the open screen is what keeps the press from
        // firing.
        mc.m_91152_(new Open(false));
        press(ClientSetup.BLINK_KEY);
        host.tick(1);
        mc.m_91152_(null);
        // One more tick after the screen closes shows the queued press was dropped rather than
        // held until later.
        host.tick(1);
        assertEquals(x, host.player.m_20185_());

        // R clicks both keys: with a shotgun in the off hand only the reload goes out.
        equip(host, EquipmentSlot.OFFHAND, new ItemStack(ModItems.SQUID_SHOTGUN.get()));
        // Two shells are enough for the reload to start on the off-hand shotgun, which is then
        // checked through the off-hand stack.
        host.player.m_150109_().m_36054_(new ItemStack(ModItems.SHOTGUN_SHELL.get(), 2));
        press(ClientSetup.BLINK_KEY);
        press(ClientSetup.RELOAD_KEY);
        host.tick(1);
        // Both keys were pressed. The player not moving while the off-hand shotgun reaches phase 1
        // shows that only the reload was sent.
        assertEquals(x, host.player.m_20185_());
        assertEquals(1, ShotgunItem.phase(host.player.m_21206_()));
    }

    @Test
    void hauntStateClampsEasesAndFadesWithoutHeartbeats() {
        ExampleHost host = ExampleHost.start();
        Minecraft mc = Minecraft.m_91087_();
        host.tick(1);

        // Out-of-range intensity is clamped to 1, then eased in at a quarter of the gap per tick.
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(5F, (byte) 0));
        host.tick(1);
        // 5 is clamped to 1, and one tick eases from 0 by a quarter of the gap: 0 + (1 − 0) × 0.25
        // = 0.25.
        assertEquals(0.25F, ClientHauntState.intensity(1F), 1e-6F);
        // A non-finite intensity counts as 0, which is eased out at 8% a tick.
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(Float.NaN, (byte) 0));
        host.tick(1);
        // NaN counts as 0. Easing out at 8% a tick gives 0.25 − 0.25 × 0.08 = 0.23.
        assertEquals(0.23F, ClientHauntState.intensity(1F), 1e-6F);

        // Without a heartbeat for over 20 ticks the intensity falls away.
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(1F, (byte) 0));
        // Twenty ticks of easing toward 1 leave only about 0.75^20 of the gap, so the peak is
        // above 0.95. The ten ticks that follow have no heartbeat, and the intensity must drop
        // below 0.6.
        host.tick(20);
        float peak = ClientHauntState.intensity(1F);
        host.tick(10);
        assertTrue(peak > 0.95F && ClientHauntState.intensity(1F) < 0.6F, peak + " " + ClientHauntState.intensity(1F));
        // The Haunted effect holds it at 0.18 without packets.
        mc.f_91074_.m_7292_(new MobEffectInstance(ModEffects.HAUNTED.get(), 400));
        // After 120 ticks with only the Haunted effect active, intensity settles near 0.18, within
        // 0.005.
        host.tick(120);
        assertEquals(0.18F, ClientHauntState.intensity(1F), 0.005F);

        // A scare arriving under a screen is not started; a pause drops a running scare but keeps
        // the intensity.
        mc.m_91152_(new Open(false));
        // The packet is sent without a tick while the screen is open, and the scare must stay at
        // 0.
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(0.5F, (byte) 1));
        assertEquals(0F, ClientHauntState.scare(1F));
        mc.m_91152_(null);
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(0.5F, (byte) 1));
        host.tick(1);
        assertTrue(ClientHauntState.scare(1F) > 0.9F);
        float held = ClientHauntState.intensity(1F);
        // One tick under a pausing screen. The scare must then be 0 while intensity read at
        // partial tick 0 still equals the value read before the pause.
        mc.m_91152_(new Open(true));
        host.tick(1);
        mc.m_91152_(null);
        assertEquals(0F, ClientHauntState.scare(1F));
        assertEquals(held, ClientHauntState.intensity(0F));
    }

    @Test
    void cameraSwaysByQuakeAloneAndIsLeftAloneUnderAScreenOrWithShakeOff() {
        ExampleHost host = ExampleHost.start();
        Minecraft mc = Minecraft.m_91087_();
        host.tick(1);

        // A shake impulse alone tilts pitch and roll, never yaw.
        SlenderNetwork.toPlayer(host.player, new ShakePacket(2F));
        host.tick(1);
        float[] quake = camera(0.5F);
        assertEquals(0F, quake[0]);
        assertTrue(Math.abs(quake[1]) + Math.abs(quake[2]) > 0.1F);

        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(1F, (byte) 1));
        host.tick(2);
        mc.m_91152_(new Open(false));
        // With a screen open, all three angles must be exactly 0 even though a full haunt with a
        // scare is running.
        assertEquals(List.of(0F, 0F, 0F), List.of(camera(0.5F)[0], camera(0.5F)[1], camera(0.5F)[2]));
        mc.m_91152_(null);
        SlenderConfig.CLIENT.cameraShake.set(false);
        // The finally block turns shake back on even if the check fails, because the config is
        // shared with the other tests.
        try {
            float[] off = camera(0.5F);
            assertEquals(0F, Math.abs(off[0]) + Math.abs(off[1]) + Math.abs(off[2]));
        } finally {
            SlenderConfig.CLIENT.cameraShake.set(true);
        }
        float[] on = camera(0.5F);
        // With shake back on, the running haunt sways the camera again, so turning it off only hid
        // the sway.
        assertTrue(Math.abs(on[0]) + Math.abs(on[1]) + Math.abs(on[2]) > 0.5F);
    }

    @Test
    void clientStateIsClearedForANewPlayerAndWhenTheTrackedLevelUnloads() {
        ExampleHost host = ExampleHost.start();
        Minecraft mc = Minecraft.m_91087_();
        host.tick(1);
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(1F, (byte) 0));
        // Four ticks easing toward 1 give 1 − 0.75^4 ≈ 0.68, above 0.5.
        host.tick(4);
        assertTrue(ClientHauntState.intensity(1F) > 0.5F);

        // Another level unloading leaves the state alone; the client's own level unloading clears it.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(new ClientLevel(host.level.m_46472_(), host.server.m_206579_())));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(host.level));
        assertTrue(ClientHauntState.intensity(1F) > 0.5F);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(mc.f_91073_));
        assertEquals(0F, ClientHauntState.intensity(1F));

        // A respawn gives a new player object: the next tick starts from nothing.
        SlenderNetwork.toPlayer(host.player, new HauntFxPacket(1F, (byte) 0));
        host.tick(4);
        assertTrue(ClientHauntState.intensity(1F) > 0.5F);
        // Replacing the client player with a new LocalPlayer makes the next tick reset intensity
        // to 0.
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, host.player.m_36316_());
        host.tick(1);
        assertEquals(0F, ClientHauntState.intensity(1F));
    }
}
