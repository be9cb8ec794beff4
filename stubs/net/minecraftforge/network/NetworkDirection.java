// Stand-in for net.minecraftforge.network.NetworkDirection (Forge, not served here): only what the mod calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    /**
     * Forge also has login-phase directions; only the play ones exist here.
     */
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
