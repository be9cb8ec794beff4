// Stand-in for net.minecraftforge.common.ForgeConfigSpec (Forge, not served here): only what the mod calls.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
    }

    public static class ConfigValue<T> {
    }

    public static class BooleanValue extends ForgeConfigSpec.ConfigValue<Boolean> {
    }

    public static class IntValue extends ForgeConfigSpec.ConfigValue<Integer> {
    }

    public static class DoubleValue extends ForgeConfigSpec.ConfigValue<Double> {
    }
}
