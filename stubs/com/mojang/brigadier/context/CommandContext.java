// Stand-in for com.mojang.brigadier.context.CommandContext (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.context;

public class CommandContext<S> {}
