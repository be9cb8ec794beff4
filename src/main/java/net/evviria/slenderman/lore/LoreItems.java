/*
 * Registers the lore items for every LoreKind in a static block: five LoreNoteItems, one
 * LoreBookItem, and a RitualCatalystItem when hasRitual is true. The maps hold the RegistryObjects
 * keyed by kind, and the helpers read them back: note resolves one registered note, and chain
 * lists a kind's items in order. Registration happens when the class is initialised, which
 * bootstrap forces.
 */
package net.evviria.slenderman.lore;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.evviria.slenderman.registry.ModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the lore items: five notes and a book for every
 * {@link LoreKind}, plus a ritual catalyst for kinds that have one.
 */
public final class LoreItems {
    private LoreItems() {
    }

    /**
     * These maps are declared above the static block so that they exist before it fills them.
     */
    public static final Map<LoreKind, List<RegistryObject<Item>>> NOTES = new EnumMap<>(LoreKind.class);
    public static final Map<LoreKind, RegistryObject<Item>> BOOKS = new EnumMap<>(LoreKind.class);
    public static final Map<LoreKind, RegistryObject<Item>> CATALYSTS = new EnumMap<>(LoreKind.class);

    /* ---- shortcuts for the JOHN and SLENDER entries ---- */

    public static final List<RegistryObject<Item>> JOHN_NOTES;
    public static final List<RegistryObject<Item>> PROXY_NOTES;
    public static final RegistryObject<Item> CURSED_TOME;
    public static final RegistryObject<Item> PROXY_DIARY;

    static {
        for (LoreKind kind : LoreKind.values()) {
            List<RegistryObject<Item>> list = new ArrayList<>();
            for (int i = 0; i < LoreKind.NOTES; i++) {
                // A copy of the loop counter is needed because the supplier lambda requires an
                // effectively final value; ids come from noteId, for example john_note_1 to
                // john_note_5.
                int index = i;
                list.add(ModItems.ITEMS.register(kind.noteId(i),
                        () -> new LoreNoteItem(kind, index, new Item.Properties().m_41497_(Rarity.UNCOMMON))));
            }
            NOTES.put(kind, list);
            BOOKS.put(kind, ModItems.ITEMS.register(kind.book,
                    () -> new LoreBookItem(kind, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_())));
            // hasRitual holds for JEFF through SQUID, and catalystId maps each of them, while JOHN
            // and SLENDER get no catalyst, so catalystId's null default is never registered.
            if (kind.hasRitual()) {
                CATALYSTS.put(kind, ModItems.ITEMS.register(catalystId(kind),
                        () -> new RitualCatalystItem(kind, new Item.Properties().m_41497_(Rarity.RARE).m_41487_(1))));
            }
        }
        JOHN_NOTES = NOTES.get(LoreKind.JOHN);
        PROXY_NOTES = NOTES.get(LoreKind.SLENDER);
        CURSED_TOME = BOOKS.get(LoreKind.JOHN);
        PROXY_DIARY = BOOKS.get(LoreKind.SLENDER);
    }

    public static String catalystId(LoreKind kind) {
        return switch (kind) {
            case JEFF -> "burnt_photo";
            case RAKE -> "rake_effigy";
            case SMILE -> "printed_smile";
            case SQUID -> "sour_score";
            default -> null;
        };
    }

    public static Item note(LoreKind kind, int index) {
        // The index must be 0 to 4, and the RegistryObject is resolved here, so this only works
        // once the registry objects hold their items.
        return NOTES.get(kind).get(index).get();
    }

    /** The kind's notes in order, then the book, then the ritual
     *  catalyst if it has one. */
    public static List<RegistryObject<Item>> chain(LoreKind kind) {
        List<RegistryObject<Item>> out = new ArrayList<>(NOTES.get(kind));
        out.add(BOOKS.get(kind));
        if (CATALYSTS.containsKey(kind)) {
            out.add(CATALYSTS.get(kind));
        }
        return out;
    }

    /**
     * The body is empty; calling it triggers class initialisation, which runs the static block.
     */
    public static void bootstrap() { // class load registers everything
    }
}
