// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    // The host sets the side it runs; CLIENT by default so the client half loads in one process.
    public static Dist dist = Dist.CLIENT;
}
