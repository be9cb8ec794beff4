// Stand-in for net.minecraft.gametest.framework.GameTestHelper (Minecraft, not served here): only what the mod calls.
package net.minecraft.gametest.framework;

public class GameTestHelper {}
