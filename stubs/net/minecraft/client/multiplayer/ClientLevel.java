// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, true);
    }

    // The server's time, as its time packet brings it to the client.
    public void setTime(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : liveEntities()) if (entity.m_19879_() == id) return entity;
        return null;
    }
}
