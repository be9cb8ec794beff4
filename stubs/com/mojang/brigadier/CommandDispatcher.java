// Stand-in for com.mojang.brigadier.CommandDispatcher (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier;

public class CommandDispatcher<S> {}
