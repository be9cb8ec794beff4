// Stand-in for net.minecraft.network.chat.ComponentContents (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat;

import java.util.Optional;

public interface ComponentContents {
    <T> Optional<T> m_213874_(FormattedText.ContentConsumer<T> consumer);
}
