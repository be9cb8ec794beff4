// Stand-in for net.minecraft.client.Camera (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

public class Camera {
    // No level places this camera in a fluid, so it always looks through air.
    public FogType m_167685_() {
        return FogType.NONE;
    }
}
