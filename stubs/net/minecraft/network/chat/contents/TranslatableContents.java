// Stand-in for net.minecraft.network.chat.contents.TranslatableContents (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {}
