// Stand-in for net.minecraft.world.entity.LightningBolt (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity;

public class LightningBolt extends Entity {}
