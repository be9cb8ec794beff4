// Stand-in for com.mojang.blaze3d.vertex.PoseStack (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static final class Pose {
    }
}
