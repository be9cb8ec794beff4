// Stand-in for com.mojang.brigadier.arguments.StringArgumentType (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.arguments;

public class StringArgumentType implements ArgumentType<String> {}
