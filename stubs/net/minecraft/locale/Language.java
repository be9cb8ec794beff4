// Stand-in for net.minecraft.locale.Language (Minecraft, not served here): only what the mod calls.
package net.minecraft.locale;

public abstract class Language {}
