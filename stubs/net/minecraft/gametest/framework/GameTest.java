// Stand-in for net.minecraft.gametest.framework.GameTest (Minecraft, not served here): only what the mod calls.
package net.minecraft.gametest.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GameTest {}
