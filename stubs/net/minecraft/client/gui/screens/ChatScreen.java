// Stand-in for net.minecraft.client.gui.screens.ChatScreen (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui.screens;

public class ChatScreen extends Screen {}
