// Stand-in for net.minecraft.network.chat.contents.TranslatableContents (Minecraft, not served here): only what the mod calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;

public class TranslatableContents implements ComponentContents {
    public static final Object[] f_237494_ = new Object[0];
    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String m_237508_() {
        return key;
    }

    public Object[] m_237523_() {
        return args;
    }

    private String resolve() {
        Language language = Language.m_128107_();
        String format = language.m_6722_(key) ? language.m_6834_(key) : fallback != null ? fallback : key;
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c != '%' || i + 1 >= format.length()) {
                sb.append(c);
                continue;
            }
            int j = i + 1;
            while (j < format.length() && Character.isDigit(format.charAt(j))) j++;
            if (format.charAt(i + 1) == '%') {
                sb.append('%');
                i++;
            } else if (j > i + 1 && j + 1 < format.length() && format.charAt(j) == '$' && format.charAt(j + 1) == 's') {
                sb.append(arg(Integer.parseInt(format.substring(i + 1, j)) - 1));
                i = j + 1;
            } else if (format.charAt(i + 1) == 's') {
                sb.append(arg(next++));
                i++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String arg(int index) {
        // An index out of range gives an empty piece here, while Minecraft treats it as a format
        // error and shows the whole format string unformatted.
        if (index < 0 || index >= args.length) return "";
        Object a = args[index];
        return a instanceof FormattedText t ? t.getString() : String.valueOf(a);
    }

    @Override
    public <T> Optional<T> m_213874_(FormattedText.ContentConsumer<T> consumer) {
        // The resolved string goes to the consumer in a single call, while Minecraft passes each
        // literal and argument piece separately, so a consumer that stops early sees different
        // pieces.
        return consumer.m_130809_(resolve());
    }

    @Override
    public boolean equals(Object o) {
        // The fallback text takes no part in equality or the hash code here, though Minecraft
        // compares it too.
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
