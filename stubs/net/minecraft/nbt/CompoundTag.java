// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) {
        // A null tag throws NullPointerException here, while Minecraft throws
        // IllegalArgumentException naming the key.
        return tags.put(key, Objects.requireNonNull(tag));
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new Value((byte) 1, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new Value((byte) 3, value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new Value((byte) 4, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new Value((byte) 5, value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new Value((byte) 6, value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128385_(String key, int[] value) {
        tags.put(key, new Value((byte) 11, value.clone()));
    }

    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        return tag.m_7060_() == type || type == 99 && tag.m_7060_() >= 1 && tag.m_7060_() <= 6;
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        // A missing key, or an array whose length is not four, gives new UUID(0, 0), while
        // Minecraft throws IllegalArgumentException.
        if (a.length != 4) return new UUID(0L, 0L);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) {
        // Conversions go through Number, so floats and doubles truncate toward zero. For example,
        // -1.5f read as an int gives -1 here, while Minecraft floors it to -2.
        return tags.get(key) instanceof Value v && v.value instanceof Number n ? n : 0;
    }

    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof int[] a ? a : new int[0];
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type)) return l;
        return new ListTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "")
                .append(k.matches("[A-Za-z0-9._+-]+") ? k : quote(k)).append(':').append(v));
        return sb.append('}').toString();
    }

    static String quote(String s) {
        // Always quotes with double quotes, while Minecraft uses single quotes for a key that
        // holds a double quote and no single quote.
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static final class Value implements Tag {
        final byte id;
        final Object value;

        Value(byte id, Object value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public byte m_7060_() {
            return id;
        }

        @Override
        public Tag m_6426_() {
            return value instanceof int[] a ? new Value(id, a.clone()) : value instanceof long[] l
                    ? new Value(id, l.clone()) : value instanceof byte[] b ? new Value(id, b.clone()) : this;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Value v && v.id == id && Objects.deepEquals(v.value, value);
        }

        @Override
        public int hashCode() {
            return id * 31 + Arrays.deepHashCode(new Object[] {value});
        }

        @Override
        public String toString() {
            return switch (id) {
                case 1 -> value + "b";
                case 2 -> value + "s";
                case 4 -> value + "L";
                case 5 -> value + "f";
                case 6 -> value + "d";
                // Byte and long array elements carry no suffix. Bytes 1 and 2 print as [B;1,2],
                // where Minecraft prints [B;1B,2B].
                case 7 -> arr("B", Arrays.toString((byte[]) value));
                case 11 -> arr("I", Arrays.toString((int[]) value));
                case 12 -> arr("L", Arrays.toString((long[]) value));
                default -> String.valueOf(value);
            };
        }

        private static String arr(String prefix, String body) {
            return "[" + prefix + ";" + body.substring(1).replace(" ", "");
        }
    }

    // Readable names the model and instant-item scenarios call; each hands on to the SRG member.
    public void putInt(String key, int value) {
        m_128405_(key, value);
    }

    public void putBoolean(String key, boolean value) {
        m_128379_(key, value);
    }

    public int getInt(String key) {
        return m_128451_(key);
    }

    public boolean hasUUID(String key) {
        return m_128403_(key);
    }

    public UUID getUUID(String key) {
        return m_128342_(key);
    }

    public void remove(String key) {
        m_128473_(key);
    }

    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag sub && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(sub);
            else tags.put(k, v.m_6426_());
        });
        return this;
    }
}
