// Stand-in for net.minecraft.world.entity.ai.navigation.GroundPathNavigation (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * These flags are stored but never read here, so pathing ignores doors, unlike Minecraft.
 */
public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors;
    private boolean canPassDoors = true;

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    public void m_26477_(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void m_148214_(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
