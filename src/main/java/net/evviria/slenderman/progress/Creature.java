/*
 * Maps entities to a fixed roster of creature kinds, each with an id, a shock value and a dread
 * value. of classifies an entity by its class, menacing decides whether it is a threat right now,
 * and byId turns an ordinal back into a constant.
 */
package net.evviria.slenderman.progress;

import net.evviria.slenderman.entity.HoodieEntity;
import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * The menagerie, by id. {@link #byId} looks creatures up by their ordinal.
 */
public enum Creature {
    /**
     * The declaration order fixes each ordinal, and byId looks constants up by ordinal, so
     * reordering or inserting constants changes what stored numbers resolve to.
     */
    SLENDER("slender_man", 18, 1.6f),
    MASKY("masky", 6, 0.5f),
    HOODIE("hoodie", 8, 0.6f),
    JEFF("jeff_the_killer", 12, 1f),
    JOHN("john", 8, 0.6f),
    MEGA("mega_john", 20, 1.5f),
    RAKE("rake", 12, 1f),
    SMILE("smile_dog", 10, 0.8f),
    SQUID("squidward", 7, 0.5f);

    /** the creature's id */
    public final String id;
    /** shock value of meeting this creature */
    public final int shock;
    /** dread value of this creature */
    public final float dread;

    Creature(String id, int shock, float dread) {
        this.id = id;
        this.shock = shock;
        this.dread = dread;
    }

    /**
     * Returns null for any entity outside the roster. MegaJohnEntity is tested before AbstractJohn
     * so that, if it is a subtype, it maps to MEGA rather than JOHN.
     */
    @Nullable
    public static Creature of(Entity e) {
        if (e instanceof SlenderManEntity) {
            return SLENDER;
        }
        if (e instanceof HoodieEntity) {
            return HOODIE;
        }
        if (e instanceof MaskyEntity) {
            return MASKY;
        }
        if (e instanceof JeffEntity) {
            return JEFF;
        }
        if (e instanceof MegaJohnEntity) {
            return MEGA;
        }
        if (e instanceof AbstractJohn) {
            return JOHN;
        }
        if (e instanceof RakeEntity) {
            return RAKE;
        }
        if (e instanceof SmileDogEntity) {
            return SMILE;
        }
        if (e instanceof SquidwardEntity) {
            return SQUID;
        }
        return null;
    }

    /**
     * Menacing right now. A tame or calm Smile Dog and a Squidward outside its
     * mist are not; every other known creature is.
     */
    public static boolean menacing(Entity e) {
        // The Smile Dog and Squidward checks must come before the fallback, because of alone would
        // count them as menacing in every state.
        if (e instanceof SmileDogEntity d) {
            return !d.isTame() && d.state() != SmileDogEntity.State.CALM;
        }
        if (e instanceof SquidwardEntity s) {
            return s.isMist();
        }
        // Any other roster creature is always menacing, and an entity outside the roster never is.
        return of(e) != null;
    }

    /**
     * Out-of-range ordinals are clamped instead of throwing: -3 gives SLENDER and 42 gives SQUID,
     * the last of the nine.
     */
    public static Creature byId(int i) {
        return values()[Math.max(0, Math.min(values().length - 1, i))];
    }
}
