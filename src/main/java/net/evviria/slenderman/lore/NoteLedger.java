/*
 * Holds per-server lore state that is saved: live notes keyed by note id, each with an owner,
 * kind, variant and the tick it was last seen; a pity counter per player with one slot per
 * LoreKind ordinal; and the player/kind pairs whose book has been bound. m_7176_ writes these as
 * the Notes, Pity and Books lists, and load reads them back into a new ledger.
 */
package net.evviria.slenderman.lore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side saved data for lore notes: the live note entries with their
 * lease, a pity counter per player and kind, and the player/kind pairs that
 * have already received their book.
 */
public class NoteLedger extends SavedData {

	/**
	 * Passed to m_164861_ in get, so changing it makes get look under a different name.
	 */
	private static final String NAME = "dg_slender_lore_notes";
	/** Ticks after which a note entry that was not seen expires. */
	public static final long LEASE = 240_000L;

	/**
	 * seen is the only field that changes after creation; touch rewrites it and owned prunes by
	 * it.
	 */
	public static final class Entry {
		public final UUID owner;
		public final LoreKind kind;
		public final int variant;
		public long seen;

		Entry(UUID owner, LoreKind kind, int variant, long seen) {
			this.owner = owner;
			this.kind = kind;
			this.variant = variant;
			this.seen = seen;
		}
	}

	/**
	 * Keyed by the note's own UUID, which is separate from the owner UUID inside the entry.
	 */
	private final Map<UUID, Entry> notes = new HashMap<>();
	/**
	 * One int per LoreKind ordinal for each player, created only when bumpPity or resetPity first
	 * runs.
	 */
	private final Map<UUID, int[]> pity = new HashMap<>();
	/**
	 * Each entry is the player UUID, "/" and the kind's name, for example ending in "/SMILE".
	 */
	private final Set<String> books = new HashSet<>();

	public static NoteLedger get(MinecraftServer server) {
		return server.m_129783_().m_8895_().m_164861_(NoteLedger::load, NoteLedger::new, NAME);
	}

	/** Live notes held by {@code player} for {@code kind} (expired leases pruned first). */
	public List<Entry> owned(UUID player, LoreKind kind, long now) {
		// An entry seen at tick 0 is dropped once now reaches 240001; a gap of exactly LEASE is
		// kept.
		notes.values().removeIf(e -> now - e.seen > LEASE);
		List<Entry> out = new ArrayList<>();
		for (Entry e : notes.values()) {
			if (e.owner.equals(player) && e.kind == kind) out.add(e);
		}
		return out;
	}

	public void add(UUID id, UUID owner, LoreKind kind, int variant, long now) {
		// An existing id is overwritten, and its seen is reset to now.
		notes.put(id, new Entry(owner, kind, variant, now));
		m_77762_();
	}

	public boolean release(UUID id) {
		// Only an actual removal calls m_77762_; an unknown id returns false.
		boolean removed = notes.remove(id) != null;
		if (removed) m_77762_();
		return removed;
	}

	/**
	 * Does not prune, so an expired entry still counts as known until owned runs.
	 */
	public boolean known(UUID id) {
		return notes.containsKey(id);
	}

	/** Refreshes the lease, updating it at most once a minute per note. */
	public void touch(UUID id, long now) {
		Entry e = notes.get(id);
		// With seen at 1000, now 2200 changes nothing because 1200 is not greater than 1200; now
		// 2201 rewrites seen and calls m_77762_. Unknown ids are ignored.
		if (e != null && now - e.seen > 1200L) {
			e.seen = now;
			m_77762_();
		}
	}

	public int pity(UUID player, LoreKind kind) {
		// A player with no array reads 0, and the default array is not stored.
		return pity.getOrDefault(player, new int[LoreKind.values().length])[kind.ordinal()];
	}

	public void bumpPity(UUID player, LoreKind kind) {
		pity.computeIfAbsent(player, x -> new int[LoreKind.values().length])[kind.ordinal()]++;
		m_77762_();
	}

	public void resetPity(UUID player, LoreKind kind) {
		pity.computeIfAbsent(player, x -> new int[LoreKind.values().length])[kind.ordinal()] = 0;
		m_77762_();
	}

	public boolean hasBook(UUID player, LoreKind kind) {
		return books.contains(player + "/" + kind.name());
	}

	public void bookBound(UUID player, LoreKind kind) {
		// A repeat add returns false, so binding the same pair twice does not call m_77762_ again.
		if (books.add(player + "/" + kind.name())) m_77762_();
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		ListTag list = new ListTag();
		// Kind is saved by name here, whereas pity counters are saved by ordinal.
		notes.forEach((id, e) -> {
			CompoundTag t = new CompoundTag();
			t.m_128362_("Id", id);
			t.m_128362_("Owner", e.owner);
			t.m_128359_("Kind", e.kind.name());
			t.m_128405_("Variant", e.variant);
			t.m_128356_("Seen", e.seen);
			list.add(t);
		});
		tag.m_128365_("Notes", list);
		ListTag pl = new ListTag();
		pity.forEach((player, counts) -> {
			CompoundTag t = new CompoundTag();
			t.m_128362_("P", player);
			t.m_128385_("V", counts);
			pl.add(t);
		});
		tag.m_128365_("Pity", pl);
		ListTag bl = new ListTag();
		books.forEach(b -> {
			CompoundTag t = new CompoundTag();
			t.m_128359_("B", b);
			bl.add(t);
		});
		tag.m_128365_("Books", bl);
		return tag;
	}

	private static NoteLedger load(CompoundTag tag) {
		NoteLedger ledger = new NoteLedger();
		for (Tag x : tag.m_128437_("Notes", 10)) {
			CompoundTag t = (CompoundTag) x;
			// A Kind that names no current LoreKind makes valueOf throw, so that entry is skipped
			// and the load continues.
			try {
				ledger.notes.put(t.m_128342_("Id"), new Entry(
						t.m_128342_("Owner"), LoreKind.valueOf(t.m_128461_("Kind")),
						t.m_128451_("Variant"), t.m_128454_("Seen")));
			} catch (IllegalArgumentException ignored) {}
		}
		for (Tag x : tag.m_128437_("Pity", 10)) {
			CompoundTag t = (CompoundTag) x;
			int[] saved = t.m_128465_("V");
			// Counters are stored by kind ordinal; pad or truncate to the
			// current number of kinds.
			int[] full = new int[LoreKind.values().length];
			System.arraycopy(saved, 0, full, 0, Math.min(saved.length, full.length));
			ledger.pity.put(t.m_128342_("P"), full);
		}
		for (Tag x : tag.m_128437_("Books", 10)) {
			ledger.books.add(((CompoundTag) x).m_128461_("B"));
		}
		return ledger;
	}
}
