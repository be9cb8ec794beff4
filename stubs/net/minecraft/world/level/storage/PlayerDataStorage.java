// Stand-in for net.minecraft.world.level.storage.PlayerDataStorage (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;


// The players' saved data. The stand-in has no world folder: each save is kept in memory by UUID
// (as its <uuid>.dat would be) and read back from there; the folder named holds no files.
public class PlayerDataStorage {
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    public void m_78433_(Player player) {
        saved.put(player.m_20148_(), player.m_20240_(new CompoundTag()));
    }

    @Nullable
    public CompoundTag m_78435_(Player player) {
        CompoundTag tag = saved.get(player.m_20148_());
        if (tag != null) player.m_20258_(tag.m_6426_());
        return tag;
    }

    public File getPlayerDataFolder() {
        return new File(System.getProperty("java.io.tmpdir"), "playerdata");
    }
}
