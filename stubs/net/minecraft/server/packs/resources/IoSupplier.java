// Stand-in for net.minecraft.server.packs.resources.IoSupplier (Minecraft, not served here): only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
