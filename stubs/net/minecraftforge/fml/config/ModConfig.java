// Stand-in for net.minecraftforge.fml.config.ModConfig (Forge, not served here): only what the mod calls.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
    }
}
