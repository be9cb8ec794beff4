// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands.arguments.selector;

public class EntitySelector {}
