package net.evviria.slenderman.lore;

import java.util.List;

/**
 * The lore stories, each with its note and book ids, GUI key, ink
 * colour and sign, and five notes apiece.
 */
public enum LoreKind {
    /**
     * Constructor order is note prefix, book id, GUI key, ink then sign; the last two are swapped
     * relative to the field list.
     */
    JOHN("john_note", "cursed_tome", "john", 0x3A0C0C, "†"),
    SLENDER("proxy_note", "proxy_diary", "proxy", 0x1C1C22, "⊗"),
    JEFF("jeff_note", "jeff_diary", "jeff", 0x2A1C1C, "☺"),
    RAKE("rake_note", "rake_journal", "rake", 0x2C2416, "///"),
    SMILE("smile_note", "smile_archive", "smile", 0x301414, ":)"),
    SQUID("mist_note", "red_score", "squid", 0x40100E, "♪");

    public static final int NOTES = 5;

    public final String notePrefix;
    public final String book;
    public final String gui;
    public final String sign;
    public final int ink;

    LoreKind(String notePrefix, String book, String gui, int ink, String sign) {
        this.notePrefix = notePrefix;
        this.book = book;
        this.gui = gui;
        this.ink = ink;
        this.sign = sign;
    }

    public String noteId(int index) {
        // Index is zero-based, but the id ends in a one-based number.
        return notePrefix + "_" + (index + 1);
    }

    /** Kinds from JEFF onward have a ritual catalyst. */
    public boolean hasRitual() {
        // This depends on declaration order, so new kinds placed before JEFF would lose their
        // ritual.
        return ordinal() >= JEFF.ordinal();
    }

    public List<LorePage> notePages(int index) {
        return net.evviria.slenderman.lore.LorePages.note(this, index);
    }

    public List<LorePage> bookPages() {
        return net.evviria.slenderman.lore.LorePages.book(this);
    }
}
