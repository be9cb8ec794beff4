/*
 * Checks Masky and Hoodie on live hosts set to 18000. spawn() places either kind at height 64 with
 * yaw 90. It takes HoodieEntity because the type bound allows any MaskyEntity subtype. Masky is
 * tried against a bare player and against one wearing all four Slender pieces. Hoodie is tried
 * first for fleeing, then for fighting back after repeated approaches.
 */
package net.evviria.slenderman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleHost;
import net.evviria.slenderman.entity.HoodieEntity;
import net.evviria.slenderman.entity.MaskyEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.util.SightHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J9: Masky and Hoodie on level ticks with a player. */
class ProxiesTest {

    private static <T extends MaskyEntity> T spawn(ExampleHost host, net.minecraft.world.entity.EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(host.level);
        mob.m_7678_(x, 64.0, z, 90.0F, 0.0F);
        host.level.m_7967_(mob);
        return mob;
    }

    @Test
    void maskyHuntsAPlayerWithoutTheSlenderSetAndLeavesOneWithIt() {
        ExampleHost host = ExampleHost.start();
        host.level.m_8615_(18000);
        MaskyEntity masky = spawn(host, ModEntities.MASKY.get(), 8.5, 0.5);
        // Ticks at most 100 times and stops as soon as the player is hurt.
        for (int i = 0; i < 100 && host.player.m_21223_() == 20.0F; i++) host.tick(1);
        assertEquals(host.player, masky.m_5448_());
        assertTrue(host.player.m_21223_() < 20.0F, "Masky's blow landed");

        ExampleHost suited = ExampleHost.start();
        suited.level.m_8615_(18000);
        // Each of the four armour slots gets its own Slender piece.
        suited.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.SLENDER_MASK.get()));
        suited.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.SLENDER_SUIT.get()));
        suited.player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModItems.SLENDER_PANTS.get()));
        suited.player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModItems.SLENDER_SHOES.get()));
        MaskyEntity other = spawn(suited, ModEntities.MASKY.get(), 2.5, 0.5);
        // A full 100 ticks with this Masky spawned at x 2.5, after which it must still have no
        // target.
        suited.tick(100);
        assertNull(other.m_5448_());
        // m_7327_ is called directly, so refusal is tested apart from targeting; it must return
        // false and leave health at 20.
        assertFalse(other.m_7327_(suited.player), "a direct blow on a full-set wearer is refused");
        assertEquals(20.0F, suited.player.m_21223_());
    }

    @Test
    void hoodieVanishesWhenApproachedAndFightsOnceCornered() {
        ExampleHost host = ExampleHost.start();
        host.level.m_8615_(18000);
        HoodieEntity hoodie = spawn(host, ModEntities.HOODIE.get(), 3.5, 0.5);
        // Ticks at most 60 times and stops as soon as the Hoodie is 8 or more blocks away.
        for (int i = 0; i < 60 && hoodie.m_20270_(host.player) < 8.0F; i++) host.tick(1);
        assertTrue(hoodie.m_20270_(host.player) >= 8.0F, "teleported away: " + hoodie.m_20270_(host.player));
        assertFalse(SightHelper.canSee(host.player, hoodie), "reappears out of the player's sight");
        assertFalse(hoodie.cornered());
        assertEquals(20.0F, host.player.m_21223_(), "it fled instead of fighting");

        // The player keeps closing in; the third escape attempt corners it and it fights.
        for (int i = 0; i < 600 && host.player.m_21223_() == 20.0F; i++) {
            // While the Hoodie is more than 3 blocks off, the player is moved to 2 blocks on its
            // negative-x side, at height 64. The loop ends once the player is hurt, or after 600
            // ticks.
            if (hoodie.m_20270_(host.player) > 3.0F) host.player.m_6021_(hoodie.m_20185_() - 2.0, 64.0, hoodie.m_20189_());
            host.tick(1);
        }
        assertTrue(hoodie.cornered());
        assertEquals(host.player, hoodie.m_5448_());
        assertTrue(host.player.m_21223_() < 20.0F, "the cornered Hoodie hit back");
    }
}
