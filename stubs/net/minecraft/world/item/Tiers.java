// Stand-in for net.minecraft.world.item.Tiers (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item;

public enum Tiers implements Tier {}
