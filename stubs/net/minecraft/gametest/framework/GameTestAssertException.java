// Stand-in for net.minecraft.gametest.framework.GameTestAssertException (Minecraft, not served here): only what the mod calls.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
