/*
 * Declares the location blocks and their items, one block entity type, a custom structure type and
 * pool element type, three standalone items and a creative tab, all through deferred registers.
 * The static initializer calls register for each block; register adds the block to
 * ModBlocks.BLOCKS and a matching RelicBlockItem to ModItems.ITEMS, and records both in BLOCKS and
 * ITEMS. The tab later fills itself from ITEMS, so its item order is the order of the calls in the
 * static block. bootstrap attaches only the three registers created in this class to the bus; the
 * other entries go into the ModBlocks, ModItems and ModCreativeTabs registers.
 */
package net.evviria.slenderman.location;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModCreativeTabs;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class LocationContent {

    /**
     * A LinkedHashMap keeps insertion order, which becomes the order of blocks in the creative
     * tab.
     */
    public static final Map<String, RegistryObject<Block>> BLOCKS = new LinkedHashMap<>();
    /**
     * Keys are the block ids plus "field_compass", "mind_amulet" and "nightmare_charm"; iteration
     * order decides what the tab shows.
     */
    public static final Map<String, RegistryObject<Item>> ITEMS = new LinkedHashMap<>();
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dg_slender");
    public static final DeferredRegister<StructurePoolElementType<?>> POOL_ELEMENTS =
            DeferredRegister.create(Registries.f_257024_, "dg_slender");
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "dg_slender");
    // Custom StructureType — see GroundedLocationStructure.
    public static final RegistryObject<StructureType<GroundedLocationStructure>> GROUNDED_LOCATION =
            STRUCTURE_TYPES.register("grounded_location", () -> () -> GroundedLocationStructure.CODEC);
    // Custom pool element — see GroundedPoolElement.
    public static final RegistryObject<StructurePoolElementType<GroundedPoolElement>> GROUNDED_SINGLE =
            POOL_ELEMENTS.register("grounded_single", () -> () -> GroundedPoolElement.CODEC);

    /**
     * These five finals are assigned in the static block, after the register fields above have
     * been initialized in textual order.
     */
    public static final RegistryObject<BlockEntityType<SiteArchiveEntity>> ARCHIVE_ENTITY;
    public static final RegistryObject<Item> FIELD_COMPASS;
    public static final RegistryObject<Item> MIND_AMULET;
    public static final RegistryObject<Item> NIGHTMARE_CHARM;
    public static final RegistryObject<CreativeModeTab> TAB;

    /**
     * All ids get the same map colour; the sound is picked by the first substring group that
     * matches, in source order. Because && binds tighter than ||, "table" counts only when "vet"
     * is absent, so an id containing both skips the first group and matches the third through
     * "vet". Example: "evidence_desk" matches "desk" in the first group, "sheet_music" matches
     * "sheet" in the second, "rake_nest" reaches the fourth, and an id with no listed substring
     * gets the final default.
     */
    private static BlockBehaviour.Properties props(String id) {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283818_)
                .m_60918_(id.contains("wood") || id.contains("planks") || id.contains("oak") || id.contains("desk")
                        || id.contains("chair") || id.contains("wallpaper") || id.contains("table")
                        && !id.contains("vet") || id.contains("crib") || id.contains("clock") || id.contains("easel")
                        || id.contains("crate") || id.contains("armchair") || id.contains("false_wall") || id.contains("clarinet")
                        ? SoundType.f_56736_
                        : id.contains("scrawl") || id.contains("drawing") || id.contains("note") || id.contains("flyer")
                        || id.contains("paper") || id.contains("clipping") || id.contains("dossier") || id.contains("sheet")
                        ? SoundType.f_56745_
                        : id.contains("trap") || id.contains("cage") || id.contains("hook") || id.contains("brazier")
                        || id.contains("lamp") || id.contains("bulb") || id.contains("candelabra") || id.contains("vet")
                        || id.contains("jar")
                        ? SoundType.f_56762_
                        : id.contains("dirt") || id.contains("nest")
                        ? SoundType.f_154672_
                        : id.contains("bone") ? SoundType.f_56724_ : SoundType.f_56742_);
    }

    /**
     * The item supplier calls b.get() only when the item is created, so the block entry must
     * already be filled by then; the item uses the block's id.
     */
    private static void register(String id, Supplier<Block> factory) {
        RegistryObject<Block> b = ModBlocks.BLOCKS.register(id, factory);
        BLOCKS.put(id, b);
        RegistryObject<Item> item = ModItems.ITEMS.register(id, () -> new RelicBlockItem(id, b.get(), new Item.Properties()));
        ITEMS.put(id, item);
    }

    static {
        // —— 1. solid props ——
        for (String id : List.of("bloodied_oak", "gnawed_bone", "double_maw_plaster", "crying_planks",
                "bloodied_prismarine", "infected_soil", "scratched_bricks", "whisper_stone", "rake_nest",
                "ritual_bricks", "burned_wall", "static_tiles")) {
            // Solid props all get props(id) with 2.2F and, unlike the soft groups, no m_60955_
            // call.
            register(id, () -> new RelicBlock(id, props(id).m_60978_(2.2F)));
        }

        // —— 2. soft props (wall decor / furniture / bodies) ——
        for (String id : List.of("blood_stain", "bloody_pawprints", "claw_marks", "tear_streaks",
                "torn_poster", "smile_photo", "rake_scratch", "warning_glyph", "squid_self_portrait",
                "cracked_mirror", "sheet_music", "research_chart", "rusted_clock", "evidence_desk",
                "wooden_chair", "broken_bed", "kennel_bowl", "blood_kennel", "bone_pile", "torn_clothes",
                "toy_dog", "victim_remains", "film_camera")) {
            // Soft props share 0.7F and add m_60955_.
            register(id, () -> new RelicBlock(id, props(id).m_60978_(0.7F).m_60955_()));
        }
        for (String dossier : List.of("john", "squid", "smile", "rake", "slender", "jeff", "masky", "camp", "dover", "mega")) {
            // The suffix is part of the id, so props sees it: "john" becomes "john_dossier", which
            // matches the "dossier" group.
            String id = dossier + "_dossier";
            register(id, () -> new RelicBlock(id, props(id).m_60978_(0.5F).m_60955_()));
        }
        // hazard / light props
        register("weeping_lamp", () -> new RelicBlock("weeping_lamp",
                props("weeping_lamp").m_60978_(1.0F).m_60955_()
                        .m_60953_(s -> s.m_61143_(RelicBlock.LIT) ? 5 : 0)));
        // The light lambda gives 14 for states whose RelicBlock.LIT value is true and 0 otherwise;
        // the weeping lamp and the chime use 5 and 7 the same way.
        register("ward_lantern", () -> new RelicBlock("ward_lantern",
                props("ward_lantern").m_60978_(1.5F).m_60955_()
                        .m_60953_(s -> s.m_61143_(RelicBlock.LIT) ? 14 : 0)));
        register("resonance_chime", () -> new RelicBlock("resonance_chime",
                props("resonance_chime").m_60978_(1.0F).m_60955_()
                        .m_60953_(s -> s.m_61143_(RelicBlock.LIT) ? 7 : 0)));
        register("ceiling_spikes", () -> new ClimbBarrierBlock(
                props("ceiling_spikes").m_60978_(2.0F).m_60955_()));
        // "site_archive" must be registered here because the block entity registration below looks
        // this id up with block("site_archive").
        register("site_archive", () -> new SiteArchiveBlock(props("site_archive").m_60978_(4.0F).m_60955_()));

        // —— 2b. Expansion blocks from RelicCatalog, with optional light. ——
        for (String id : RelicCatalog.ORDER) {
            // An id missing from LIGHT defaults to 0, and 0 skips the light lambda at step 203.
            int light = RelicCatalog.LIGHT.getOrDefault(id, 0);
            boolean cube = RelicCatalog.CUBES.contains(id);
            BlockBehaviour.Properties p = props(id).m_60978_(cube ? 2.2F : 0.8F);
            // false_wall always gets m_60955_ and then m_60978_(0.6F), whatever its cube status;
            // other cubes keep 2.2F and non-cubes 0.8F.
            if (!cube || id.equals("false_wall")) p = p.m_60955_();
            if (id.equals("false_wall")) p = p.m_60978_(0.6F);
            // The lambda captures light, which is a fresh effectively final local on each
            // iteration, so each block keeps its own level.
            if (light > 0) p = p.m_60953_(s -> s.m_61143_(ExpansionBlock.LIT) ? light : 0);
            // The bleeding_stone lambda always returns 1 and comes after any LIT-based one from
            // step 203.
            if (id.equals("bleeding_stone")) p = p.m_60953_(s -> 1);
            // Flats and walls also get m_60910_, on top of whatever the cube test chose.
            if (RelicCatalog.FLATS.contains(id) || RelicCatalog.WALLS.contains(id)) p = p.m_60910_();
            // p is reassigned above, so it cannot be captured by the supplier lambda; fp is its
            // effectively final copy.
            final BlockBehaviour.Properties fp = p;
            register(id, () -> new ExpansionBlock(id, fp));
        }
        // new flat dossiers (registered as <id>_dossier)
        for (String dossier : RelicCatalog.NEW_DOSSIERS) {
            // New dossiers use the same "_dossier" suffix and always get both m_60955_ and
            // m_60910_.
            String id = dossier + "_dossier";
            register(id, () -> new ExpansionBlock(id,
                    props(id).m_60978_(0.5F).m_60955_().m_60910_()));
        }

        // —— 3. archive block entity ——
        ARCHIVE_ENTITY = ENTITIES.register("site_archive",
                () -> BlockEntityType.Builder.m_155273_(SiteArchiveEntity::new, block("site_archive")).m_58966_(null));

        // —— 4. items ——
        FIELD_COMPASS = ModItems.ITEMS.register("field_compass", () -> new FieldCompassItem(new Item.Properties().m_41487_(1)));
        // These items are registered straight into ModItems.ITEMS, not through register, so they
        // have no block and no BLOCKS entry.
        MIND_AMULET = ModItems.ITEMS.register("mind_amulet", () -> new WardItem("mind_amulet", new Item.Properties()));
        NIGHTMARE_CHARM = ModItems.ITEMS.register("nightmare_charm", () -> new WardItem("nightmare_charm", new Item.Properties()));
        // Without these puts the tab would leave out the three items; because they are added last,
        // they appear after every block item.
        ITEMS.put("field_compass", FIELD_COMPASS);
        ITEMS.put("mind_amulet", MIND_AMULET);
        ITEMS.put("nightmare_charm", NIGHTMARE_CHARM);

        // —— 5. tab ——
        TAB = ModCreativeTabs.TABS.register("locations", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.dg_slender.locations"))
                .m_257737_(() -> new ItemStack(FIELD_COMPASS.get()))
                .withTabsBefore(ModCreativeTabs.RAKE.getId())
                .m_257501_((p, out) -> ITEMS.values().forEach(i -> out.m_246326_(i.get())))
                .m_257652_());
    }

    /**
     * An unknown id makes BLOCKS.get return null, so the chained .get() throws a
     * NullPointerException.
     */
    public static Block block(String id) { return BLOCKS.get(id).get(); }

    /**
     * Must be called with the event bus so these three registers can add their entries.
     */
    public static void bootstrap(IEventBus bus) {
        ENTITIES.register(bus);
        POOL_ELEMENTS.register(bus);
        STRUCTURE_TYPES.register(bus);
    }

    private LocationContent() {}
}
