// Stand-in for net.minecraftforge.event.PlayLevelSoundEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class PlayLevelSoundEvent extends Event {
    public static class AtPosition extends PlayLevelSoundEvent {
    }
}
