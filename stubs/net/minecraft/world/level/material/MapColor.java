// Stand-in for net.minecraft.world.level.material.MapColor (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283811_ = new MapColor();
    public static final MapColor f_283818_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283942_ = new MapColor();

    private MapColor() {
    }
}
