// Stand-in for net.minecraft.network.chat.FormattedText (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> m_5651_(ContentConsumer<T> consumer);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        m_5651_(text -> {
            sb.append(text);
            return Optional.empty();
        });
        return sb.toString();
    }

    interface ContentConsumer<T> {
        Optional<T> m_130809_(String text);
    }
}
