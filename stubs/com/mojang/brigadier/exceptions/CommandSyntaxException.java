// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {}
