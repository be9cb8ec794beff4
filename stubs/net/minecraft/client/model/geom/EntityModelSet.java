// Stand-in for net.minecraft.client.model.geom.EntityModelSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model.geom;

public class EntityModelSet {}
