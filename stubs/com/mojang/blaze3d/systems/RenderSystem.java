// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {}
