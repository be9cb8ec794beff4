// Stand-in for net.minecraft.nbt.NbtIo (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class NbtIo {
    public static CompoundTag m_128939_(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        byte type = data.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        data.readUTF();
        return (CompoundTag) read(type, data, 0);
    }

    private static Tag read(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tree too deep");
        switch (type) {
            // Each number and array tag comes back as a generic CompoundTag.Value holding its type
            // id and a boxed value or array, where Minecraft builds a distinct class per type,
            // such as ByteTag, IntTag or ByteArrayTag.
            case 1: return new CompoundTag.Value(type, in.readByte());
            case 2: return new CompoundTag.Value(type, in.readShort());
            case 3: return new CompoundTag.Value(type, in.readInt());
            case 4: return new CompoundTag.Value(type, in.readLong());
            case 5: return new CompoundTag.Value(type, in.readFloat());
            case 6: return new CompoundTag.Value(type, in.readDouble());
            case 7: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new CompoundTag.Value(type, a);
            }
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte element = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(read(element, in, depth + 1));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    tag.m_128365_(key, read(t, in, depth + 1));
                }
                return tag;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new CompoundTag.Value(type, a);
            }
            case 12: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new CompoundTag.Value(type, a);
            }
            default: throw new IOException("Invalid tag id " + type);
        }
    }
}
