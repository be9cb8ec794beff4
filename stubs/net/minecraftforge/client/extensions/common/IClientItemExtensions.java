// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions (Forge, not served here): only what the mod calls.
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {}
