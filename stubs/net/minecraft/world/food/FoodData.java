// Stand-in for net.minecraft.world.food.FoodData (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.food;

public class FoodData {}
