// Stand-in for net.minecraftforge.event.ForgeEventFactory (Forge, not served here): only what the mod calls.
package net.minecraftforge.event;

public class ForgeEventFactory {}
