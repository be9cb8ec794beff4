// Stand-in for net.minecraft.commands.SharedSuggestionProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.commands;

public interface SharedSuggestionProvider {}
