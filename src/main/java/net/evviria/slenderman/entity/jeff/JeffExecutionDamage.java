/*
 * Builds the damage source for the execution's kill blow by resolving the mod's damage type from
 * the level's registries at call time, attributing it to the given entity.
 */
package net.evviria.slenderman.entity.jeff;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

/** Damage source for Jeff's execution kill blow, attributed to Jeff. */
public final class JeffExecutionDamage {
  /**
   * Only a key into the damage-type registry; the type itself is looked up on each call to
   * source().
   */
  public static final ResourceKey<DamageType> KEY =
      ResourceKey.m_135785_(Registries.f_268580_, SlenderMod.id("jeff_execution"));

  private JeffExecutionDamage() {}

  public static DamageSource source(ServerLevel level, Entity jeff) {
    // The single-entity constructor makes Jeff both the direct and the causing entity of the
    // damage.
    return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(KEY), jeff);
  }
}
