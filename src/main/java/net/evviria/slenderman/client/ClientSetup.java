/*
 * Wires up the mod's client side and drives its per-tick client behaviour. init attaches model
 * layer, renderer, GUI overlay, key and item-property registration to the mod event bus. It
 * attaches tick, camera-angle and logout handlers, plus the execution, atmosphere-unload and
 * shotgun-hand hooks, to the Forge bus. Each client tick advances haunt, nightmare, case and music
 * state and turns key presses into server packets. The camera handler layers shotgun, quake and
 * haunt shake onto the view. ClientAtmosphereLifecycle.observe() gates both handlers, and logout
 * resets atmosphere and execution state.
 */
package net.evviria.slenderman.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.client.armor.JeffArmorClientExtensions;
import net.evviria.slenderman.client.model.JeffArmorLayers;
import net.evviria.slenderman.client.model.JeffLayer;
import net.evviria.slenderman.client.model.JohnLayer;
import net.evviria.slenderman.client.model.MaskyLayer;
import net.evviria.slenderman.client.model.MegaJohnLayer;
import net.evviria.slenderman.client.model.ModModelLayers;
import net.evviria.slenderman.client.model.SlenderManLayer;
import net.evviria.slenderman.client.model.SmileDogLayer;
import net.evviria.slenderman.client.model.SoulStoneLayer;
import net.evviria.slenderman.client.model.SquidwardLayer;
import net.evviria.slenderman.client.model.TitanAltarLayer;
import net.evviria.slenderman.client.progress.CameraOverlay;
import net.evviria.slenderman.client.progress.CaseMusic;
import net.evviria.slenderman.client.progress.ClientCase;
import net.evviria.slenderman.client.progress.SanityOverlay;
import net.evviria.slenderman.client.rake.ParanoiaOverlay;
import net.evviria.slenderman.client.rake.RakeRenderer;
import net.evviria.slenderman.client.render.JeffRenderer;
import net.evviria.slenderman.client.render.JohnRenderer;
import net.evviria.slenderman.client.render.MaskyRenderer;
import net.evviria.slenderman.client.render.MegaBoulderRenderer;
import net.evviria.slenderman.client.render.MegaJohnRenderer;
import net.evviria.slenderman.client.render.SlenderManRenderer;
import net.evviria.slenderman.client.render.SmileDogRenderer;
import net.evviria.slenderman.client.render.SoulStoneRenderer;
import net.evviria.slenderman.client.render.SquidwardRenderer;
import net.evviria.slenderman.client.render.TitanAltarRenderer;
import net.evviria.slenderman.client.shotgun.ShotgunHud;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.item.SlenderPageItem;
import net.evviria.slenderman.network.ShotgunReloadPacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.network.SuitBlinkPacket;
import net.evviria.slenderman.progress.FlashlightItem;
import net.evviria.slenderman.progress.TapeRecorderItem;
import net.evviria.slenderman.registry.ModBlockEntities;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public final class ClientSetup {
    /**
     * Both mappings default to R; clientTick tells them apart by whether the squid shotgun is
     * held, and reload wins in that case.
     */
    public static final KeyMapping BLINK_KEY = new KeyMapping("key.dg_slender.blink", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.dg_slender");
    public static final KeyMapping RELOAD_KEY = new KeyMapping("key.dg_slender.shotgun_reload", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.dg_slender");

    private ClientSetup() {}

    /**
     * Must receive the mod event bus: the first five listeners are lifecycle and registration
     * events, while the rest go on the global Forge bus.
     */
    public static void init(IEventBus modBus) {
        modBus.addListener(ClientSetup::layers);
        modBus.addListener(ClientSetup::renderers);
        modBus.addListener(ClientSetup::overlays);
        modBus.addListener(ClientSetup::keys);
        modBus.addListener(ClientSetup::clientSetup);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::clientTick);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::camera);
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::logout);
        ExecutionClient.init();
        MinecraftForge.EVENT_BUS.addListener(ClientAtmosphereLifecycle::unload);
        MinecraftForge.EVENT_BUS.addListener(ShotgunHud::hand);
    }

    /**
     * Binds each model layer location to the factory that builds its mesh; the Jeff armor gets
     * separate outer and inner layers.
     */
    private static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(ModModelLayers.SLENDER_MAN, SlenderManLayer::create);
        e.registerLayerDefinition(ModModelLayers.MASKY, MaskyLayer::create);
        e.registerLayerDefinition(ModModelLayers.SOUL_STONE, SoulStoneLayer::create);
        e.registerLayerDefinition(ModModelLayers.TITAN_ALTAR, TitanAltarLayer::create);
        e.registerLayerDefinition(ModModelLayers.JEFF, JeffLayer::create);
        e.registerLayerDefinition(ModModelLayers.SQUIDWARD, SquidwardLayer::create);
        e.registerLayerDefinition(ModModelLayers.SMILE_DOG, SmileDogLayer::create);
        e.registerLayerDefinition(ModModelLayers.JOHN, JohnLayer::create);
        e.registerLayerDefinition(ModModelLayers.MEGA_JOHN, MegaJohnLayer::create);
        e.registerLayerDefinition(ModModelLayers.JEFF_ARMOR_OUTER, JeffArmorLayers::outer);
        e.registerLayerDefinition(ModModelLayers.JEFF_ARMOR_INNER, JeffArmorLayers::inner);
        // Runs only after both Jeff armor layers have been registered.
        JeffArmorClientExtensions.invalidate();
    }

    /**
     * The three rake variants share RakeRenderer, and MASKY and HOODIE share MaskyRenderer. Each
     * John variant uses its own JohnRenderer factory method so one renderer class can serve all
     * four.
     */
    private static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(ModEntities.RAKE.get(), RakeRenderer::new);
        e.registerEntityRenderer(ModEntities.RAKE_SEWER.get(), RakeRenderer::new);
        e.registerEntityRenderer(ModEntities.RAKE_DOVER.get(), RakeRenderer::new);
        e.registerEntityRenderer(ModEntities.SLENDER_MAN.get(), SlenderManRenderer::new);
        e.registerEntityRenderer(ModEntities.MASKY.get(), MaskyRenderer::new);
        e.registerEntityRenderer(ModEntities.HOODIE.get(), MaskyRenderer::new);
        e.registerEntityRenderer(ModEntities.JEFF.get(), JeffRenderer::new);
        e.registerEntityRenderer(ModEntities.JOHN.get(), JohnRenderer::john);
        e.registerEntityRenderer(ModEntities.BABY_JOHN.get(), JohnRenderer::baby);
        e.registerEntityRenderer(ModEntities.SPRINTING_JOHN.get(), JohnRenderer::sprinting);
        e.registerEntityRenderer(ModEntities.HUGGING_JOHN.get(), JohnRenderer::hugging);
        e.registerEntityRenderer(ModEntities.MEGA_JOHN.get(), MegaJohnRenderer::new);
        e.registerEntityRenderer(ModEntities.MEGA_BOULDER.get(), MegaBoulderRenderer::new);
        e.registerEntityRenderer(ModEntities.SQUIDWARD.get(), SquidwardRenderer::new);
        e.registerEntityRenderer(ModEntities.SMILE_DOG.get(), SmileDogRenderer::new);
        e.registerBlockEntityRenderer(ModBlockEntities.SOUL_STONE.get(), SoulStoneRenderer::new);
        e.registerBlockEntityRenderer(ModBlockEntities.TITAN_ALTAR.get(), TitanAltarRenderer::new);
    }

    /**
     * Ammo and camera HUDs sit above the hotbar; every full-screen effect is registered above the
     * vignette layer.
     */
    private static void overlays(RegisterGuiOverlaysEvent e) {
        e.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "rake_paranoia", ParanoiaOverlay.INSTANCE);
        e.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "shotgun_ammo", ShotgunHud.INSTANCE);
        e.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "location_atmosphere", LocationAtmosphere.OVERLAY);
        e.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "slender_static", StaticOverlay.INSTANCE);
        e.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "smile_nightmare", NightmareOverlay.INSTANCE);
        e.registerAbove(VanillaGuiOverlay.VIGNETTE.id(), "case17_sanity", SanityOverlay.INSTANCE);
        e.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "case17_camera", CameraOverlay.INSTANCE);
    }

    private static void keys(RegisterKeyMappingsEvent e) { e.register(BLINK_KEY); e.register(RELOAD_KEY); }

    /**
     * enqueueWork defers ItemProperties registration to the main thread, because the setup event
     * itself may run off it.
     */
    private static void clientSetup(FMLClientSetupEvent e) {
        // The page property is the variant divided by 8, so variant 3 gives 0.375 for the model
        // overrides to select.
        e.enqueueWork(() -> ItemProperties.register(ModItems.SLENDER_PAGE.get(), SlenderMod.id("page"), (s, l, en, seed) -> SlenderPageItem.variant(s) / 8.0f));
        e.enqueueWork(() -> {
            ItemProperties.register(ModItems.FLASHLIGHT.get(), SlenderMod.id("on"),
                    (s, l, en, seed) -> FlashlightItem.isOn(s) ? 1f : 0f);
            ItemProperties.register(ModItems.CAMCORDER.get(), SlenderMod.id("recording"),
                    (s, l, en, seed) -> en != null && en.m_6117_() && en.m_21211_() == s ? 1f : 0f);
            ItemProperties.register(ModItems.TAPE_RECORDER.get(), SlenderMod.id("on"),
                    (s, l, en, seed) -> TapeRecorderItem.isOn(s) ? 1f : 0f);
        });
    }

    /**
     * Acts only in the END phase, and only while ClientAtmosphereLifecycle.observe() allows it.
     */
    private static void clientTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (!ClientAtmosphereLifecycle.observe()) return;
        // When m_91104_() is true, pending impulses and the nightmare flash are cancelled instead
        // of advanced, so effects do not build up meanwhile.
        if (mc.m_91104_()) {
            ClientHauntState.cancelImpulses();
            NightmareOverlay.INSTANCE.cancelFlash();
        } else {
            ClientHauntState.tick();
            NightmareOverlay.INSTANCE.tick();
            ClientCase.tick();
            CaseMusic.tick();
        }
        // A non-null f_91080_ also cancels impulses, and it blocks both key actions below.
        if (mc.f_91080_ != null) ClientHauntState.cancelImpulses();
        // The shotgun counts as wielded in either hand; this decides which of the two R-bound
        // actions applies.
        boolean wielding = mc.f_91074_.m_21205_().m_150930_(ModItems.SQUID_SHOTGUN.get())
                || mc.f_91074_.m_21206_().m_150930_(ModItems.SQUID_SHOTGUN.get());
        // Calls m_90859_ until it returns false, so queued presses are drained every tick even
        // when no packet can be sent and are not carried over.
        while (RELOAD_KEY.m_90859_()) {
            if (wielding && mc.f_91080_ == null) SlenderNetwork.CHANNEL.sendToServer(new ShotgunReloadPacket());
        }
        while (BLINK_KEY.m_90859_()) {
            // Blink needs no shotgun in either hand and the Slender suit in the chest slot; the
            // server receives only the request packet.
            if (!wielding && mc.f_91080_ == null && mc.f_91074_.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.SLENDER_SUIT.get()))
                SlenderNetwork.CHANNEL.sendToServer(new SuitBlinkPacket());
        }
    }

    /**
     * Adds shake to the computed camera angles; disabled by the cameraShake client config, by
     * f_91080_ being set, or when f_91074_.m_5833_() is true.
     */
    private static void camera(ViewportEvent.ComputeCameraAngles e) {
        Minecraft mc = Minecraft.m_91087_();
        if (!ClientAtmosphereLifecycle.observe() || mc.f_91080_ != null || mc.f_91074_.m_5833_()
                || !SlenderConfig.CLIENT.cameraShake.get()) return;
        // Shotgun camera effects apply before the haunt thresholds below, so they still run when
        // haunt shake is zero.
        ShotgunHud.camera(e);
        float pt = (float) e.getPartialTick();
        float q = ClientHauntState.quake(pt);
        // Quake oscillates pitch and roll at different rates (5.1 and 4.3 per tick) so the two
        // axes drift out of phase.
        if (q > 0.01f) {
            float tq = ClientHauntState.ticks() + pt;
            e.setPitch(e.getPitch() + Mth.m_14031_(tq * 5.1f) * q * 1.2f);
            e.setRoll(e.getRoll() + Mth.m_14089_(tq * 4.3f) * q * 0.8f);
        }
        float i = ClientHauntState.intensity(pt);
        float s = ClientHauntState.scare(pt);
        // Skips the haunt shake when both intensity and scare are negligible.
        if (i < 0.05f && s < 0.01f) return;
        float t = ClientHauntState.ticks() + pt;
        // Scare weighs far more than intensity; i = 0.5 and s = 0 give amp 0.45, so roll gets 0.27
        // times Mth.m_14031_(t * 2.9).
        float amp = i * 0.9f + s * 6f;
        e.setRoll(e.getRoll() + Mth.m_14031_(t * 2.9f) * amp * 0.6f);
        e.setYaw(e.getYaw() + Mth.m_14031_(t * 3.7f + 1.3f) * amp * 0.35f);
        e.setPitch(e.getPitch() + Mth.m_14089_(t * 4.3f) * amp * 0.35f);
    }

    /**
     * Clears atmosphere and execution state so nothing carries into the next world or server.
     */
    private static void logout(ClientPlayerNetworkEvent.LoggingOut e) { ClientAtmosphereLifecycle.reset(); ExecutionClient.reset(); }
}
