// Stand-in for com.mojang.brigadier.arguments.ArgumentType (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {}
