// Stand-in for net.minecraft.nbt.ListTag (Minecraft, not served here): only what the mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        copy.type = type;
        for (Tag t : list) copy.list.add(t.m_6426_());
        return copy;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean add(Tag tag) {
        if (!accepts(tag)) return false;
        list.add(tag);
        return true;
    }

    @Override
    public void add(int index, Tag tag) {
        if (accepts(tag)) list.add(index, tag);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return accepts(tag) ? list.set(index, tag) : list.get(index);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = 0;
        return old;
    }

    /**
     * A tag of another type is dropped: add gives false and set keeps the old entry, while
     * Minecraft throws UnsupportedOperationException.
     */
    private boolean accepts(Tag tag) {
        if (tag == null || tag.m_7060_() == 0) return false;
        if (type == 0 || list.isEmpty()) {
            type = tag.m_7060_();
            return true;
        }
        return type == tag.m_7060_();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) sb.append(i == 0 ? "" : ",").append(list.get(i));
        return sb.append(']').toString();
    }
}
