/*
 * Bootstraps the mod. The constructor attaches LocationContent and each content register to the
 * mod event bus, registers the common and client config specs, and subscribes commonSetup. On the
 * client it also passes the same bus to ClientSetup.init. Network registration waits until common
 * setup, and id() gives the rest of the code resource locations in the MOD_ID namespace.
 */
package net.evviria.slenderman;

import com.mojang.logging.LogUtils;

import net.evviria.slenderman.client.ClientSetup;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.lore.LoreItems;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModBlockEntities;
import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModCreativeTabs;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModFeatures;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(SlenderMod.MOD_ID)
public final class SlenderMod {

    public static final String MOD_ID = "dg_slender";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SlenderMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        // These registrations all run in the constructor in this order; LoreItems.bootstrap takes
        // no bus and runs just before ModItems.ITEMS is attached.
        LocationContent.bootstrap(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        LoreItems.bootstrap();
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModFeatures.FEATURES.register(modBus);

        context.registerConfig(ModConfig.Type.COMMON, SlenderConfig.COMMON_SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, SlenderConfig.CLIENT_SPEC);

        modBus.addListener(this::commonSetup);
        // The nested supplier means ClientSetup is only referenced when running on Dist.CLIENT, so
        // a dedicated server never has to load that class.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSetup.init(modBus));
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers SlenderNetwork.register so it runs on the main thread rather than
        // inside the parallel setup handler.
        event.enqueueWork(SlenderNetwork::register);
        LOGGER.info("Creepy Pasta Craft Recrafted loaded. Look behind you...");
    }

    /**
     * For example, id("page") yields the location dg_slender:page.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
