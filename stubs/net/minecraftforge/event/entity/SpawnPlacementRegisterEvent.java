// Stand-in for net.minecraftforge.event.entity.SpawnPlacementRegisterEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation {
    }
}
