// Stand-in for net.minecraft.core.Holder (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

public interface Holder<T> {
    public static class Reference<T> implements Holder<T> {
    }
}
