// Stand-in for net.minecraftforge.eventbus.api.EventPriority (Forge, not served here): only what the mod calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
