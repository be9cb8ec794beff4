/*
 * Declares two world-generation features in a Forge DeferredRegister under dg_slender, each
 * constructed from NoneFeatureConfiguration.f_67815_.
 */
package net.evviria.slenderman.registry;

import net.evviria.slenderman.world.ShrineFeature;
import net.evviria.slenderman.world.SquidLairFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFeatures {
	private ModFeatures() {
	}

	public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "dg_slender");

	/**
	 * The keys abandoned_shrine and squid_lair differ from the class names. The suppliers run only
	 * at registration, so SHRINE and SQUID_LAIR resolve only after that.
	 */
	public static final RegistryObject<ShrineFeature> SHRINE = FEATURES.register("abandoned_shrine", () -> new ShrineFeature(NoneFeatureConfiguration.f_67815_));
	public static final RegistryObject<SquidLairFeature> SQUID_LAIR = FEATURES.register("squid_lair", () -> new SquidLairFeature(NoneFeatureConfiguration.f_67815_));
}
