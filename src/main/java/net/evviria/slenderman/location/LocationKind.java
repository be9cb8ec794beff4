/*
 * Lists the authored site kinds. Each kind carries a structure name used in visit tags, a dossier
 * key that several kinds share (camp, rake), and the radius that bounds and fades site atmosphere.
 * The ordinal is what `LocationEvents` sends as the site id, so the order of constants matters.
 */
package net.evviria.slenderman.location;

import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** Authored locations with their structure name, dossier key and effect radius. */
public enum LocationKind {
    JOHN("john_farm", "john", 28), SQUIDWARD("squid_music_house", "squid", 27), SMILE("smile_shelter", "smile", 28),
    RAKE("rake_drain", "rake", 26), SLENDER("slender_grove", "slender", 30), JEFF("jeff_house", "jeff", 27),
    MASKY("masky_station", "masky", 25), CAMP("hunter_camp", "camp", 27), DOVER("dover_cave", "dover", 24),
    MEGA("mega_crater", "mega", 29), CROSSROADS("warning_crossroads", "camp", 18), WAYSTATION("hunter_waystation", "camp", 20),
    FOREST_RAKE("rake_hollow", "rake", 24), BUNKER("hunter_bunker", "hunters_log", 22);

    public final String structure; public final String dossier; public final int radius;
    LocationKind(String structure, String dossier, int radius) { this.structure = structure; this.dossier = dossier; this.radius = radius; }
    /**
     * The id is clamped instead of failing: -1 maps to JOHN and 99 to BUNKER.
     */
    public static LocationKind byId(int id) { return values()[Math.max(0, Math.min(values().length - 1, id))]; }
    /**
     * SLENDER, CAMP, MEGA, CROSSROADS, WAYSTATION and BUNKER have no encounter type and return
     * null, so callers must handle null.
     */
    public EntityType<? extends Mob> encounter() { return switch (this) {
        case JOHN -> ModEntities.JOHN.get(); case SQUIDWARD -> ModEntities.SQUIDWARD.get(); case SMILE -> ModEntities.SMILE_DOG.get();
        case RAKE -> ModEntities.RAKE_SEWER.get(); case FOREST_RAKE -> ModEntities.RAKE.get(); case DOVER -> ModEntities.RAKE_DOVER.get();
        case JEFF -> ModEntities.JEFF.get(); case MASKY -> ModEntities.MASKY.get(); default -> null; }; }
}
