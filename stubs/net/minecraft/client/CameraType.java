// Stand-in for net.minecraft.client.CameraType (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

public enum CameraType {}
