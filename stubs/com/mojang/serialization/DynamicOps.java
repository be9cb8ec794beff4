// Stand-in for com.mojang.serialization.DynamicOps (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.serialization;

public interface DynamicOps<T> {}
