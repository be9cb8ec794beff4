// Stand-in for com.mojang.brigadier.Command (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier;

public interface Command<S> {}
