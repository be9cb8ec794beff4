// Stand-in for net.minecraftforge.event.level.BlockEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event.level;

import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent {
    }
}
