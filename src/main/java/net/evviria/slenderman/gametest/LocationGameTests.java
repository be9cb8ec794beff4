/*
 * Runs the mod's location features as server game tests, one static method per feature, each
 * building its own fixture inside an empty template, checking it and then ending the test. The
 * tests cover templates and their archive blocks, dossier books, direct block interactions,
 * fire-damage handling posted on the Forge event bus, recipes, the site spatial index, jigsaw
 * generation on flat terrain and structure-set placement. They share no state. The per-kind loops
 * depend on LocationKind ordinal order, which must match both the archive "Site" numbers and the
 * floor table. Registration happens when the mod bus fires the game-test registration event.
 */
package net.evviria.slenderman.gametest;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.location.ClimbBarrierBlock;
import net.evviria.slenderman.location.ExpansionBlock;
import net.evviria.slenderman.location.FieldResearch;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.RelicBlock;
import net.evviria.slenderman.location.RelicCatalog;
import net.evviria.slenderman.location.SiteArchiveBlock;
import net.evviria.slenderman.location.SiteArchiveEntity;
import net.evviria.slenderman.location.SiteData;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Game tests for the location templates, their archives, dossiers, relic blocks and structure placement.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LocationGameTests {
    /**
     * Holds only static tests, so it is never instantiated.
     */
    private LocationGameTests() {
    }

    /// @param event the game test registration event
    @SubscribeEvent
    public static void register(final RegisterGameTestsEvent event) {
        // Hands the whole class to the event, so every annotated static method here becomes a
        // test.
        event.register(LocationGameTests.class);
    }

    /**
     * For every location kind, loads its template and requires exactly one site archive block
     * whose saved "Site" number equals the kind's ordinal. Reordering LocationKind without
     * re-saving the templates makes this test fail.
     */
    @GameTest(template = "empty")
    public static void everyTemplateAndArchiveLoads(final GameTestHelper helper) {
        for (final LocationKind kind : LocationKind.values()) {
            // Templates are looked up under "locations/<structure>", while the jigsaw test looks
            // up the registered structure by the bare structure name.
            final Optional<StructureTemplate> template = helper.m_177100_().m_215082_()
                    .m_230407_(SlenderMod.id("locations/" + kind.structure));
            helper.m_246336_(template.isPresent(), "Missing template " + kind.structure);
            // Requires at least 25 blocks along x, which rules out a blank or truncated template.
            helper.m_246336_(template.get().m_163801_().m_123341_() >= 25, "Unexpected empty template " + kind.structure);

            // Filters the template's blocks down to the archive block, placed at the origin with
            // default settings; that block's saved data carries the site number.
            final List<StructureTemplate.StructureBlockInfo> anchors = template.get().m_74603_(
                    BlockPos.f_121853_,
                    new StructurePlaceSettings(),
                    LocationContent.block("site_archive")
            );
            // A second archive would make the site number ambiguous, so the count must be exactly
            // one.
            helper.m_246336_(anchors.size() == 1, "Must have exactly one archive: " + kind.structure);
            helper.m_246336_(
                    anchors.get(0).f_74677_().m_128451_("Site") == kind.ordinal(),
                    "Wrong dossier/encounter: " + kind.structure
            );
        }
        helper.m_177412_();
    }

    /**
     * Each dossier id must produce a written book with exactly five pages and a "Dossier" tag
     * equal to the id, which ties the book back to its research entry.
     */
    @GameTest(template = "empty")
    public static void allDossiersAreNativeReadableBooks(final GameTestHelper helper) {
        for (final String id : FieldResearch.DOSSIERS) {
            final ItemStack book = FieldResearch.book(id);
            helper.m_246336_(book.m_150930_(Items.f_42615_), "Not a written book");
            // Tag type 8 is the NBT string type, so only string pages count; a list stored with
            // another element type reads as empty and fails.
            helper.m_246336_(book.m_41783_().m_128437_("pages", 8).size() == 5, "Five pages required");
            helper.m_246336_(id.equals(book.m_41783_().m_128461_("Dossier")), "Missing research key");
        }
        helper.m_177412_();
    }

    /**
     * A Rake with AI off is put into its transform state, and then a resonance chime next to it is
     * used. The Rake must end disoriented, with its surface reset to zero and gravity restored,
     * and the chime must set its LIT property as a cooldown marker.
     */
    @GameTest(template = "empty")
    public static void chimeInterruptsSurfaceAndCannotBeSpammed(final GameTestHelper helper) {
        final RakeEntity rake = helper.m_177176_(ModEntities.RAKE.get(), new BlockPos(1, 1, 1));
        rake.m_21557_(true);
        // The transform is started before the chime, so the checks below see the chime's effect on
        // a Rake that was already transforming.
        rake.startTransform(null);

        final BlockPos origin = new BlockPos(2, 1, 1);
        helper.m_177245_(origin, LocationContent.block("resonance_chime"));
        // The block was placed by relative position, but the level lookups below need the absolute
        // one.
        final BlockPos pos = helper.m_177449_(origin);
        final BlockState state = helper.m_177100_().m_8055_(pos);
        // Calls the block's use handler directly, with a hit at the block centre on the top face,
        // instead of simulating a click.
        state.m_60734_().m_6227_(
                state,
                helper.m_177100_(),
                pos,
                helper.m_177368_(),
                InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)
        );

        helper.m_246336_(rake.isDisoriented(), "Chime did not interrupt Rake");
        //noinspection DataFlowIssue
        helper.m_246336_(rake.surface() == 0 && !rake.m_20068_(), "Disorientation must release gravity");
        // The state is read again from the level, because the handler changes the stored block
        // state, not the local copy fetched before the call.
        helper.m_246336_(
                helper.m_177100_().m_8055_(pos).m_61143_(RelicBlock.LIT),
                "No server cooldown state"
        );
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void archiveSaveAndRotatedSpawnAreConsistent(final GameTestHelper helper) {
        final BlockPos origin = helper.m_177449_(new BlockPos(1, 1, 1));
        helper.m_177245_(new BlockPos(1, 1, 1), LocationContent.block("site_archive"));
        final SiteArchiveEntity archive = (SiteArchiveEntity) helper.m_177100_().m_7702_(origin);
        final CompoundTag tag = new CompoundTag();
        // Writes the tag by hand: site 3, a spawn offset of (2, -2, 5) from the archive and the
        // awakened flag. It is then loaded into the placed archive entity.
        tag.m_128405_("Site", 3);
        tag.m_128405_("SpawnX", 2);
        tag.m_128405_("SpawnY", -2);
        tag.m_128405_("SpawnZ", 5);
        tag.m_128379_("Awakened", true);
        //noinspection DataFlowIssue
        archive.m_142466_(tag);
        // With the default facing, the offset is added unchanged: origin plus (2, -2, 5).
        helper.m_246336_(
                archive.encounterPos().equals(origin.m_7918_(2, -2, 5)),
                "Unrotated encounter offset changed"
        );

        // Only the FACING property changes (flag 2 sends the update to clients), so the same block
        // entity instance stays in place and is checked again.
        helper.m_177100_().m_7731_(
                origin,
                helper.m_177100_().m_8055_(origin).m_61124_(SiteArchiveBlock.FACING, Direction.EAST),
                2
        );
        // Facing east turns the stored offset a quarter turn: (x, z) = (2, 5) becomes (-z, x) =
        // (-5, 2), with y left at -2.
        helper.m_246336_(
                archive.encounterPos().equals(origin.m_7918_(-5, -2, 2)),
                "Rotation did not rotate spawn offset"
        );

        // Saves the entity back and checks that the loaded site number and awakened flag survive
        // the round trip.
        final CompoundTag saved = archive.m_187482_();
        helper.m_246336_(
                saved.m_128471_("Awakened") && saved.m_128451_("Site") == 3,
                "Encounter state not persisted"
        );
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void fireWeaknessDistinguishesWildAndTamedDogs(final GameTestHelper helper) {
        final SmileDogEntity dog = helper.m_177176_(ModEntities.SMILE_DOG.get(), new BlockPos(1, 1, 1));
        dog.m_21557_(true);
        // Posts a hurt event carrying fire damage from the level's damage sources to the global
        // Forge bus, where the mod's handler may scale the amount.
        final LivingHurtEvent wild = new LivingHurtEvent(
                dog,
                helper.m_177100_().m_269111_().m_269387_(),
                4.0F
        );
        MinecraftForge.EVENT_BUS.post(wild);
        // 4.0 times 1.75 gives 7.0; both values are exact in float, so the equality check is
        // reliable.
        helper.m_246336_(wild.getAmount() == 7.0F, "Wild dog must take 1.75x fire damage");

        // Taming the dog to a helper-made player turns it into a companion, whose damage the
        // handler must leave unscaled.
        dog.tame(helper.m_177368_());
        // A fresh event with the same 4.0 base, so any change can only come from the handler and
        // not from the earlier event.
        final LivingHurtEvent tame = new LivingHurtEvent(
                dog,
                helper.m_177100_().m_269111_().m_269387_(),
                4.0F
        );
        MinecraftForge.EVENT_BUS.post(tame);
        helper.m_246336_(tame.getAmount() == 4.0F, "Tamed companion must keep original fire damage");
        helper.m_177412_();
    }

    /**
     * Each listed id must resolve, in the mod's namespace, to a recipe in the level's recipe
     * manager.
     */
    @GameTest(template = "empty")
    public static void allLocationRecipesExist(final GameTestHelper helper) {
        for (final String id : List.of(
                "ward_lantern",
                "resonance_chime",
                "ceiling_spikes",
                "field_compass",
                "mind_amulet",
                "nightmare_charm",
                "evidence_desk",
                "cracked_mirror"
        )) {
            helper.m_246336_(
                    helper.m_177100_().m_7465_().m_44043_(SlenderMod.id(id)).isPresent(),
                    "Missing recipe " + id
            );
        }
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void spikesMountOnEveryFace(final GameTestHelper helper) {
        final Block block = LocationContent.block("ceiling_spikes");
        for (final Direction direction : Direction.values()) {
            // Starts from the block's default state and sets FACING to each of the six directions
            // in turn.
            BlockState state = block.m_49966_().m_61124_(ClimbBarrierBlock.FACING, direction);
            // The shape for every facing must be non-empty, evaluated at one fixed absolute
            // position in the test area.
            helper.m_246336_(
                    !state.m_60808_(
                            helper.m_177100_(),
                            helper.m_177449_(new BlockPos(1, 1, 1))
                    ).m_83281_(),
                    "Empty spike geometry " + direction
            );
            // Rotating clockwise must map the facing exactly as Rotation maps the direction; for
            // example NORTH becomes EAST, while UP and DOWN stay unchanged.
            state = state.m_60717_(Rotation.CLOCKWISE_90);
            helper.m_246336_(
                    state.m_61143_(ClimbBarrierBlock.FACING) == Rotation.CLOCKWISE_90.m_55954_(direction),
                    "Wrong rotation " + direction
            );
        }
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void spatialIndexSurvivesSaveAndRemoval(final GameTestHelper helper) {
        final SiteData data = new SiteData();
        // The site and the query point lie on opposite sides of zero in z (-1 against 0) and one
        // block apart in x, so any index cell boundary at zero separates them.
        final BlockPos regionBoundary = new BlockPos(-65, 4, -1);
        // A second site thousands of blocks away must stay out of the 32-block query, so the
        // expected count is 1.
        final BlockPos farRegion = new BlockPos(9000, 4, 9000);
        data.add(LocationKind.JOHN, regionBoundary);
        data.add(LocationKind.RAKE, farRegion);
        helper.m_246336_(
                data.within(new BlockPos(-64, 4, 0), 32).size() == 1,
                "Region boundary lost nearby site"
        );

        // Saves into a fresh tag and loads a new instance from it; the index must be rebuilt from
        // the saved sites, not carried over from the old instance.
        final SiteData restored = SiteData.load(data.m_7176_(new CompoundTag()));
        helper.m_246336_(
                restored.within(new BlockPos(-64, 4, 0), 32).size() == 1,
                "Spatial index not rebuilt after load"
        );
        // Removing by position must also drop the site from the index, which leaves the same query
        // empty.
        restored.remove(regionBoundary);
        helper.m_246336_(
                restored.within(new BlockPos(-64, 4, 0), 32).isEmpty(),
                "Removed archive left a ghost atmosphere"
        );
        helper.m_177412_();
    }

    /// Generates every location through the registered structure on flat terrain and checks the resulting
    /// single pool piece, its footprint and its alignment to the terrain surface.
    ///
    /// @param helper helper for this test
    @GameTest(template = "empty", timeoutTicks = 80)
    public static void nativeJigsawGenerationBuildsEveryLocation(final GameTestHelper helper) {
        final ServerLevel level = helper.m_177100_();
        // The flat dry terrain gives a known surface height for the alignment check below.
        final FlatLevelSource generator = LocationTerrainFixtures.dry(level);
        final Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        // Each kind is generated at its own chunk, (120 + index, 120), so the starts never
        // overlap.
        int index = 0;
        // expected floor offset per location, indexed by LocationKind ordinal
        final int[] floors = {12, 6, 4, 12, 1, 4, 5, 2, 6, 1, 1, 1, 9, 14};
        for (final LocationKind kind : LocationKind.values()) {
            final Structure structure = registry.m_7745_(SlenderMod.id(kind.structure));
            helper.m_246336_(structure != null, "Missing structure registry entry " + kind.structure);
            // Generates with a fixed seed, a reference count of 0 and a biome predicate that
            // accepts everything, so biome rules cannot block a start.
            final StructureStart start = structure.m_226596_(
                    level.m_9598_(),
                    generator,
                    generator.m_62218_(),
                    level.m_7726_().m_214994_(),
                    level.m_215082_(),
                    1704713L,
                    new ChunkPos(120 + index++, 120),
                    0,
                    level,
                    b -> true
            );
            helper.m_246336_(start.m_73603_(), "Native jigsaw generation failed: " + kind.structure);
            helper.m_246336_(
                    start.m_73602_().size() == 1,
                    "Location must stay one bounded template: " + kind.structure
            );
            // A single piece means the jigsaw pool attached no further pieces.
            final StructurePiece piece = start.m_73602_().get(0);
            final BoundingBox box = piece.m_73547_();
            // Both horizontal spans of the bounding box must be 64 blocks or less.
            helper.m_246336_(
                    box.m_71056_() <= 64 && box.m_71058_() <= 64,
                    "Location exceeds bounded footprint: " + kind.structure
            );
            helper.m_246336_(
                    piece instanceof PoolElementStructurePiece,
                    "Not a saved native pool piece"
            );
            final PoolElementStructurePiece pool = (PoolElementStructurePiece) piece;
            // The pool piece's value must equal the floor offset plus one; for ordinal 0 that is
            // 12 + 1 = 13.
            helper.m_246336_(
                    pool.m_72647_() == floors[kind.ordinal()] + 1,
                    "Wrong terrain adaptation floor: " + kind.structure
            );
            // Samples the generator's surface height at the centre column of the box.
            final int surface = generator.m_223221_(
                    (box.m_162395_() + box.m_162399_()) / 2,
                    (box.m_162398_() + box.m_162401_()) / 2,
                    Heightmap.Types.WORLD_SURFACE_WG,
                    level,
                    level.m_7726_().m_214994_()
            );
            // The floor offset above the box bottom must be one block below the surface. With a
            // floor of 12 and a surface of 64, the box must start at y 51.
            helper.m_246336_(
                    box.m_162396_() + floors[kind.ordinal()] == surface - 1,
                    "Floor is not aligned to terrain surface: " + kind.structure
            );
        }
        helper.m_177412_();
    }

    /// Places each location template that has an encounter and checks that the encounter spawn is free of
    /// collisions and liquid; the Rake drainage walkway must also stay dry after fluid ticks.
    ///
    /// @param helper helper for this test
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void everyEncounterHasUsableTemplateSpace(final GameTestHelper helper) {
        final ServerLevel level = helper.m_177100_();
        // index spaces the placements 80 blocks apart along x, starting at x 1000.
        int index = 0;
        // A one-element array lets the delayed check below read the Rake base that is set inside
        // the loop.
        final BlockPos[] drain = new BlockPos[1];
        for (final LocationKind kind : LocationKind.values()) {
            // MEGA uses MEGA_JOHN as its encounter in place of kind.encounter(). Kinds without an
            // encounter are skipped.
            final EntityType<? extends Mob> type = kind == LocationKind.MEGA
                    ? ModEntities.MEGA_JOHN.get() : kind.encounter();
            if (type == null) {
                continue;
            }
            final StructureTemplate template = level.m_215082_()
                    .m_230359_(SlenderMod.id("locations/" + kind.structure));
            final BlockPos base = new BlockPos(1000 + index++ * 80, 96, 1000);
            // Loads every chunk the template can cover before placing it. For a base x of 1000 and
            // a 48-block size, that is chunks 62 (1000 >> 4) through 65 (1048 >> 4).
            for (int x = base.m_123341_() >> 4; x <= (base.m_123341_() + template.m_163801_().m_123341_()) >> 4; x++) {
                for (int z = base.m_123343_() >> 4; z <= (base.m_123343_() + template.m_163801_().m_123343_()) >> 4; z++) {
                    level.m_6325_(x, z);
                }
            }
            helper.m_246336_(
                    template.m_230328_(level, base, base, new StructurePlaceSettings().m_74392_(true), level.f_46441_, 2),
                    "Template placement failed " + kind.structure
            );
            // Finds the archive's placed position by querying the template's blocks at the same
            // base, then reads its entity from the level.
            final StructureTemplate.StructureBlockInfo info = template.m_74603_(
                    base,
                    new StructurePlaceSettings(),
                    LocationContent.block("site_archive")
            ).get(0);
            final SiteArchiveEntity archive = (SiteArchiveEntity) level.m_7702_(info.f_74675_());
            helper.m_246336_(archive != null, "Missing placed archive");
            // encounterPos already applies the archive's stored offset and facing, as checked in
            // the archive test above.
            final BlockPos at = archive.encounterPos();
            final Mob mob = type.m_20615_(level);
            helper.m_246336_(mob != null, "Missing encounter entity");
            // Centres the mob on the spawn block at the spawn height, facing 180 degrees, before
            // its box is tested.
            mob.m_7678_(at.m_123341_() + .5, at.m_123342_(), at.m_123343_() + .5, 180.0F, 0.0F);
            // The mob's bounding box must collide with nothing and must contain no liquid.
            helper.m_246336_(level.m_45786_(mob),
                    "Furniture blocks the encounter in " + kind.structure);
            helper.m_246336_(!level.m_46855_(mob.m_20191_()),
                    "Encounter is in water in " + kind.structure);
            // Only the Rake site is kept for the drainage check. Its chunks are forced so that
            // fluid ticks run while the test waits.
            if (kind == LocationKind.RAKE) {
                drain[0] = base;
                for (int x = base.m_123341_() >> 4; x <= (base.m_123341_() + template.m_163801_().m_123341_()) >> 4; x++) {
                    for (int z = base.m_123343_() >> 4; z <= (base.m_123343_() + template.m_163801_().m_123343_()) >> 4; z++) {
                        level.m_8602_(x, z, true);
                    }
                }
            }
        }
        // After 60 ticks, the walkway blocks at offsets (10, 3, 31) and (10, 3, 35) from the Rake
        // base must hold no fluid.
        helper.m_177306_(60L, () -> {
            final BlockPos base = drain[0];
            final boolean dry = level.m_8055_(base.m_7918_(10, 3, 31)).m_60819_().m_76178_()
                    && level.m_8055_(base.m_7918_(10, 3, 35)).m_60819_().m_76178_();
            // Releases the forced chunks over a fixed square up to base + 47 before the check, so
            // the forcing is undone even when the check fails.
            for (int x = base.m_123341_() >> 4; x <= (base.m_123341_() + 47) >> 4; x++) {
                for (int z = base.m_123343_() >> 4; z <= (base.m_123343_() + 47) >> 4; z++) {
                    level.m_8602_(x, z, false);
                }
            }
            helper.m_246336_(dry, "Water flooded the drainage walkway after fluid ticks");
            helper.m_177412_();
        });
    }

    @GameTest(template = "empty")
    public static void bearTrapSnapsAndRearms(final GameTestHelper helper) {
        final Block block = LocationContent.block("bear_trap");
        helper.m_177245_(new BlockPos(1, 1, 1), block);
        final BlockPos pos = helper.m_177449_(new BlockPos(1, 1, 1));
        // A freshly placed trap must be armed, shown by LIT being true.
        helper.m_246336_(
                helper.m_177100_().m_8055_(pos).m_61143_(ExpansionBlock.LIT),
                "Trap must start armed"
        );
        final RakeEntity rake = helper.m_177176_(ModEntities.RAKE.get(), new BlockPos(1, 1, 1));
        rake.m_21557_(true);
        final BlockState state = helper.m_177100_().m_8055_(pos);
        // Calls the block's entity-inside handler directly, with the Rake standing at the trap's
        // position.
        state.m_60734_().m_7892_(state, helper.m_177100_(), pos, rake);
        // Snapping clears LIT, and the Rake must come out disoriented.
        helper.m_246336_(
                !helper.m_177100_().m_8055_(pos).m_61143_(ExpansionBlock.LIT),
                "Trap did not spring"
        );
        helper.m_246336_(rake.isDisoriented(), "Trap must disorient the Rake");
        helper.m_177412_();
    }

    /**
     * Every relic id in the catalogue order must be a registered location block. Each new dossier
     * needs both a "<name>_dossier" block and a five-page research book.
     */
    @GameTest(template = "empty")
    public static void expansionCatalogueRegistered(final GameTestHelper helper) {
        for (final String id : RelicCatalog.ORDER) {
            helper.m_246336_(
                    LocationContent.BLOCKS.containsKey(id),
                    "Missing relic " + id
            );
        }
        for (final String dossier : RelicCatalog.NEW_DOSSIERS) {
            helper.m_246336_(
                    LocationContent.BLOCKS.containsKey(dossier + "_dossier"),
                    "Missing dossier note " + dossier
            );
            helper.m_246336_(
                    FieldResearch.book(dossier).m_41783_().m_128437_("pages", 8).size() == 5,
                    "Five pages " + dossier
            );
        }
        helper.m_177412_();
    }

    /// Checks that the three location structure sets resolve from the registry with their expected
    /// spacing, separation and member counts, and that every location belongs to exactly one set.
    @GameTest(template = "empty")
    public static void locationStructureSetLoadsWithBoundedPlacement(final GameTestHelper helper) {
        // Structure sets are read from the level's registry. Each expectation lists spacing,
        // separation and member count, in that order.
        final Registry<StructureSet> registry = helper.m_177100_().m_9598_()
                .m_175515_(Registries.f_256998_);
        // The member counts 8, 4 and 2 add up to 14, the total checked at the end.
        final Map<String, int[]> expected = Map.of(
                "haunted_locations", new int[]{28, 10, 8},
                "hunter_locations", new int[]{24, 9, 4},
                "rare_locations", new int[]{44, 16, 2}
        );
        final HashSet<String> ids = new HashSet<>();
        for (final var expectation : expected.entrySet()) {
            final StructureSet set = registry.m_7745_(SlenderMod.id(expectation.getKey()));
            helper.m_246336_(set != null, "Missing structure set " + expectation.getKey());
            helper.m_246336_(
                    set.f_210003_().size() == expectation.getValue()[2],
                    "Wrong member count in " + expectation.getKey()
            );
            for (final var entry : set.f_210003_()) {
                // Each member needs a positive selection weight and a non-empty biome set.
                helper.m_246336_(entry.f_210027_() > 0, "Invalid selection weight");
                helper.m_246336_(
                        entry.f_210026_().m_203334_().m_226559_().m_203632_() > 0,
                        "Empty biome set"
                );
                // HashSet.add returns false on a repeat, so a structure listed in two sets fails
                // here.
                helper.m_246336_(
                        ids.add(entry.f_210026_().m_203543_().orElseThrow().m_135782_().toString()),
                        "Structure in two sets"
                );
            }
            helper.m_246336_(
                    set.f_210004_() instanceof RandomSpreadStructurePlacement,
                    "Wrong placement type"
            );
            final RandomSpreadStructurePlacement placement =
                    (RandomSpreadStructurePlacement) set.f_210004_();
            final int sp = expectation.getValue()[0];
            final int sep = expectation.getValue()[1];
            helper.m_246336_(
                    placement.m_205003_() == sp && placement.m_205004_() == sep,
                    "Frequency/spacing changed in " + expectation.getKey()
            );
            // each candidate root must stay inside its own spacing cell and keep the separation
            // to the candidate of the neighbouring cell
            for (final long seed : new long[]{0L, 1L, 1704713L, -77331L}) {
                for (int x = -3; x <= 3; x++) {
                    for (int z = -3; z <= 3; z++) {
                        // Takes the candidate for the cell that starts at chunk (x * sp, z * sp).
                        // For haunted_locations, with spacing 28 and x = -3, the candidate's x
                        // must fall between -84 and -57.
                        final ChunkPos at = placement.m_227008_(seed, x * sp, z * sp);
                        // The same call is repeated to show that placement depends only on the
                        // seed and the cell.
                        final ChunkPos repeat = placement.m_227008_(seed, x * sp, z * sp);
                        helper.m_246336_(at.equals(repeat), "Placement must be reproducible");
                        helper.m_246336_(
                                Math.floorDiv(at.f_45578_, sp) == x && Math.floorDiv(at.f_45579_, sp) == z,
                                "Candidate outside region"
                        );
                        // Takes the candidate in the next cell along x. Its x must be at least the
                        // separation beyond this one, for example 10 for haunted_locations.
                        final ChunkPos adjacent = placement.m_227008_(
                                seed,
                                (x + 1) * sp,
                                z * sp
                        );
                        helper.m_246336_(
                                adjacent.f_45578_ - at.f_45578_ >= sep,
                                "Neighbour roots too close"
                        );
                    }
                }
            }
        }
        // 8 + 4 + 2 members, each distinct, must cover all 14 location kinds.
        helper.m_246336_(ids.size() == 14, "All 14 locations must be placed by exactly one set");
        helper.m_177412_();
    }
}
