// Stand-in for net.minecraft.client.player.AbstractClientPlayer (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {}
