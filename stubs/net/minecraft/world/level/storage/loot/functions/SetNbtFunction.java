// Stand-in for net.minecraft.world.level.storage.loot.functions.SetNbtFunction (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

public class SetNbtFunction {}
