// Stand-in for net.minecraftforge.client.settings.KeyConflictContext (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    /**
     * Forge also has UNIVERSAL and GUI.
     */
    IN_GAME
}
