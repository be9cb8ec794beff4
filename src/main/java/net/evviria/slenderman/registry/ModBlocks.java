/*
 * Registers the mod's blocks under dg_slender with their hardness, sound and light rules; each
 * supplier builds its block only when BLOCKS fires. SOUL_STONE and TITAN_ALTAR derive their light
 * level from block-state properties, so a state change alone changes their brightness.
 */
package net.evviria.slenderman.registry;

import net.evviria.slenderman.block.RakeTrapBlock;
import net.evviria.slenderman.block.SoulStoneBlock;
import net.evviria.slenderman.block.titan.TitanAltarBlock;
import net.evviria.slenderman.progress.SaltLineBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "dg_slender");

    /**
     * Light level follows the ACTIVE property: 7 while active, 1 otherwise.
     */
    public static final RegistryObject<SoulStoneBlock> SOUL_STONE =
            BLOCKS.register("soul_stone", () -> new SoulStoneBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(3.0f, 1200.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_154677_)
                    .m_60955_()
                    .m_60953_(state -> state.m_61143_(SoulStoneBlock.ACTIVE) ? 7 : 1)));

    /**
     * A plain Block with no subclass, so it has no behaviour beyond these properties.
     */
    public static final RegistryObject<Block> RAKE_BONE_BLOCK =
            BLOCKS.register("rake_bone_block", () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60978_(2.0f)
                    .m_60918_(SoundType.f_56724_)));

    public static final RegistryObject<RakeTrapBlock> RAKE_TRAP =
            BLOCKS.register("rake_trap", () -> new RakeTrapBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60978_(0.7f)
                    .m_60918_(SoundType.f_56736_)));

    /**
     * PushReaction.DESTROY means a piston push breaks the salt line instead of moving it.
     */
    public static final RegistryObject<SaltLineBlock> SALT_LINE =
            BLOCKS.register("salt_line", () -> new SaltLineBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283811_)
                    .m_60978_(0.1f)
                    .m_60918_(SoundType.f_56746_)
                    .m_60955_()
                    .m_278166_(PushReaction.DESTROY)));

    public static final RegistryObject<TitanAltarBlock> TITAN_ALTAR =
            BLOCKS.register("titan_altar", () -> new TitanAltarBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(5.0f, 1200.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56724_)
                    .m_60955_()
                    .m_60953_(state -> state.m_61143_(TitanAltarBlock.RITUAL) ? 12
                            : state.m_61143_(TitanAltarBlock.READY) ? 6 : 2)));

    private ModBlocks() {
    }
}
