/*
 * Registers its static game tests with Forge and checks the shrine, the John variants, the
 * Immortal Blade and two entity transformations in the "empty" template. Each test builds its own
 * scene, then asserts on block state, entity state, static helpers or recipe lookups. The two
 * transformation tests pair a per-tick callback with delayed checks. The callback records state
 * across ticks in one-element arrays, because lambdas can only capture effectively final locals.
 * The delayed checks then fail on anything recorded or observed.
 */
package net.evviria.slenderman.gametest;

import java.util.ArrayList;
import java.util.List;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.block.SoulStoneBlock;
import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.haunt.HauntData;
import net.evviria.slenderman.item.john.ImmortalBladeItem;
import net.evviria.slenderman.registry.ModBlocks;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * In-engine regression tests for the shrine, the John family and the two
 * transformation forms.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SlenderGameTests {
    /**
     * Holder of static test methods only, so it is never instantiated.
     */
    private SlenderGameTests() {
    }

    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event) {
        // Hands the class to the game-test registry so its @GameTest static methods are collected
        // as tests under the "dg_slender" namespace.
        event.register(SlenderGameTests.class);
    }

    // ------------------------------------------------------------------ shrine

    /** A soul stone on two stacked obsidian wakes the shrine. */
    @GameTest(template = "empty")
    public static void shrineAwakensOnTwoObsidian(GameTestHelper helper) {
        // Layout relative to the test structure: obsidian at (1,1,1) and (1,2,1), soul stone on
        // top at (1,3,1).
        BlockPos base = new BlockPos(1, 1, 1);
        helper.m_177245_(base, Blocks.f_50080_);
        helper.m_177245_(base.m_7494_(), Blocks.f_50080_);
        helper.m_177245_(base.m_6630_(2), ModBlocks.SOUL_STONE.get());

        // The stone's ACTIVE property and the dimension's haunted flag are asserted in one
        // callback, so the test only passes when both hold.
        helper.m_177361_(() -> {
            helper.m_177255_(base.m_6630_(2), SoulStoneBlock.ACTIVE, true);
            helper.m_246336_(HauntData.get(helper.m_177100_()).isHaunted(), "dimension should be haunted");
        });
    }

    /** A single obsidian support cannot kindle the stone. */
    @GameTest(template = "empty")
    public static void shrineStaysDormantOnOneObsidian(GameTestHelper helper) {
        BlockPos base = new BlockPos(1, 1, 1);
        helper.m_177245_(base, Blocks.f_50080_);
        // The stone sits directly on the single obsidian at (1,2,1), one support short of the
        // two-block stack.
        helper.m_177245_(base.m_7494_(), ModBlocks.SOUL_STONE.get());

        // After 30 ticks ACTIVE must still be false; the callback then marks the test as passed.
        helper.m_177306_(30, () -> {
            helper.m_177255_(base.m_7494_(), SoulStoneBlock.ACTIVE, false);
            helper.m_177412_();
        });
    }

    /** Breaking a support extinguishes the shrine again. */
    @GameTest(template = "empty")
    public static void shrineDeactivatesWhenBaseRemoved(GameTestHelper helper) {
        BlockPos base = new BlockPos(1, 1, 1);
        helper.m_177245_(base, Blocks.f_50080_);
        helper.m_177245_(base.m_7494_(), Blocks.f_50080_);
        helper.m_177245_(base.m_6630_(2), ModBlocks.SOUL_STONE.get());

        // At 25 ticks the lower obsidian is replaced with another block. At 60 ticks the stone
        // must report ACTIVE false.
        helper.m_177306_(25, () -> helper.m_177245_(base, Blocks.f_50069_));
        helper.m_177306_(60, () -> {
            helper.m_177255_(base.m_6630_(2), SoulStoneBlock.ACTIVE, false);
            helper.m_177412_();
        });
    }

    // -------------------------------------------------------------------- John

    /** Every John variant spawns and is still alive 60 ticks later. */
    @GameTest(template = "empty", timeoutTicks = 120)
    public static void johnVariantsTick(GameTestHelper helper) {
        List<EntityType<? extends AbstractJohn>> types = List.of(
            ModEntities.JOHN.get(),
            ModEntities.BABY_JOHN.get(),
            ModEntities.SPRINTING_JOHN.get(),
            ModEntities.HUGGING_JOHN.get());

        List<Entity> spawned = new ArrayList<>();
        // The x column is offset++ % 3, giving 0, 1, 2, 0, so the fourth John shares column 0 with
        // the first; y and z are fixed at 1.
        int offset = 0;
        for (EntityType<? extends AbstractJohn> type : types) {
            spawned.add(helper.m_177176_(type, new BlockPos(offset++ % 3, 1, 1)));
        }

        helper.m_177306_(60, () -> {
            for (Entity entity : spawned) {
                // Any entity no longer alive fails the test, and the message names its type.
                if (!entity.m_6084_()) {
                    helper.m_177284_(entity.m_6095_().m_20675_() + " died");
                }
            }
            helper.m_177412_();
        });
    }

    // ---------------------------------------------------------- Immortal Blade

    /** The Immortal Blade comes with Sharpness III and its recipes are registered. */
    @GameTest(template = "empty")
    public static void immortalBladeEnchanted(GameTestHelper helper) {
        // The stack comes from the static enchanted helper rather than the plain item, so it must
        // already carry level 3 of the checked enchantment.
        ItemStack blade = ImmortalBladeItem.enchanted(new ItemStack(ModItems.IMMORTAL_BLADE.get()));
        if (blade.getEnchantmentLevel(Enchantments.f_44977_) != 3) {
            helper.m_177284_("no sharpness");
        }
        // Each recipe id is looked up through the level, and an empty result fails with a message
        // naming the missing recipe.
        if (helper.m_177100_().m_7465_().m_44043_(SlenderMod.id("immortal_blade")).isEmpty()) {
            helper.m_177284_("recipe missing");
        }
        if (helper.m_177100_().m_7465_().m_44043_(SlenderMod.id("cursed_totem")).isEmpty()) {
            helper.m_177284_("totem recipe missing");
        }
        if (helper.m_177100_().m_7465_().m_44043_(SlenderMod.id("immortal_blade_unbreakable")).isEmpty()) {
            helper.m_177284_("rod recipe missing");
        }
        helper.m_177412_();
    }

    // --------------------------------------------------------------- Squidward

    /**
     * One Squidward walks every stage into the Red Mist while the mist only
     * rises; the other takes pills mid-transform and must revert.
     */
    @GameTest(template = "empty", timeoutTicks = 400)
    public static void squidwardTransformsInStages(GameTestHelper helper) {
        // The registered type is cast so that spawned entities come back typed as SquidwardEntity.
        net.minecraft.world.entity.EntityType<SquidwardEntity> type =
            (net.minecraft.world.entity.EntityType<SquidwardEntity>) ModEntities.SQUIDWARD.get();
        SquidwardEntity bucket = helper.m_177176_(type, new BlockPos(1, 1, 1));
        SquidwardEntity pills = helper.m_177176_(type, new BlockPos(2, 1, 1));
        // Both Squidwards start transforming on the same tick, so their only difference is the
        // pills given later.
        bucket.startTransform(null);
        pills.startTransform(null);

        // One-element arrays let the per-tick lambda keep the previous mist level and the stages
        // seen across ticks.
        float[] lastMist = {0f};
        // Indexed by stage() for stages 0 to 4; the final check only requires stages 1 to 4.
        boolean[] seenStage = new boolean[5];
        helper.m_177423_(() -> {
            float mist = bucket.mistLevel();
            // During TRANSFORM the mist level must never drop.
            if (bucket.state() == SquidwardEntity.State.TRANSFORM) {
                // A 0.0001 tolerance absorbs float noise: with last 0.5, a reading of 0.49995
                // passes and 0.4998 fails.
                if (mist + 0.0001f < lastMist[0]) {
                    helper.m_177284_("mist level went down: " + lastMist[0] + " -> " + mist);
                }
                lastMist[0] = mist;
                // Stages are recorded only while in TRANSFORM, so a stage passed in any other
                // state does not count.
                seenStage[SquidwardEntity.stage(mist)] = true;
            }
        });
        helper.m_177306_(70, () -> {
            // At 70 ticks the second Squidward must accept the pills; a false return fails the
            // test.
            if (!pills.takePills(null)) {
                helper.m_177284_("pills rejected in stage 2");
            }
        });
        helper.m_177306_(240, () -> {
            for (int s = 1; s <= 4; s++) {
                if (!seenStage[s]) {
                    helper.m_177284_("stage " + s + " skipped");
                }
            }
            // The untreated one became the Red Mist.
            if (!bucket.isMist() || bucket.mistLevel() < 0.999f) {
                helper.m_177284_("not in the Red Mist: " + bucket.state() + " m=" + bucket.mistLevel());
            }
            // The one given pills must be back to normal.
            var ps = pills.state();
            // Reverted means NORMAL or PLAY state and a mist level of at most 0.001.
            if (!(ps == SquidwardEntity.State.NORMAL || ps == SquidwardEntity.State.PLAY)
                || pills.mistLevel() > 0.001f) {
                helper.m_177284_("pills did not revert: " + ps + " m=" + pills.mistLevel());
            }
            // The squid recipes are registered.
            if (helper.m_177100_().m_7465_().m_44043_(SlenderMod.id("mist_lens")).isEmpty()) {
                helper.m_177284_("mist lens recipe missing");
            }
            if (helper.m_177100_().m_7465_().m_44043_(SlenderMod.id("squid_shotgun")).isEmpty()) {
                helper.m_177284_("shotgun recipe missing");
            }
            helper.m_177412_();
        });
    }

    // ---------------------------------------------------------------- Smile Dog

    /**
     * The dog walks the stages up to Smile, its hunger stages map correctly,
     * the recipe is registered, and reverting returns it to the calm dog.
     */
    @GameTest(template = "empty", timeoutTicks = 400)
    public static void smileDogTransformsInStages(GameTestHelper helper) {
        net.minecraft.world.entity.EntityType<SmileDogEntity> type =
            (net.minecraft.world.entity.EntityType<SmileDogEntity>) ModEntities.SMILE_DOG.get();
        // The dog is spawned one block higher than the Squidwards, at y 2.
        SmileDogEntity dog = helper.m_177176_(type, new BlockPos(1, 2, 1));
        dog.startTransform(null);

        boolean[] seenStage = new boolean[5];
        float[] lastLevel = {0f};
        helper.m_177423_(() -> {
            float smile = dog.smileLevel();
            // During TRANSFORM/WARY the level only rises.
            if (dog.state() == SmileDogEntity.State.TRANSFORM || dog.state() == SmileDogEntity.State.WARY) {
                if (smile + 0.0001f < lastLevel[0]) {
                    helper.m_177284_("smile level went backwards: " + lastLevel[0] + " -> " + smile);
                }
                lastLevel[0] = smile;
            }
            // Record every stage the level passes through.
            seenStage[SmileDogEntity.stage(smile)] = true;
        });
        // At 178 ticks the dog must be in smile form and must have passed stages 2, 3 and 4.
        helper.m_177306_(178, () -> {
            if (!dog.isSmile()) {
                helper.m_177284_("not in smile form after the timeline: " + dog.state());
            }
            for (int s : new int[]{2, 3, 4}) {
                if (!seenStage[s]) {
                    helper.m_177284_("stage " + s + " never reached");
                }
            }
            // Hunger thresholds.
            Class<SmileDogEntity> C = SmileDogEntity.class;
            // One sample per band pins the mapping: 0.5 FED, 2.5 HUNGRY, 4.0 STARVING, 5.5 FERAL;
            // the exact band edges are not tested.
            if (SmileDogEntity.hungerOf(0.5f) != SmileDogEntity.Hunger.FED
                || SmileDogEntity.hungerOf(2.5f) != SmileDogEntity.Hunger.HUNGRY
                || SmileDogEntity.hungerOf(4.0f) != SmileDogEntity.Hunger.STARVING
                || SmileDogEntity.hungerOf(5.5f) != SmileDogEntity.Hunger.FERAL) {
                helper.m_177284_("hunger stages wrong");
            }
            // The meat recipe and revert both work.
            if (helper.m_177100_().m_7465_().m_44043_(SlenderMod.id("cursed_meat")).isEmpty()) {
                helper.m_177284_("cursed meat recipe missing");
            }
            // The revert starts inside this callback, and the nested delay of 65 checks for CALM
            // before the test passes.
            dog.startRevert();
            helper.m_177306_(65, () -> {
                if (dog.state() != SmileDogEntity.State.CALM) {
                    helper.m_177284_("did not revert: " + dog.state());
                }
                helper.m_177412_();
            });
        });
    }
}
