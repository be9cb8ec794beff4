// Stand-in for net.minecraftforge.event.level.LevelEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.level;

import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    public static class Unload extends LevelEvent {
    }
}
