// Stand-in for net.minecraftforge.fml.ModLoader (Forge, not served here): the host's part of FML, loading one mod in Forge's order.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.gametest.framework.GameTestRegistry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.GameData;

public final class ModLoader {
    public static final Map<EntityType<?>, SpawnPlacementRegisterEvent.Placement<?>> SPAWN_PLACEMENTS = new LinkedHashMap<>();
    private static FMLModContainer loaded;

    private ModLoader() {
    }

    // Constructs the mod (its subscribers registered), fires registration, attributes and spawn
    // placements, common setup, game-test registration (the methods registered there go into the host's
    // GameTestRegistry, as Forge does when a game-test server starts), then on a client the key, overlay, client-setup and renderer events.
    // Configs keep their defaults: no config file is read. One mod, loaded once per process.
    public static synchronized FMLModContainer load(Class<?> modClass) {
        // Any later call returns the first container, whatever class it is given.
        if (loaded != null) return loaded;
        FMLModContainer container = new FMLModContainer(modClass);
        container.constructMod();
        IEventBus bus = container.getContext().getModEventBus();
        GameData.postRegisterEvents(bus);
        bus.post(new EntityAttributeCreationEvent(DefaultAttributes.forgeAttributes()));
        bus.post(new SpawnPlacementRegisterEvent(SPAWN_PLACEMENTS));
        bus.post(new FMLCommonSetupEvent());
        Set<Method> gameTests = new LinkedHashSet<>();
        bus.post(new RegisterGameTestsEvent(gameTests));
        gameTests.forEach(GameTestRegistry::register);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft mc = Minecraft.m_91087_();
            bus.post(new RegisterKeyMappingsEvent(mc.f_91066_));
            RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent(container.getModId());
            bus.post(overlays);
            GuiOverlayManager.set(overlays.getOverlays());
            bus.post(new FMLClientSetupEvent());
            bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            mc.m_91391_();
        }
        loaded = container;
        return container;
    }
}
