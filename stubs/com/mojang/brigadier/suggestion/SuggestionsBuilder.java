// Stand-in for com.mojang.brigadier.suggestion.SuggestionsBuilder (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.brigadier.suggestion;

public class SuggestionsBuilder {}
