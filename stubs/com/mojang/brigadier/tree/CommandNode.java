// Stand-in for com.mojang.brigadier.tree.CommandNode (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.tree;

public abstract class CommandNode<S> {}
