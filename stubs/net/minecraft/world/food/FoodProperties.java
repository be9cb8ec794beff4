// Stand-in for net.minecraft.world.food.FoodProperties (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
    }
}
