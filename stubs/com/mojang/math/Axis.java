// Stand-in for com.mojang.math.Axis (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.math;

public interface Axis {}
