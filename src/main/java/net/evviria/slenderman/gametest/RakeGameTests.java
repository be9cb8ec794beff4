/*
 * Game tests for the rake entity, registered on the mod event bus so the framework runs each
 * static @GameTest method against the empty template. Each test spawns its own rakes or reads
 * recipes through the GameTestHelper. Entity steps are driven by direct m_8107_ calls rather than
 * by waiting for world ticks. Results are asserted with m_246336_, and each test ends with
 * m_177412_. The tests share no state.
 */
package net.evviria.slenderman.gametest;

import java.util.List;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RakeGameTests {
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event) {
        event.register(RakeGameTests.class);
    }

    /**
     * Traces the transform timeline. The first 159 steps after startTransform must stay
     * non-aggressive, and the 160th must switch to the aggressive form. Then 80 steps after
     * startRevert must bring state() back to 0. Changing the transform or revert length in
     * RakeEntity breaks these exact counts.
     */
    @GameTest(template = "empty", timeoutTicks = 280)
    public static void rakeTimelineAndReversion(GameTestHelper helper) {
        RakeEntity rake = (RakeEntity) helper.m_177176_((EntityType) ModEntities.RAKE_DOVER.get(), new BlockPos(1, 2, 1));
        rake.m_21557_(true);
        rake.startTransform(null);
        for (int tick = 0; tick < 159; tick++) {
            rake.m_8107_();
            helper.m_246336_(!rake.isAggressiveForm(), "Aggression before final transformation frame");
        }
        rake.m_8107_();
        helper.m_246336_(rake.isAggressiveForm(), "No aggression after final frame");
        rake.startRevert();
        for (int tick = 0; tick < 80; tick++) rake.m_8107_();
        helper.m_246336_(rake.state() == 0, "Revert did not finish");
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void rakeVariantsAndSave(GameTestHelper helper) {
        // The three types are expected to report variants 0, 1 and 2 in list order, so reordering
        // the list changes which type each expected value is checked against.
        int expected = 0;
        for (EntityType<RakeEntity> type : List.of((EntityType) ModEntities.RAKE.get(),
                (EntityType) ModEntities.RAKE_SEWER.get(), (EntityType) ModEntities.RAKE_DOVER.get())) {
            RakeEntity rake = (RakeEntity) helper.m_177176_(type, new BlockPos(1, 2, 1));
            helper.m_246336_(rake.variant() == expected++, "Wrong variant");
            rake.startTransform(null);
            var tag = new CompoundTag();
            // Saves to a tag after startTransform, then loads that tag into a fresh entity of the
            // same type. The copy must keep the variant and report state() 1, the value the test
            // expects right after startTransform.
            rake.m_7380_(tag);
            RakeEntity copy = (RakeEntity) type.m_20615_(helper.m_177100_());
            helper.m_246336_(copy != null, "Failed to create copy");
            copy.m_7378_(tag);
            helper.m_246336_(copy.variant() == rake.variant() && copy.state() == 1,
                    "NBT state not preserved");
        }
        helper.m_177412_();
    }

    @GameTest(template = "empty")
    public static void rakeRecipesLoaded(GameTestHelper helper) {
        // Only checks that each id, built with SlenderMod.id, is present in the recipe manager;
        // what the recipe crafts is not checked here.
        for (var recipe : List.of("rake_trap", "rake_claw_blade", "nightcrawler_totem", "rake_bone_block")) {
            helper.m_246336_(helper.m_177100_().m_7465_()
                    .m_44043_(SlenderMod.id(recipe)).isPresent(), "Missing recipe " + recipe);
        }
        helper.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 40)
    public static void rakeCeilingContactReleasesWhenSupportRemoved(GameTestHelper helper) {
        RakeEntity rake = (RakeEntity) helper.m_177176_((EntityType) ModEntities.RAKE.get(), new BlockPos(1, 1, 1));
        rake.m_21557_(true);
        Pig target = (Pig) helper.m_177176_(EntityType.f_20510_, new BlockPos(2, 1, 2));
        var ceiling = new BlockPos(1, 4, 1);
        helper.m_177245_(ceiling, Blocks.f_50069_);
        var absolute = helper.m_177449_(new BlockPos(1, 1, 1));
        // Puts the rake 1.75 blocks above the base of its spawn cell, under the block placed three
        // cells up, before its single step. m_6710_ hands it the pig before that step, and
        // afterwards surface() must be 7 with m_20068_ true.
        rake.m_6034_(absolute.m_123341_() + 0.5, absolute.m_123342_() + 1.75,
                absolute.m_123343_() + 0.5);
        rake.m_6710_(target);
        rake.m_8107_();
        helper.m_246336_(rake.surface() == 7 && rake.m_20068_(),
                "Ceiling attachment not acquired");
        // Swapping the ceiling block for Blocks.f_50016_ must, after one more step, drop surface()
        // to 0 and turn m_20068_ off again.
        helper.m_177245_(ceiling, Blocks.f_50016_);
        rake.m_8107_();
        helper.m_246336_(rake.surface() == 0 && !rake.m_20068_(),
                "Missing ceiling did not restore gravity");
        helper.m_177412_();
    }

    private RakeGameTests() {
    }
}
