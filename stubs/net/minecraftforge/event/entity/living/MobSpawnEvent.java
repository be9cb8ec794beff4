// Stand-in for net.minecraftforge.event.entity.living.MobSpawnEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraftforge.event.entity.EntityEvent;

public abstract class MobSpawnEvent extends EntityEvent {
    public static class FinalizeSpawn extends MobSpawnEvent {
    }
}
