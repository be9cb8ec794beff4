// Stand-in for net.minecraft.network.chat.Component (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    Style m_7383_();

    ComponentContents m_214077_();

    List<Component> m_7360_();

    @Override
    default <T> Optional<T> m_5651_(ContentConsumer<T> consumer) {
        Optional<T> result = m_214077_().m_213874_(consumer);
        if (result.isPresent()) return result;
        for (Component sibling : m_7360_()) {
            result = sibling.m_5651_(consumer);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    // The instant-item scenario asks for an empty text by its readable name.
    static MutableComponent empty() {
        return m_237113_("");
    }

    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, TranslatableContents.f_237494_));
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }

    public static class Serializer {
        public static String m_130703_(Component component) {
            return toJson(component).toString();
        }

        /**
         * Only the colour and the five flags of a style are written, and "text" or "translate"
         * goes in before "extra", while Minecraft writes "extra" ahead of the contents, so JSON
         * strings compared as text can differ.
         */
        private static JsonElement toJson(Component c) {
            JsonObject o = new JsonObject();
            Style s = c.m_7383_();
            if (s.color != null) o.addProperty("color", s.color.name().toLowerCase(java.util.Locale.ROOT));
            if (s.bold != null) o.addProperty("bold", s.bold);
            if (s.italic != null) o.addProperty("italic", s.italic);
            if (s.underlined != null) o.addProperty("underlined", s.underlined);
            if (s.strikethrough != null) o.addProperty("strikethrough", s.strikethrough);
            if (s.obfuscated != null) o.addProperty("obfuscated", s.obfuscated);
            if (c.m_214077_() instanceof TranslatableContents t) {
                o.addProperty("translate", t.m_237508_());
                if (t.m_237523_().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : t.m_237523_())
                        with.add(a instanceof Component ac ? toJson(ac) : new JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", c.m_214077_() instanceof LiteralContents l ? l.text() : c.getString());
            }
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : c.m_7360_()) extra.add(toJson(sibling));
                o.add("extra", extra);
            }
            return o;
        }
    }
}
