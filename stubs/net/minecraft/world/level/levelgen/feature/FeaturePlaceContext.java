// Stand-in for net.minecraft.world.level.levelgen.feature.FeaturePlaceContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class FeaturePlaceContext<FC extends FeatureConfiguration> {}
