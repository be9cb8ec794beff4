// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands;

public class CommandSourceStack implements SharedSuggestionProvider {}
