// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {}
