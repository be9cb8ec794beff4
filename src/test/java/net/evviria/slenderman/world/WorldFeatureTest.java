/*
 * Places the shrine and squid lair features into an ExampleHost level by id, then checks the
 * blocks, block entities, saved lair list and spawned Squidward they leave. The first test places
 * both on the host's own ground; the second builds ground each should refuse, a raised corner and
 * a stone floor, checks that nothing is written or saved, then lays sand where the lair stands and
 * its saved data lists the center.
 */
package net.evviria.slenderman.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import example.ExampleHost;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.haunt.SquidData;
import net.evviria.slenderman.registry.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** J20: the shrine and squid lair features placed into a level. */
class WorldFeatureTest {

    @Test
    void shrineAndLairFeaturesPutTheirBlocksDown() {
        ExampleHost host = ExampleHost.start();
        BlockPos at = new BlockPos(100, 64, 100);
        // place returns true only when the feature was written around the given center.
        assertTrue(host.place("dg_slender:abandoned_shrine", at));
        // The floor is the surface block under the center, y 63: altar above it.
        assertTrue(host.level.m_8055_(new BlockPos(100, 64, 100)).m_60713_(Blocks.f_50080_));
        assertTrue(host.level.m_8055_(new BlockPos(100, 65, 100)).m_60713_(ModBlocks.SOUL_STONE.get()));
        assertTrue(host.level.m_8055_(new BlockPos(98, 64, 100)).m_60713_(Blocks.f_50682_));
        // The chest sits at y 62, below the floor, 3 blocks along z from the center.
        assertTrue(host.level.m_7702_(new BlockPos(100, 62, 103)) instanceof ChestBlockEntity);

        BlockPos lairAt = new BlockPos(-100, 64, 40);
        // The count is read first so the placement can be shown to add exactly one lair.
        int before = SquidData.get(host.level).lairs().size();
        assertTrue(host.place("dg_slender:squid_lair", lairAt));
        assertTrue(SquidData.get(host.level).lairs().contains(new BlockPos(-100, 64, 40)), "lair saved at its center");
        assertEquals(before + 1, SquidData.get(host.level).lairs().size());
        assertTrue(host.level.m_8055_(new BlockPos(-100, 68, 40)).m_60713_(Blocks.f_50681_), "lantern under the roof");
        assertTrue(host.level.m_8055_(new BlockPos(-102, 64, 42)).m_60713_(Blocks.f_50028_), "bed");
        assertTrue(host.level.m_7702_(new BlockPos(-98, 64, 40)) instanceof ChestBlockEntity);
        // The box at the lair center, grown by 4, must hold exactly one Squidward.
        List<SquidwardEntity> squids = host.level.m_6443_(SquidwardEntity.class, new AABB(lairAt).m_82400_(4.0), s -> true);
        assertEquals(1, squids.size());
        assertTrue(squids.get(0).m_21532_(), "kept from despawning");
    }

    @Test
    void featuresRefuseHillsAndBadGroundAndSaveTheLair() {
        ExampleHost host = ExampleHost.start();
        // A corner three blocks above the rest: too hilly, nothing is written.
        for (int y = 64; y <= 66; y++) host.level.m_7731_(new BlockPos(196, y, 196), Blocks.f_50493_.m_49966_(), 3);
        assertFalse(host.place("dg_slender:abandoned_shrine", new BlockPos(200, 64, 200)));
        assertTrue(host.level.m_8055_(new BlockPos(200, 64, 200)).m_60795_());
        // Stone under the center: neither dirt nor sand, so no lair and no Squidward.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++)
            host.level.m_7731_(new BlockPos(300 + x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        // The list is read before the placement and compared after, so a refused lair must leave
        // it unchanged.
        List<BlockPos> lairs = SquidData.get(host.level).lairs();
        assertFalse(host.place("dg_slender:squid_lair", new BlockPos(300, 64, 0)));
        assertEquals(lairs, SquidData.get(host.level).lairs());
        // A box from y 60 to 70 grown by 8 must hold no Squidward.
        assertTrue(host.level.m_6443_(SquidwardEntity.class, new AABB(300, 60, 0, 301, 70, 1).m_82400_(8.0), s -> true).isEmpty());

        // On sand it stands; the saved data writes the lair out.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++)
            host.level.m_7731_(new BlockPos(400 + x, 63, z), Blocks.f_49992_.m_49966_(), 3);
        assertTrue(host.place("dg_slender:squid_lair", new BlockPos(400, 64, 0)));
        // The lair list written into a new tag must carry the center's X, Y and Z.
        String saved = SquidData.get(host.level).m_7176_(new CompoundTag()).toString();
        assertTrue(saved.contains("X:400") && saved.contains("Y:64") && saved.contains("Z:0"), saved);
    }
}
