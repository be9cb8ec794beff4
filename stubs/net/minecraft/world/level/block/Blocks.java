// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {

    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()).tagged(BlockTags.f_278394_));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.6F, 0.6F)).tagged(BlockTags.f_144274_));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F)).tagged(BlockTags.f_144274_));
    public static final Block f_50546_ = register("coarse_dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F)).tagged(BlockTags.f_144274_));
    public static final Block f_50652_ = register("cobblestone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block f_50741_ = register("spruce_planks", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_49999_ = register("oak_log", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 2.0F).m_60918_(SoundType.f_56736_)).tagged(BlockTags.f_13106_));
    public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F)).tagged(BlockTags.f_13029_));
    public static final Block f_49994_ = register("gravel", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.6F, 0.6F)));
    /**
     * A plain block, without Minecraft's distance, persistent and waterlogged leaf properties.
     */
    public static final Block f_50050_ = register("oak_leaves", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.2F, 0.2F).m_60955_()).tagged(BlockTags.f_13035_));
    public static final Block f_50065_ = register("note_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.8F, 0.8F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50028_ = register("red_bed", new BedBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0.2F, 0.2F).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final Block f_50033_ = register("cobweb", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(4.0F, 4.0F).m_60910_()));
    public static final Block f_50034_ = register("grass", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()).tagged(BlockTags.f_278394_));
    public static final Block f_50035_ = register("fern", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()).tagged(BlockTags.f_278394_));
    public static final Block f_50036_ = register("dead_bush", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()).tagged(BlockTags.f_278394_));
    public static final Block f_50070_ = register("wither_rose", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()).tagged(BlockTags.f_13041_));
    public static final Block f_50079_ = register("mossy_cobblestone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block f_50080_ = register("obsidian", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50.0F, 1200.0F)));
    public static final Block f_50081_ = register("torch", new TorchBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60918_(SoundType.f_56736_).m_60953_(state -> 14).m_60910_()));
    /**
     * A plain TorchBlock with no facing, unlike Minecraft's wall torch, which has a facing and a
     * shape set against its wall.
     */
    public static final Block f_50082_ = register("wall_torch", new TorchBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60918_(SoundType.f_56736_).m_60953_(state -> 14).m_60910_()));
    public static final Block f_50083_ = register("fire", fire(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60953_(state -> 15).m_60910_()).tagged(BlockTags.f_13076_).tagged(BlockTags.f_278394_));
    /**
     * Gets damage 1.0 from fire(), the same as plain fire; Minecraft's soul fire deals 2.0.
     */
    public static final Block f_50084_ = register("soul_fire", fire(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60953_(state -> 10).m_60910_()).tagged(BlockTags.f_13076_).tagged(BlockTags.f_278394_));
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F).m_60918_(SoundType.f_56736_)));
    /**
     * A plain full block, with none of Minecraft's power or side-connection properties and not its
     * flat shape.
     */
    public static final Block f_50088_ = register("redstone_wire", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()));
    public static final Block f_50174_ = register("redstone_torch", litTorch(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60918_(SoundType.f_56736_).m_60953_(state -> state.m_61143_(BlockStateProperties.f_61443_) ? 7 : 0).m_60910_()));
    /**
     * Like the wall torch above, it has only the lit property and no facing, unlike Minecraft's
     * redstone wall torch.
     */
    public static final Block f_50123_ = register("redstone_wall_torch", litTorch(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60918_(SoundType.f_56736_).m_60953_(state -> state.m_61143_(BlockStateProperties.f_61443_) ? 7 : 0).m_60910_()));
    public static final Block f_50127_ = register("snow_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.2F, 0.2F)));
    public static final Block f_50128_ = register("cactus", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(0.4F, 0.4F), Block.m_49796_(1, 0, 1, 15, 16, 15)));
    public static final Block f_50129_ = register("clay", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.6F, 0.6F)));
    public static final Block f_50131_ = register("jukebox", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60918_(SoundType.f_56736_)));
    /**
     * The 14/16 box is the block's shape here. Minecraft keeps soul sand's outline and support
     * shape full and lowers only its collision box.
     */
    public static final Block f_50135_ = register("soul_sand", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F), Block.m_49796_(0, 0, 0, 16, 14, 16)));
    public static final Block f_50136_ = register("soul_soil", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    public static final Block f_50139_ = register("soul_torch", new TorchBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60918_(SoundType.f_56736_).m_60953_(state -> 10).m_60910_()));
    public static final Block f_50141_ = register("glowstone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60953_(state -> 15)));
    public static final Block f_50144_ = register("jack_o_lantern", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 1.0F).m_60918_(SoundType.f_56736_).m_60953_(state -> 15)));
    public static final Block f_50222_ = register("stone_bricks", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50223_ = register("mossy_stone_bricks", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50224_ = register("cracked_stone_bricks", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50296_ = register("cyan_terracotta", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.25F, 4.2F)));
    public static final Block f_50310_ = register("skeleton_skull", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 1.0F), Block.m_49796_(4, 0, 4, 12, 8, 12)));
    /**
     * Both wall skulls keep this single box for every facing. Minecraft uses it only for
     * north-facing wall skulls and turns it for the other sides.
     */
    public static final Block f_50311_ = register("skeleton_wall_skull", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 1.0F), Block.m_49796_(4, 4, 8, 12, 12, 16)));
    public static final Block f_50312_ = register("wither_skeleton_skull", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 1.0F), Block.m_49796_(4, 0, 4, 12, 8, 12)));
    public static final Block f_50313_ = register("wither_skeleton_wall_skull", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 1.0F), Block.m_49796_(4, 4, 8, 12, 12, 16)));
    public static final Block f_50330_ = register("redstone_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F)));
    public static final Block f_50350_ = register("red_carpet", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(0.1F, 0.1F).m_60918_(SoundType.f_56745_), Block.m_49796_(0, 0, 0, 16, 1, 16)));
    public static final Block f_50359_ = register("tall_grass", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()).tagged(BlockTags.f_278394_));
    /**
     * Always the bare centre post. Minecraft widens a pane's shape toward each side it connects
     * to, and this block has no connection properties.
     */
    public static final Block f_50370_ = register("red_stained_glass_pane", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60955_(), Block.m_49796_(7, 0, 7, 9, 16, 9)));
    public static final Block f_50379_ = register("dark_prismarine", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50382_ = register("dark_prismarine_stairs", new StairBlock(f_50379_.m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    /**
     * Every slab here keeps the bottom-half box and has no slab type property, so it cannot be a
     * top or double slab as in Minecraft.
     */
    public static final Block f_50385_ = register("dark_prismarine_slab", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F), Block.m_49796_(0, 0, 0, 16, 8, 16)));
    public static final Block f_50386_ = register("sea_lantern", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60953_(state -> 15)));
    public static final Block f_50411_ = register("stone_brick_slab", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F), Block.m_49796_(0, 0, 0, 16, 8, 16)));
    public static final Block f_50450_ = register("magma_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60953_(state -> 3)));
    public static final Block f_50453_ = register("bone_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 2.0F).m_60918_(SoundType.f_56724_)));
    public static final Block f_50618_ = register("barrel", new BarrelBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50624_ = register("lectern", new LecternBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50645_ = register("mossy_stone_brick_slab", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 6.0F), Block.m_49796_(0, 0, 0, 16, 8, 16)));
    public static final Block f_50681_ = register("lantern", new LanternBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.5F, 3.5F).m_60918_(SoundType.f_56762_).m_60953_(state -> 15).m_60955_()));
    public static final Block f_50682_ = register("soul_lantern", new LanternBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.5F, 3.5F).m_60918_(SoundType.f_56762_).m_60953_(state -> 10).m_60955_()));
    public static final Block f_50683_ = register("campfire", new CampfireBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 2.0F).m_60918_(SoundType.f_56736_).m_60953_(state -> state.m_61143_(BlockStateProperties.f_61443_) ? 15 : 0).m_60955_()));
    public static final Block f_50684_ = register("soul_campfire", new CampfireBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 2.0F).m_60918_(SoundType.f_56736_).m_60953_(state -> state.m_61143_(BlockStateProperties.f_61443_) ? 10 : 0).m_60955_()));
    public static final Block f_50685_ = register("sweet_berry_bush", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()));
    public static final Block f_50701_ = register("shroomlight", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.0F, 1.0F).m_60953_(state -> 15)));
    public static final Block f_50723_ = register("crying_obsidian", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(50.0F, 1200.0F).m_60953_(state -> 10)));
    public static final Block f_152498_ = register("tinted_glass", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60955_()));
    public static final Block f_152499_ = register("powder_snow", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.25F, 0.25F).m_60910_()));
    public static final Block f_152588_ = register("pointed_dripstone", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 3.0F).m_60955_(), Block.m_49796_(5, 0, 5, 11, 16, 11)));
    public static final Block f_220859_ = register("ochre_froglight", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60953_(state -> 15)));
    public static final Block f_220860_ = register("verdant_froglight", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60953_(state -> 15)));
    /**
     * One floor shape for every face, facing and press state, and no properties for them, where
     * Minecraft's button changes shape with each.
     */
    public static final Block POLISHED_BLACKSTONE_BUTTON = register("polished_blackstone_button", shaped(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60910_(), Block.m_49796_(5, 0, 6, 11, 2, 10)));
    // Readable names the model and instant-item scenarios use: the same blocks.
    public static final Block AIR = f_50016_;
    public static final Block STONE = f_50069_;
    public static final Block GLOWSTONE = f_50141_;
    public static final Block LANTERN = f_50681_;
    public static final Block f_220861_ = register("pearlescent_froglight", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60953_(state -> 15)));
    /**
     * Water and lava are plain blocks here, with no fluid or level property, unlike Minecraft's
     * liquid blocks.
     */
    public static final Block f_49990_ = register("water", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(100.0F, 100.0F).m_60910_()));
    public static final Block f_49991_ = register("lava", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(100.0F, 100.0F).m_60910_().m_60953_(state -> 15)));
    public static final Block f_50091_ = register("crafting_table", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F).m_60918_(SoundType.f_56736_)));
    /**
     * A full-cube plain block, without the facing and thin shape of Minecraft's ladder.
     */
    public static final Block f_50155_ = register("ladder", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.4F, 0.4F).m_60955_()));
    /**
     * These three stairs are plain full blocks with no stair properties or shapes, unlike the dark
     * prismarine stairs above and Minecraft's stair block.
     */
    public static final Block f_50194_ = register("stone_brick_stairs", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50269_ = register("spruce_stairs", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50373_ = register("dark_oak_stairs", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50454_ = register("structure_void", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0F, 0F).m_60910_()));
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    private static Block shaped(BlockBehaviour.Properties properties, VoxelShape shape) {
        return new Block(properties) {
            @Override
            public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                return shape;
            }
        };
    }

    /**
     * Both fires are bare BaseFireBlock subclasses. They lack Minecraft's fire age and side
     * properties and have no spreading or burnout.
     */
    private static Block fire(BlockBehaviour.Properties properties) {
        return new BaseFireBlock(properties, 1.0F) {
        };
    }

    /**
     * Minecraft's redstone torches switch with their power input; these only carry a lit flag that
     * starts true.
     */
    private static Block litTorch(BlockBehaviour.Properties properties) {
        return new TorchBlock(properties) {
            {
                m_49959_(f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61443_, true));
            }

            @Override
            protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
                builder.m_61104_(BlockStateProperties.f_61443_);
            }
        };
    }
}
