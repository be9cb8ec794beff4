// Stand-in for net.minecraft.world.level.levelgen.feature.Feature (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {}
