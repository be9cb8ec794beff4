// Stand-in for net.minecraft.client.OptionInstance (Minecraft, not served here): only what the mod calls.
package net.minecraft.client;

// One option's value.
public final class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) {
        this.value = initial;
    }

    public T m_231551_() {
        return value;
    }

    /**
     * Takes any value and notifies nothing; Minecraft's option first checks the value against its
     * allowed values.
     */
    public void m_231514_(T value) {
        this.value = value;
    }
}
