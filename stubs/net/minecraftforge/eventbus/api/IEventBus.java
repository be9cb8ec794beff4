// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Forge, not served here): only what the mod calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {}
