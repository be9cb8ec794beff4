// Stand-in for net.minecraft.util.FormattedCharSequence (Minecraft, not served here): only what the mod calls.
package net.minecraft.util;

public interface FormattedCharSequence {}
