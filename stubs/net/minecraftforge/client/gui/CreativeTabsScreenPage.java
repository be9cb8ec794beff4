// Stand-in for net.minecraftforge.client.gui.CreativeTabsScreenPage (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.gui;

public class CreativeTabsScreenPage {}
