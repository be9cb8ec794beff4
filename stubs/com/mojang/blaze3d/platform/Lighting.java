// Stand-in for com.mojang.blaze3d.platform.Lighting (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.platform;

public class Lighting {}
