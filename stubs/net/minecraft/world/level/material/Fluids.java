// Stand-in for net.minecraft.world.level.material.Fluids (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

import java.util.Set;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid(Set.of()) {};
}
