/*
 * Registers two block entity types under the dg_slender namespace, each bound to a single block
 * from ModBlocks. The builders run inside suppliers, so ModBlocks.SOUL_STONE.get() and
 * ModBlocks.TITAN_ALTAR.get() are resolved only when BLOCK_ENTITIES fires. By then Forge has
 * already registered blocks.
 */
package net.evviria.slenderman.registry;

import net.evviria.slenderman.block.SoulStoneBlockEntity;
import net.evviria.slenderman.block.titan.TitanAltarBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dg_slender");

    /**
     * Each type lists exactly one valid block, so it attaches only to that block.
     */
    public static final RegistryObject<BlockEntityType<SoulStoneBlockEntity>> SOUL_STONE =
            BLOCK_ENTITIES.register("soul_stone", () -> BlockEntityType.Builder
                    .m_155273_(SoulStoneBlockEntity::new, new Block[]{ModBlocks.SOUL_STONE.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<TitanAltarBlockEntity>> TITAN_ALTAR =
            BLOCK_ENTITIES.register("titan_altar", () -> BlockEntityType.Builder
                    .m_155273_(TitanAltarBlockEntity::new, new Block[]{ModBlocks.TITAN_ALTAR.get()}).m_58966_(null));

    private ModBlockEntities() {
    }
}
