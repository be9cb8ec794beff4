// Stand-in for net.minecraft.network.syncher.EntityDataAccessor (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {}
