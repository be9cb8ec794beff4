// Stand-in for net.minecraft.world.level.GameRules (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level;

public class GameRules {
    public static final class Key<T extends GameRules.Value<T>> {
    }

    public abstract static class Value<T extends GameRules.Value<T>> {
    }

    public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
    }
}
