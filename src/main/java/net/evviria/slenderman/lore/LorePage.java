package net.evviria.slenderman.lore;

/**
 * A page in the book: translatable text plus an optional diagram.
 */
public record LorePage(String key, Diagram diagram) {

	/**
	 * A text page has a null diagram.
	 */
	public static LorePage text(String key) {
		return new LorePage(key, null);
	}

	public static LorePage of(String key, Diagram diagram) {
		return new LorePage(key, diagram);
	}

	/**
	 * Sealed, so a switch over diagram kinds can cover all four cases without a default branch.
	 */
	public sealed interface Diagram permits Recipe, SiteTop, SiteSide, Icon {
	}

	/** A crafting grid with its result. */
	public record Recipe(String[] grid, String result, int count, boolean shapeless) implements Diagram {
	}

	/** An overhead plan: rows plus a legend. */
	public record SiteTop(String[] rows, String[] legend) implements Diagram {
	}

	/** A vertical section, given as columns. */
	public record SiteSide(String[][] columns) implements Diagram {
	}

	/** A single item icon. */
	public record Icon(String item) implements Diagram {
	}
}
