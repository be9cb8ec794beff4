// Stand-in for net.minecraftforge.event.LootTableLoadEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class LootTableLoadEvent extends Event {}
