// Stand-in for net.minecraft.network.syncher.SynchedEntityData (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {}
