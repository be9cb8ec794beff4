// Stand-in for com.mojang.brigadier.builder.LiteralArgumentBuilder (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {}
