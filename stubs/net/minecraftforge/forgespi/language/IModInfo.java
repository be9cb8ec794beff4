// Stand-in for net.minecraftforge.forgespi.language.IModInfo (Forge, not served here): only what the mod calls.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    String getVersion();
}
