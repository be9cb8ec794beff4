/*
 * Decides whether a mob may strike a victim through one short-circuit chain. The chain checks the
 * victim's state, that both are in the same level, two player-only state checks, two attacker-side
 * relation checks, squared distance against reach, and one final attacker-to-victim check.
 */
package net.evviria.slenderman.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public final class CombatGuard {
    private CombatGuard() {}

    public static boolean canHit(Mob attacker, LivingEntity victim, double reach) {
        // Reach is compared squared, so a reach of 3 allows a squared distance up to 9.
        return victim != null && victim.m_6084_() && !victim.m_213877_()
                && victim.m_9236_() == attacker.m_9236_()
                && (!(victim instanceof Player player)
                        || !player.m_7500_() && !player.m_5833_())
                && !attacker.m_7307_(victim) && attacker.m_6779_(victim)
                && attacker.m_20280_(victim) <= reach * reach
                && attacker.m_142582_(victim);
    }
}
