// Stand-in for net.minecraft.core.HolderSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    boolean m_203333_(Holder<T> holder);

    @SafeVarargs
    static <T> Direct<T> m_205809_(Holder<T>... contents) {
        return new Direct<>(List.of(contents));
    }

    int m_203632_();

    public static class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        public Direct(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        public boolean m_203333_(Holder<T> holder) {
            return contents.contains(holder);
        }

        public int m_203632_() {
            return contents.size();
        }

        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
