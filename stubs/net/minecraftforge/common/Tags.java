// Stand-in for net.minecraftforge.common.Tags (Forge, not served here): only what the mod calls.
package net.minecraftforge.common;

public class Tags {
    public static class Blocks {
    }
}
