// Stand-in for net.minecraft.network.chat.Component (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    public static class Serializer {
    }
}
