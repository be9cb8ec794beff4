// Stand-in for com.mojang.brigadier.builder.RequiredArgumentBuilder (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {}
