// Stand-in for com.mojang.authlib.GameProfile (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.authlib;

public class GameProfile {}
