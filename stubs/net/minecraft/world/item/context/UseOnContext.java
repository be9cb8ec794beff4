// Stand-in for net.minecraft.world.item.context.UseOnContext (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.context;

public class UseOnContext {}
