// Stand-in for net.minecraft.client.sounds.SoundManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

// Plays nothing aloud: keeps what was played, which sounds are active, and ticks the tickable ones.
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance chosen = event.getSound();
        if (chosen == null) return;
        played.add(chosen);
        active.add(chosen);
    }

    public void m_120399_(SoundInstance sound) {
        active.remove(sound);
    }

    /**
     * A sound that is not tickable stays active here until m_120399_ removes it, since nothing is
     * played; in Minecraft it ends when its audio finishes.
     */
    public boolean m_120403_(SoundInstance sound) {
        return active.contains(sound);
    }

    public void m_120389_(boolean paused) {
        if (paused) return;
        active.removeIf(sound -> sound instanceof TickableSoundInstance tickable && tickStopped(tickable));
    }

    public List<SoundInstance> played() {
        return played;
    }

    private static boolean tickStopped(TickableSoundInstance sound) {
        if (!sound.m_7801_()) sound.m_7788_();
        return sound.m_7801_();
    }
}
