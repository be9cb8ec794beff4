/*
 * Builds one fixed set of lore pages per LoreKind when the class loads and hands them out in two
 * shapes. chain maps a kind to its seven main pages in order. note takes one numbered note's page
 * from that chain, and book calls note for indices 0 to 4 between the title and closing pages, so
 * both return the very same LorePage instances. Pages refer to items only by string ids: ids built
 * with MOD_NAMESPACE name this mod's items, and those written with "minecraft:" name vanilla ones.
 */
package net.evviria.slenderman.lore;

import java.util.ArrayList;
import java.util.List;

/**
 * Static catalogue of every lore page, per {@link LoreKind}: a title page,
 * five numbered notes and a closing page. {@link #book} assembles the whole
 * book and {@link #note} hands out the page(s) of a single note, both from the
 * same page objects.
 */
public final class LorePages {

	/**
	 * Never instantiated, since every member is static.
	 */
	private LorePages() {}

	/**
	 * Prepended to every mod-owned id below, so changing it changes all of them at once while
	 * leaving the "minecraft:" ids as they are.
	 */
	private static final String MOD_NAMESPACE = "dg_slender:";

	/**
	 * John's pages. J4 and J4B are both delivered by note index 3, but only J4 sits in chain, so
	 * J4B reaches the book only through note.
	 */
	private static final LorePage J_TITLE = LorePage.of("john.title_page", new LorePage.Icon(MOD_NAMESPACE + "cursed_tome"));
	private static final LorePage J1 = LorePage.of("john.1", new LorePage.Icon(MOD_NAMESPACE + "john_tear"));
	/**
	 * Recipe pages take nine ids, written here three per line, followed by one more id, a number
	 * and a boolean. J2's extra id is cursed_totem, which J5 also uses as its icon.
	 */
	private static final LorePage J2 = LorePage.of("john.2", new LorePage.Recipe(new String[]{
		MOD_NAMESPACE + "immortality_gem", "minecraft:netherrack", MOD_NAMESPACE + "immortality_gem",
		"minecraft:netherrack", "minecraft:totem_of_undying", "minecraft:netherrack",
		MOD_NAMESPACE + "immortality_gem", "minecraft:netherrack", MOD_NAMESPACE + "immortality_gem"
	}, MOD_NAMESPACE + "cursed_totem", 1, false));
	private static final LorePage J3 = LorePage.of("john.3", new LorePage.Recipe(new String[]{
		"minecraft:bone_block", MOD_NAMESPACE + "immortality_gem", "minecraft:bone_block",
		MOD_NAMESPACE + "john_tear", "minecraft:crying_obsidian", MOD_NAMESPACE + "john_tear",
		"minecraft:obsidian", "minecraft:obsidian", "minecraft:obsidian"
	}, MOD_NAMESPACE + "titan_altar", 1, false));
	/**
	 * SiteTop takes five rows of five characters and a flat key of symbol/id pairs. Here "P" marks
	 * the four corners (rows 0 and 4, columns 0 and 4) and "A" the centre (row 2, column 2), while
	 * '.' has no key entry.
	 */
	private static final LorePage J4 = LorePage.of("john.4", new LorePage.SiteTop(
		new String[]{"P...P", ".....", "..A..", ".....", "P...P"},
		new String[]{"P", "minecraft:bone_block", "A", MOD_NAMESPACE + "titan_altar"}
	));
	/**
	 * SiteSide takes rows of ids that may differ in length; here the middle row holds two ids and
	 * the others hold three.
	 */
	private static final LorePage J4B = LorePage.of("john.4b", new LorePage.SiteSide(new String[][]{
		{"minecraft:soul_lantern", "minecraft:bone_block", "minecraft:bone_block"},
		{MOD_NAMESPACE + "titan_altar", "minecraft:crying_obsidian"},
		{"minecraft:skeleton_skull", "minecraft:bone_block", "minecraft:bone_block"}
	}));
	private static final LorePage J5 = LorePage.of("john.5", new LorePage.Icon(MOD_NAMESPACE + "cursed_totem"));
	private static final LorePage J_END = LorePage.of("john.end", new LorePage.Icon(MOD_NAMESPACE + "immortal_blade"));

	/**
	 * Slender's pages. S3's side view starts with the soul_stone that S2 lists.
	 */
	private static final LorePage S_TITLE = LorePage.of("slender.title_page", new LorePage.Icon(MOD_NAMESPACE + "proxy_diary"));
	private static final LorePage S1 = LorePage.of("slender.1", new LorePage.Icon(MOD_NAMESPACE + "slender_mask"));
	private static final LorePage S2 = LorePage.of("slender.2", new LorePage.Recipe(new String[]{
		"minecraft:echo_shard", "minecraft:soul_lantern", "minecraft:echo_shard",
		"minecraft:crying_obsidian", "minecraft:echo_shard", "minecraft:crying_obsidian",
		"minecraft:obsidian", "minecraft:obsidian", "minecraft:obsidian"
	}, MOD_NAMESPACE + "soul_stone", 1, false));
	private static final LorePage S3 = LorePage.of("slender.3", new LorePage.SiteSide(new String[][]{
		{MOD_NAMESPACE + "soul_stone", "minecraft:obsidian", "minecraft:obsidian"}
	}));
	/**
	 * Only the first three of the nine entries are filled, the other six are "", and this is the
	 * one recipe here whose number is 2.
	 */
	private static final LorePage S4 = LorePage.of("slender.4", new LorePage.Recipe(new String[]{
		"minecraft:paper", "minecraft:ink_sac", "minecraft:soul_sand", "", "", "", "", "", ""
	}, MOD_NAMESPACE + "slender_page", 2, true));
	private static final LorePage S5 = LorePage.of("slender.5", new LorePage.Icon(MOD_NAMESPACE + "slender_page"));
	/**
	 * The only page built with LorePage.text instead of LorePage.of, so Slender's closing page
	 * carries no icon, recipe or site.
	 */
	private static final LorePage S_END = LorePage.text("slender.end");

	private static final LorePage JF_TITLE = LorePage.of("jeff.title_page", new LorePage.Icon(MOD_NAMESPACE + "jeff_diary"));
	private static final LorePage JF1 = LorePage.of("jeff.1", new LorePage.Icon(MOD_NAMESPACE + "jeff_knife"));
	private static final LorePage JF2 = LorePage.of("jeff.2", new LorePage.Recipe(new String[]{
		MOD_NAMESPACE + "jeff_family_photo", MOD_NAMESPACE + "jeff_lighter", MOD_NAMESPACE + "bleach",
		MOD_NAMESPACE + "bloody_rag", "", "", "", "", ""
	}, MOD_NAMESPACE + "burnt_photo", 1, true));
	/**
	 * "B" fills row 1 at columns 1 and 2, "P" the centre and "x" row 3, column 4; each symbol in
	 * the rows has a matching pair in the key.
	 */
	private static final LorePage JF3 = LorePage.of("jeff.3", new LorePage.SiteTop(
		new String[]{".....", ".BB..", "..P..", "....x", "....."},
		new String[]{ "B", "minecraft:red_bed", "P", MOD_NAMESPACE + "burnt_photo", "x", "minecraft:redstone_torch" }
	));
	private static final LorePage JF4 = LorePage.of("jeff.4", new LorePage.Icon(MOD_NAMESPACE + "jeff_hoodie"));
	private static final LorePage JF5 = LorePage.of("jeff.5", new LorePage.Icon(MOD_NAMESPACE + "burnt_photo"));
	private static final LorePage JF_END = LorePage.of("jeff.end", new LorePage.Icon(MOD_NAMESPACE + "jeff_smile"));

	private static final LorePage RK_TITLE = LorePage.of("rake.title_page", new LorePage.Icon(MOD_NAMESPACE + "rake_journal"));
	private static final LorePage RK1 = LorePage.of("rake.1", new LorePage.Icon(MOD_NAMESPACE + "rake_claw"));
	/**
	 * Unlike the other recipes, the "" entries here sit between filled ones, at positions 1, 6 and
	 * 8 of 0..8, rather than only at the end.
	 */
	private static final LorePage RK2 = LorePage.of("rake.2", new LorePage.Recipe(new String[]{
		MOD_NAMESPACE + "rake_claw", "", MOD_NAMESPACE + "rake_claw",
		MOD_NAMESPACE + "rake_bones", MOD_NAMESPACE + "rake_whisper", MOD_NAMESPACE + "rake_bones",
		"", MOD_NAMESPACE + "rake_bones", ""
	}, MOD_NAMESPACE + "rake_effigy", 1, false));
	/**
	 * "T" appears eight times: three times in row 0, twice in row 2 at columns 0 and 4, and three
	 * times in row 4, with "E" at the centre.
	 */
	private static final LorePage RK3 = LorePage.of("rake.3", new LorePage.SiteTop(
		new String[]{"T.T.T", ".....", "T.E.T", ".....", "T.T.T"},
		new String[]{"T", "minecraft:oak_log", "E", MOD_NAMESPACE + "rake_effigy"}
	));
	/**
	 * The only icon that uses a vanilla id instead of a MOD_NAMESPACE one.
	 */
	private static final LorePage RK4 = LorePage.of("rake.4", new LorePage.Icon("minecraft:torch"));
	private static final LorePage RK5 = LorePage.of("rake.5", new LorePage.Icon(MOD_NAMESPACE + "rake_effigy"));
	private static final LorePage RK_END = LorePage.of("rake.end", new LorePage.Icon(MOD_NAMESPACE + "rake_claw_blade"));

	private static final LorePage SM_TITLE = LorePage.of("smile.title_page", new LorePage.Icon(MOD_NAMESPACE + "smile_archive"));
	private static final LorePage SM1 = LorePage.of("smile.1", new LorePage.Icon(MOD_NAMESPACE + "smile_jpg"));
	private static final LorePage SM2 = LorePage.of("smile.2", new LorePage.Recipe(new String[]{
		MOD_NAMESPACE + "smile_jpg", "minecraft:paper", "minecraft:ink_sac",
		MOD_NAMESPACE + "cursed_meat", MOD_NAMESPACE + "smile_fang", "", "", "", ""
	}, MOD_NAMESPACE + "printed_smile", 1, true));
	private static final LorePage SM3 = LorePage.of("smile.3", new LorePage.Icon(MOD_NAMESPACE + "nightmare_totem"));
	private static final LorePage SM4 = LorePage.of("smile.4", new LorePage.Icon(MOD_NAMESPACE + "loyalty_collar"));
	private static final LorePage SM5 = LorePage.of("smile.5", new LorePage.Icon(MOD_NAMESPACE + "printed_smile"));
	private static final LorePage SM_END = LorePage.of("smile.end", new LorePage.Icon(MOD_NAMESPACE + "fang_amulet"));

	private static final LorePage SQ_TITLE = LorePage.of("squid.title_page", new LorePage.Icon(MOD_NAMESPACE + "red_score"));
	private static final LorePage SQ1 = LorePage.of("squid.1", new LorePage.Icon(MOD_NAMESPACE + "clarinet"));
	private static final LorePage SQ2 = LorePage.of("squid.2", new LorePage.Recipe(new String[]{
		MOD_NAMESPACE + "squid_note", MOD_NAMESPACE + "blood_tears", MOD_NAMESPACE + "red_mist_eyes",
		"minecraft:paper", "", "", "", "", ""
	}, MOD_NAMESPACE + "sour_score", 1, true));
	/**
	 * Unlike the other side views, these rows have lengths of one, two and two.
	 */
	private static final LorePage SQ3 = LorePage.of("squid.3", new LorePage.SiteSide(new String[][]{
		{MOD_NAMESPACE + "clarinet"}, {MOD_NAMESPACE + "sour_score", "minecraft:sand"},
		{"minecraft:water_bucket", "minecraft:sand"}
	}));
	private static final LorePage SQ4 = LorePage.of("squid.4", new LorePage.Icon(MOD_NAMESPACE + "squid_pills"));
	private static final LorePage SQ5 = LorePage.of("squid.5", new LorePage.Icon(MOD_NAMESPACE + "sour_score"));
	private static final LorePage SQ_END = LorePage.of("squid.end", new LorePage.Icon(MOD_NAMESPACE + "mist_lens"));

	/**
	 * The seven pages of {@code kind} in canonical order: the title page, the
	 * five numbered notes' main pages, then the closing page.
	 */
	private static LorePage[] chain(LoreKind kind) {
		// A switch expression over an enum must cover every constant, so a new LoreKind will not
		// compile until it has a row here. Each row needs exactly seven entries, because note
		// reads slots 1 to 5 and book reads the last slot as the closing page. A fresh array is
		// built on each call.
		return switch (kind) {
			case JOHN -> new LorePage[]{J_TITLE, J1, J2, J3, J4, J5, J_END};
			case SLENDER -> new LorePage[]{S_TITLE, S1, S2, S3, S4, S5, S_END};
			case JEFF -> new LorePage[]{JF_TITLE, JF1, JF2, JF3, JF4, JF5, JF_END};
			case RAKE -> new LorePage[]{RK_TITLE, RK1, RK2, RK3, RK4, RK5, RK_END};
			case SMILE -> new LorePage[]{SM_TITLE, SM1, SM2, SM3, SM4, SM5, SM_END};
			case SQUID -> new LorePage[]{SQ_TITLE, SQ1, SQ2, SQ3, SQ4, SQ5, SQ_END};
		};
	}

	/**
	 * The page(s) delivered by note {@code index} (0..4) of a kind: a single
	 * page, except John's index 3, which hands out two pages (4 and 4b).
	 */
	public static List<LorePage> note(LoreKind kind, int index) {
		// John's index 3 is handled before chain is consulted, because chain holds only J4 at that
		// slot. index is not checked, so callers must pass 0..4, which maps to chain slot index +
		// 1 (0 gives J1, 4 gives J5). The lists from List.of cannot be modified.
		if (kind == LoreKind.JOHN && index == 3) return List.of(J4, J4B);
		return List.of(chain(kind)[1 + index]);
	}

	/**
	 * The whole book for a kind: title page, the five numbered notes in order,
	 * then the closing page.
	 */
	public static List<LorePage> book(LoreKind kind) {
		// Built through note rather than straight from chain, so that John's extra page lands in
		// place. JOHN yields eight pages: J_TITLE, J1, J2, J3, J4, J4B, J5, J_END. Every other
		// kind yields seven. The ArrayList is new on each call, so the caller may change it.
		LorePage[] pages = chain(kind);
		List<LorePage> out = new ArrayList<>();
		out.add(pages[0]);
		for (int i = 0; i < 5; i++) out.addAll(note(kind, i));
		out.add(pages[pages.length - 1]);
		return out;
	}
}
