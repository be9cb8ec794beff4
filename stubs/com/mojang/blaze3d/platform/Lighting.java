// Stand-in for com.mojang.blaze3d.platform.Lighting (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.platform;

// There is no GPU: the light setups are taken and change nothing.
public class Lighting {
    public static void m_166384_() {
    }

    public static void m_84931_() {
    }
}
