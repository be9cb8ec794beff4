// Stand-in for net.minecraft.commands.Commands (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands;

public class Commands {}
