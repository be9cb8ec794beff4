// Stand-in for com.mojang.brigadier.builder.ArgumentBuilder (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.builder;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {}
