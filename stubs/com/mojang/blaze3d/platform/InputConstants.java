// Stand-in for com.mojang.blaze3d.platform.InputConstants (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM,
        MOUSE
    }

    public static final class Key {
    }
}
