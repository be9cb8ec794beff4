// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft, not served here): only what the mod calls.
package net.minecraft.core.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = new Registry.Mapped<>(ResourceKey.m_135788_(new ResourceLocation("sound_event")));
    public static final Registry<Block> f_256975_ = new ForgeBacked<>(Registries.f_256747_, ForgeRegistries.BLOCKS);
    public static final Registry<CreativeModeTab> f_279662_ = new ForgeBacked<>(Registries.f_279569_, ForgeRegistries.forKey(Registries.f_279569_));

    // A vanilla registry as Forge keeps it: a view of the Forge registry the entries are registered in.
    private static final class ForgeBacked<T> implements Registry<T> {
        private final ResourceKey<? extends Registry<T>> key;
        private final IForgeRegistry<T> forge;

        ForgeBacked(ResourceKey<? extends Registry<T>> key, IForgeRegistry<T> forge) {
            this.key = key;
            this.forge = forge;
        }

        @Override
        public ResourceLocation m_7981_(T value) {
            return forge.getKey(value);
        }

        @Override
        public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
            Map<ResourceKey<T>, T> out = new LinkedHashMap<>();
            for (ResourceLocation id : forge.getKeys()) out.put(ResourceKey.m_135785_(key, id), forge.getValue(id));
            return out.entrySet();
        }

        @Override
        public Holder.Reference<T> m_246971_(ResourceKey<T> id) {
            return new Holder.Reference<>(id, forge.getValue(id.m_135782_()));
        }

        @Override
        public Holder<T> m_263177_(T value) {
            ResourceLocation id = forge.getKey(value);
            return id == null ? Holder.m_205709_(value) : new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
        }

        @Nullable
        @Override
        public T m_7745_(@Nullable ResourceLocation id) {
            return id == null ? null : forge.getValue(id);
        }

        @Override
        public Iterator<T> iterator() {
            return forge.iterator();
        }
    }
}
