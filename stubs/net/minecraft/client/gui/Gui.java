// Stand-in for net.minecraft.client.gui.Gui (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    public Gui(Minecraft minecraft) {
    }
}
