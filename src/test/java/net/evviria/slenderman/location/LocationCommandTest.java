/*
 * Runs /slender locations subcommands through ExampleHost and checks their replies. The first test
 * registers one site in SiteData, then checks list, the dossier books, help, the radius limits of
 * survey and the permission level. The second adds two structure sets to the server's registries:
 * one whose piece stays where placement puts it, and one whose structure shifts its piece 28
 * blocks east. It then checks that the survey summary counts only the shifted set's pieces as
 * moved.
 */
package net.evviria.slenderman.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import com.mojang.datafixers.util.Either;
import example.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import org.junit.jupiter.api.Test;

/** J5: /slender locations list|books|help|survey typed into the example host. */
class LocationCommandTest {

    @Test
    void locationCommandsListGiveBooksHelpAndRefuseBadRadius() {
        ExampleHost host = ExampleHost.start();
        // One JEFF site at 40, 64, -20 means list must give exactly one line.
        SiteData.get(host.level).add(LocationKind.JEFF, new BlockPos(40, 64, -20));

        // Lines starting with [chat] are dropped, so only the command's own replies are compared.
        assertEquals(List.of("message.dg_slender.compass_target(location.dg_slender.jeff_house, 40, 64, -20)"),
                host.run("/slender locations list").stream().filter(l -> !l.startsWith("[chat]")).toList());
        host.run("/slender locations books");
        // Counts inventory stacks of f_42615_ whose tag holds a Dossier key; there must be one for
        // each entry in FieldResearch.DOSSIERS.
        long dossiers = host.player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_150930_(Items.f_42615_) && s.m_41783_().m_128441_("Dossier")).count();
        assertEquals(FieldResearch.DOSSIERS.size(), dossiers);
        assertTrue(host.run("/slender locations help").get(0).contains("/slender locations survey <radius>"));

        // survey accepts radii from 512 to 20000, so 511 and 20001 fail the argument bounds.
        assertTrue(host.run("/slender locations survey 511").get(0).startsWith("error: Integer must not be less than 512"));
        assertTrue(host.run("/slender locations survey 20001").get(0).startsWith("error: Integer must not be more than 20000"));
        // Run at permission level 0, list is refused.
        assertTrue(host.run("/slender locations list", 0).get(0).startsWith("error:"), "permission 2 needed");
    }

    /**
     * Registry key for structures, built from its resource location so it can be looked up in the
     * server's registry access.
     */
    private static final ResourceKey<Registry<Structure>> STRUCTURES = ResourceKey.m_135788_(new ResourceLocation("worldgen/structure"));

    /** A 40-wide piece: its centre lies 20 blocks from its minimum corner. */
    private static Holder<Structure> structure(Registry.Mapped<Structure> registry, String id, HolderSet<Biome> biomes, int shift) {
        // Every structure here uses an empty 40x8x40 template wrapped in a RIGID single pool
        // element.
        StructureTemplate template = new StructureTemplate(new Vec3i(40, 8, 40));
        StructurePoolElement element = new SinglePoolElement(Either.right(template), null, StructureTemplatePool.Projection.RIGID) {};
        Structure.StructureSettings settings = new Structure.StructureSettings(biomes);
        // A shift of 0 gives a JigsawStructure over a one-element pool; any other shift gives the
        // custom structure below.
        Structure s = shift == 0
                ? new JigsawStructure(settings, Holder.m_205709_(new StructureTemplatePool(List.of(element))), 64)
                : new Structure(settings) {
                    // A structure that really moves its piece `shift` blocks east of the chunk corner.
                    protected Optional<GenerationStub> m_214086_(GenerationContext c) {
                        // The piece's corner is the chunk position's m_151390_ value plus shift
                        // for x, its m_151393_ value for z, at height 64.
                        BlockPos at = new BlockPos(c.f_226628_().m_151390_() + shift, 64, c.f_226628_().m_151393_());
                        StructurePiecesBuilder b = new StructurePiecesBuilder();
                        // The bounding box runs from the corner to corner+39 on x and z and from
                        // 64 to 71 on y, matching the template's 40x8x40 size.
                        b.m_142679_(new PoolElementStructurePiece(element, at, 1, new BoundingBox(at.m_123341_(), 64, at.m_123343_(),
                                at.m_123341_() + 39, 71, at.m_123343_() + 39)));
                        return Optional.of(new GenerationStub(at, Either.right(b)));
                    }

                    public StructureType<?> m_213658_() {
                        return StructureType.f_226492_;
                    }
                };
        // Registered under the dg_slender namespace with the given id.
        return registry.register(ResourceKey.m_135785_(STRUCTURES, new ResourceLocation("dg_slender", id)), s);
    }

    @Test
    void surveyCountsAsSlidOnlyPiecesThatMoved() {
        // Sets where survey writes its output; it is set before the host starts.
        System.setProperty("dg_slender.survey.output", "target/survey");
        ExampleHost host = ExampleHost.start();
        var access = host.server.m_206579_();
        // A holder set holding only the plains biome, so every candidate falls in a biome allowed
        // to both structures.
        HolderSet<Biome> plains = new HolderSet.Direct<>(List.of(access.m_175515_(Registries.f_256952_).m_246971_(Biomes.f_48202_)));
        Registry.Mapped<Structure> structures = (Registry.Mapped<Structure>) access.<Structure>m_175515_(STRUCTURES);
        Registry.Mapped<StructureSet> sets = (Registry.Mapped<StructureSet>) access.<StructureSet>m_175515_(Registries.f_256998_);
        // Both sets use spacing 32 and differ only in the last placement argument.
        sets.register(ResourceKey.m_135785_(Registries.f_256998_, new ResourceLocation("dg_slender", "still")), new StructureSet(
                List.of(new StructureSet.StructureSelectionEntry(structure(structures, "still_farm", plains, 0), 1)),
                new RandomSpreadStructurePlacement(32, 8, 1)));
        sets.register(ResourceKey.m_135785_(Registries.f_256998_, new ResourceLocation("dg_slender", "moved")), new StructureSet(
                List.of(new StructureSet.StructureSelectionEntry(structure(structures, "moved_farm", plains, 28), 1)),
                new RandomSpreadStructurePlacement(32, 8, 2)));

        host.chat();
        // Eight candidates in all, every one in an allowed biome and placed. Only the four from
        // the shifted set count as moved to a better spot.
        List<String> out = host.run("/slender locations survey 512");
        // 512 blocks = 32 chunks: one region each way of spacing 32, so 2 x 2 candidates per set.
        assertTrue(out.get(0).startsWith("Survey r=512: candidates 8, wrong biome 0, placed 8 (4.8 rules: 8), moved to a better spot 4 "), out.get(0));
        // Six lines come back: the summary plus the five nearest hits.
        assertEquals(6, out.size(), "the summary and the five nearest hits: " + out);
    }
}
