// Stand-in for net.minecraft.client.model.Model (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model;

public abstract class Model {}
