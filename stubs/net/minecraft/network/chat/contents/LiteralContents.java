// Stand-in for net.minecraft.network.chat.contents.LiteralContents (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat.contents;

import java.util.Optional;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public record LiteralContents(String text) implements ComponentContents {
    @Override
    public <T> Optional<T> m_213874_(FormattedText.ContentConsumer<T> consumer) {
        return consumer.m_130809_(text);
    }

    @Override
    public String toString() {
        return "literal{" + text + "}";
    }
}
