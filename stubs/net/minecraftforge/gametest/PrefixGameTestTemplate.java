// Stand-in for net.minecraftforge.gametest.PrefixGameTestTemplate (Forge, not served here): only what the mod calls.
package net.minecraftforge.gametest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrefixGameTestTemplate {}
