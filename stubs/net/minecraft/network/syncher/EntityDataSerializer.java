// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.syncher;

/**
 * No read, write or copy, unlike Minecraft's interface.
 */
public interface EntityDataSerializer<T> {}
