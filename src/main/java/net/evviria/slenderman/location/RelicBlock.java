/*
 * Defines one block class shared by many decorative relics, where the relic name passed to the
 * constructor picks the outline, the collision and what happens on use or random display ticks.
 * The constructor sorts the name into full cube, wall-mounted or floor prop. The shape methods
 * read those flags, and the use and tick methods branch on the exact name. The resonance chime
 * needs two calls in order: use sets LIT and schedules a tick, and the scheduled tick later clears
 * it. FACING is only ever set to a horizontal direction by placement.
 */
package net.evviria.slenderman.location;

import java.util.Set;

import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public final class RelicBlock extends Block
{
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /**
     * True for relics whose outline is a full block; checked before the wall flag, so a name in
     * both sets would get the cube shape.
     */
    private final boolean cube;
    /**
     * True for flat relics hung on a wall: every name ending in "_dossier" plus the listed set.
     * These get a thin backed slab and no collision.
     */
    private final boolean wall;
    /**
     * Relic name that every behaviour branch below compares against; it must match the literal
     * strings used here exactly.
     */
    public final String relic;

    public RelicBlock(String relic, BlockBehaviour.Properties props)
    {
        super(props);

        this.relic = relic;

        cube = Set.of(
                "bloodied_oak", "gnawed_bone", "double_maw_plaster",
                "crying_planks", "bloodied_prismarine", "infected_soil",
                "scratched_bricks", "whisper_stone",
                "rake_nest", "ritual_bricks", "burned_wall", "static_tiles"
                                          ).contains(relic);

        wall = relic.endsWith("_dossier") || Set.of(
                "claw_marks", "tear_streaks", "torn_poster",
                "smile_photo", "rake_scratch", "warning_glyph", "squid_self_portrait",
                "cracked_mirror", "sheet_music", "research_chart", "rusted_clock"
                                                  ).contains(relic);

        // Default state faces north and starts lit only for names ending in "lamp" or for
        // "ward_lantern", so a weeping lamp is placed lit and the chime is placed unlit.
        m_49959_(f_49792_.m_61090_()
                                     .m_61124_(FACING, Direction.NORTH)
                                     .m_61124_(LIT, relic.endsWith("lamp") || relic.equals("ward_lantern")));
    }

    @Override
    protected void m_7926_( StateDefinition.Builder<Block, BlockState> builder )
    {
        builder.m_61104_(FACING, LIT);
    }

    @Override
    public BlockState m_5573_( BlockPlaceContext ctx )
    {
        // A click on a horizontal face uses that face, so the relic turns away from the block it
        // was put on. A click on a top or bottom face uses the opposite of the player's horizontal
        // facing, so the relic faces the player. Either way FACING stays horizontal.
        Direction direction = ctx.m_43719_().m_122434_().m_122479_() ? ctx.m_43719_() : ctx.m_8125_().m_122424_();
        return m_49966_().m_61124_(FACING, direction);
    }

    @Override
    public BlockState m_6843_( BlockState state, Rotation rotation )
    {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_( BlockState state, Mirror mirror )
    {
        // Mirroring is reduced to the rotation the mirror implies for the current facing and
        // passed to the rotate method, so both keep one rule.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_( BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx )
    {
        if (cube)
        {
            return Shapes.m_83144_();
        }

        if (wall)
        {
            // Boxes are in 1/16 block units, and the 2-unit slab sits on the side opposite the
            // facing. For NORTH, z runs 14 to 16, which is the block's south edge. EAST, and any
            // vertical facing, falls to the default case.
            return switch (state.m_61143_(FACING))
            {
                case NORTH -> m_49796_(1, 1, 14, 15, 15, 16);
                case SOUTH -> m_49796_(1, 1, 0, 15, 15, 2);
                case WEST -> m_49796_(14, 1, 1, 16, 15, 15);
                default -> m_49796_(0, 1, 1, 2, 15, 15);
            };
        }

        // Floor props get a box chosen by exact name; any name not listed gets a low 12x4x12
        // centred base.
        VoxelShape shape = switch (relic)
        {
            case "blood_stain", "bloody_pawprints" ->
                    m_49796_(0, 0, 0, 16, 1, 16);
            case "victim_remains" ->
                    m_49796_(1, 0, 1, 15, 4, 15);
            case "evidence_desk" ->
                    m_49796_(0, 0, 0, 16, 13, 16);
            case "wooden_chair" ->
                    m_49796_(2, 0, 2, 14, 13, 14);
            case "blood_kennel" ->
                    m_49796_(0, 0, 0, 16, 14, 16);
            case "broken_bed" ->
                    m_49796_(0, 0, 0, 16, 6, 16);
            case "torn_clothes" ->
                    m_49796_(0, 0, 0, 16, 1, 16);
            case "toy_dog" ->
                    m_49796_(3, 0, 3, 13, 7, 13);
            case "film_camera" ->
                    m_49796_(3, 0, 3, 13, 16, 13);
            case "weeping_lamp", "resonance_chime", "ward_lantern" ->
                    m_49796_(4, 0, 4, 12, 15, 12);
            default -> m_49796_(2, 0, 2, 14, 4, 14);
        };

        return shape;
    }

    @Override
    public VoxelShape m_5939_( BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx )
    {
        // Wall relics and the flat floor decals (stains, pawprints, clothes) can be walked
        // through. Every other relic collides with the same box as its outline.
        return wall || relic.equals("blood_stain") || relic.equals("bloody_pawprints") || relic.equals("torn_clothes")
               ? Shapes.m_83040_()
               : m_5940_(state, level, pos, ctx);
    }

    @Override
    public InteractionResult m_6227_( BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit )
    {
        // The dossier id is the name with "_dossier" cut off, so "rake_dossier" gives "rake". Only
        // a server-side player is handed the book, but both sides report the interaction as
        // handled.
        if (relic.endsWith("_dossier"))
        {
            if (player instanceof ServerPlayer serverPlayer)
            {
                FieldResearch.giveBook(serverPlayer, relic.substring(0, relic.length() - "_dossier".length()));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (relic.equals("resonance_chime"))
        {
            // The chime only rings on the server and only while unlit. The LIT flag blocks a
            // second ring until the scheduled tick clears it.
            if (!level.f_46443_ && !state.m_61143_(LIT))
            {
                level.m_7731_(pos, state.m_61124_(LIT, true), 3);
                // 8 * 20 = 160 ticks, the same length as the disorientation below, so the chime
                // goes dark as the effect ends.
                level.m_186460_(pos, this, 8 * 20);
                level.m_5594_(null, pos, ModSounds.RAKE_BONES.get(), SoundSource.BLOCKS, 0.65F, 1.7F);

                // The block's box grown by 12 in every direction makes a 25x25x25 area around the
                // chime, and every rake inside it is disoriented.
                for (RakeEntity rake : level.m_45976_(RakeEntity.class, new AABB(pos).m_82400_(12)))
                {
                    rake.disorient(8 * 20);
                }

                ((ServerLevel) level).m_8767_(ParticleTypes.f_123758_, pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 8, 0.6, 0.3, 0.6, 0.1);
            }

            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (relic.equals("weeping_lamp") || relic.equals("ward_lantern"))
        {
            if (!level.f_46443_)
            {
                // Flips LIT, so each use toggles the lamp or lantern on or off.
                level.m_7731_(pos, state.m_61122_(LIT), 3);
            }

            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (relic.equals("sheet_music"))
        {
            if (!level.f_46443_)
            {
                level.m_5594_(null, pos, ModSounds.SQUID_CLARINET_SOUR.get(), SoundSource.BLOCKS, 0.45F, 0.8F);
            }

            // The book is given on every use, separately from the sound, which plays on the
            // server.
            if (player instanceof ServerPlayer serverPlayer)
            {
                FieldResearch.giveBook(serverPlayer, "squid");
            }

            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (relic.equals("research_chart"))
        {
            if (player instanceof ServerPlayer serverPlayer)
            {
                FieldResearch.showMap(serverPlayer);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (relic.equals("smile_photo"))
        {
            if (!level.f_46443_)
            {
                player.m_5661_(Component.m_237115_("message.dg_slender.photo_warning"), true);
                // Holding the nightmare charm in the offhand removes the effect instead of
                // granting it. Without the charm, 5 * 20 gives 100 ticks of nightmare, and the
                // action-bar warning shows either way.
                if (player.m_21206_().m_150930_(LocationContent.NIGHTMARE_CHARM.get()))
                {
                    player.m_21195_(ModEffects.NIGHTMARE.get());
                }
                else
                {
                    player.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 5 * 20));
                }
            }

            return InteractionResult.m_19078_(level.f_46443_);
        }

        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    @Override
    public void m_213897_( BlockState state, ServerLevel level, BlockPos pos, RandomSource rand )
    {
        // Runs when the 160-tick delay scheduled by the chime use ends, turning the chime back to
        // unlit. Other relics do nothing here.
        if (relic.equals("resonance_chime"))
        {
            level.m_7731_(pos, state.m_61124_(LIT, false), 3);
        }
    }

    @Override
    public void m_214162_( BlockState state, Level level, BlockPos pos, RandomSource rand )
    {
        // Client-side ambient effects fire on only about one call in eight.
        if (rand.m_188503_(8) != 0)
        {
            return;
        }

        // By Java precedence the LIT test binds only to the weeping lamp. Crying planks and
        // bloodied prismarine drip red dust whether lit or not, while an unlit weeping lamp drips
        // nothing.
        if (relic.equals("crying_planks") || relic.equals("bloodied_prismarine") || relic.equals("weeping_lamp") && state.m_61143_(LIT))
        {
            level.m_7106_(new DustParticleOptions(new Vector3f(0.43F, 0.04F, 0.08F), 0.7F),
                              pos.m_123341_() + rand.m_188500_(), pos.m_123342_() + 0.1, pos.m_123343_() + rand.m_188500_(),
                              0, 0, 0
                             );
        }

        if (relic.equals("ward_lantern") && state.m_61143_(LIT))
        {
            level.m_7106_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5, 0, 0.01, 0);
        }

        // This adds a second 1 in 10 roll on top of the 1 in 8 above, so the whisper plays on
        // about one call in 80, locally at low volume.
        if (relic.equals("whisper_stone") && rand.m_188503_(10) == 0)
        {
            level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, ModSounds.RAKE_WHISPER.get(), SoundSource.AMBIENT, 0.12F, 0.7F, false);
        }
    }
}
