// Stand-in for net.minecraft.world.level.saveddata.SavedData (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {}
