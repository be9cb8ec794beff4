// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {}
