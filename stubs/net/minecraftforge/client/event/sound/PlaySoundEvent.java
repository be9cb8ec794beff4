// Stand-in for net.minecraftforge.client.event.sound.PlaySoundEvent (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.event.sound;

import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {}
