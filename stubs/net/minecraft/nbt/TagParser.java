// Stand-in for net.minecraft.nbt.TagParser (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String s;
    private int pos;

    private TagParser(String s) {
        this.s = s;
    }

    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        CompoundTag tag = p.compound();
        p.skip();
        if (p.pos != text.length()) throw p.error("trailing data");
        return tag;
    }

    /**
     * Malformed text surfaces as an unchecked IllegalArgumentException here, while Minecraft's
     * parser throws the CommandSyntaxException that m_129359_ only declares, so a catch for that
     * type never sees these errors.
     */
    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("Malformed SNBT (" + what + ") at " + pos);
    }

    private void skip() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
    }

    private char peek() {
        skip();
        if (pos >= s.length()) throw error("unexpected end");
        return s.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c) throw error("expected '" + c + "'");
        pos++;
    }

    private Tag value() {
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return StringTag.m_129297_(quoted());
        return scalar(unquoted());
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        while (peek() != '}') {
            String key = peek() == '"' || peek() == '\'' ? quoted() : unquoted();
            if (key.isEmpty()) throw error("empty key");
            expect(':');
            tag.m_128365_(key, value());
            if (peek() == ',') pos++;
            else if (peek() != '}') throw error("expected ',' or '}'");
        }
        pos++;
        return tag;
    }

    private Tag list() {
        expect('[');
        if (pos + 1 < s.length() && s.charAt(pos + 1) == ';' && "BIL".indexOf(s.charAt(pos)) >= 0) {
            char kind = s.charAt(pos);
            pos += 2;
            List<Number> values = new ArrayList<>();
            while (peek() != ']') {
                Tag t = scalar(unquoted());
                // Any number is accepted and narrowed to the array's type below, so [B;300] stores
                // the byte 44, while Minecraft rejects an element whose tag type differs from the
                // array's.
                if (!(t instanceof CompoundTag.Value v) || !(v.value instanceof Number n)) throw error("array element");
                values.add(n);
                if (peek() == ',') pos++;
            }
            pos++;
            return switch (kind) {
                case 'B' -> {
                    byte[] a = new byte[values.size()];
                    for (int i = 0; i < a.length; i++) a[i] = values.get(i).byteValue();
                    yield new CompoundTag.Value((byte) 7, a);
                }
                case 'I' -> new CompoundTag.Value((byte) 11, values.stream().mapToInt(Number::intValue).toArray());
                default -> new CompoundTag.Value((byte) 12, values.stream().mapToLong(Number::longValue).toArray());
            };
        }
        ListTag list = new ListTag();
        while (peek() != ']') {
            if (!list.add(value())) throw error("mixed list element types");
            if (peek() == ',') pos++;
            else if (peek() != ']') throw error("expected ',' or ']'");
        }
        pos++;
        return list;
    }

    private String quoted() {
        char q = s.charAt(pos++);
        StringBuilder sb = new StringBuilder();
        while (pos < s.length() && s.charAt(pos) != q) {
            char c = s.charAt(pos++);
            // Any character after a backslash is kept as is, while Minecraft accepts only an
            // escaped backslash or the current quote character and rejects every other escape.
            if (c == '\\' && pos < s.length()) c = s.charAt(pos++);
            sb.append(c);
        }
        if (pos >= s.length()) throw error("unterminated string");
        pos++;
        return sb.toString();
    }

    private String unquoted() {
        skip();
        // Character.isLetterOrDigit also lets non-ASCII letters and digits into an unquoted word,
        // which Minecraft's unquoted strings refuse.
        int start = pos;
        while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || "_-.+".indexOf(s.charAt(pos)) >= 0)) pos++;
        return s.substring(start, pos);
    }

    private Tag scalar(String t) {
        if (t.isEmpty()) throw error("empty value");
        if (t.equalsIgnoreCase("true")) return new CompoundTag.Value((byte) 1, (byte) 1);
        if (t.equalsIgnoreCase("false")) return new CompoundTag.Value((byte) 1, (byte) 0);
        try {
            char suffix = Character.toLowerCase(t.charAt(t.length() - 1));
            String body = t.substring(0, t.length() - 1);
            switch (suffix) {
                case 'b': return new CompoundTag.Value((byte) 1, Byte.parseByte(body));
                case 's': return new CompoundTag.Value((byte) 2, Short.parseShort(body));
                case 'l': return new CompoundTag.Value((byte) 4, Long.parseLong(body));
                case 'f': return new CompoundTag.Value((byte) 5, Float.parseFloat(body));
                case 'd': return new CompoundTag.Value((byte) 6, Double.parseDouble(body));
                default:
                    if (t.matches("[-+]?\\d+")) return new CompoundTag.Value((byte) 3, Integer.parseInt(t));
                    if (t.matches("[-+]?(\\d+\\.\\d*|\\.\\d+|\\d+)([eE][-+]?\\d+)?"))
                        return new CompoundTag.Value((byte) 6, Double.parseDouble(t));
            }
        } catch (NumberFormatException e) {
            // not a number: falls through to a string, as vanilla does
        }
        return StringTag.m_129297_(t);
    }
}
