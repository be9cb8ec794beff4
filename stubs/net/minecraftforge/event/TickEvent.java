// Stand-in for net.minecraftforge.event.TickEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class TickEvent extends Event {
    public enum Phase {
    }

    public static class ClientTickEvent extends TickEvent {
    }

    public static class LevelTickEvent extends TickEvent {
    }

    public static class PlayerTickEvent extends TickEvent {
    }

    public static class RenderTickEvent extends TickEvent {
    }

    public static class ServerTickEvent extends TickEvent {
    }
}
