// Stand-in for net.minecraftforge.eventbus.api.Event (Forge, not served here): only what the mod calls.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result {
    }
}
