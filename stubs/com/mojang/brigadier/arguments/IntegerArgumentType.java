// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType implements ArgumentType<Integer> {}
