// Stand-in for net.minecraft.world.entity.player.PlayerModelPart (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    LEFT_SLEEVE, RIGHT_SLEEVE
}
