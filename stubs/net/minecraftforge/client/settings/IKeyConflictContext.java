// Stand-in for net.minecraftforge.client.settings.IKeyConflictContext (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.settings;

/**
 * Forge's interface also declares isActive and conflicts.
 */
public interface IKeyConflictContext {}
