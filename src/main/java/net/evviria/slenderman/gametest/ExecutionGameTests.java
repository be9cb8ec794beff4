package net.evviria.slenderman.gametest;

import java.util.Comparator;

import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.entity.jeff.JeffExecution;
import net.evviria.slenderman.entity.jeff.JeffExecutionDamage;
import net.evviria.slenderman.entity.jeff.JeffExecutionData;
import net.evviria.slenderman.entity.john.MegaBoulderEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * In-game checks of Jeff's execution system and the mega-boss mechanics.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ExecutionGameTests {

    private ExecutionGameTests() {}

    @SubscribeEvent
    public static void register(RegisterGameTestsEvent e) {
        e.register(ExecutionGameTests.class);
    }

    /* ------------------------------------------------------------------ fixtures */

    private static void floor(GameTestHelper h) {
        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 5; z++) {
                h.m_177245_(new BlockPos(x, 0, z), Blocks.f_50069_);
            }
        }
    }

    /** Jeff faces +X towards a villager, both on a flat floor; the array only carries Jeff back. */
    private static JeffEntity[] arena(GameTestHelper h, float villagerHp) {
        floor(h);
        JeffEntity jeff = h.m_177326_(ModEntities.JEFF.get(), new Vec3(1.5, 1, 2.5));
        // Spawned 0.9 blocks ahead of Jeff on the same row, close enough for a melee hit.
        Villager v = h.m_177326_(EntityType.f_20492_, new Vec3(2.4, 1, 2.5));
        v.m_21153_(villagerHp);
        // Yaw -90 looks along +X in Minecraft; the body and head rotations are set too so that the
        // first ticks do not turn Jeff away from the villager.
        jeff.m_146922_(-90f);
        jeff.f_20883_ = -90f;
        jeff.f_20885_ = -90f;
        return new JeffEntity[] { jeff };
    }

    private static Villager villager(GameTestHelper h) {
        // the arena's villager: the one nearest its spawn point
        Vec3 at = h.m_177227_(new Vec3(2.4, 1, 2.5));
        // Looks in a box one block around the spawn point and takes the nearest villager; throws
        // if none is there, failing the test.
        return h.m_177100_()
                .m_45976_(Villager.class, new AABB(at, at).m_82400_(1))
                .stream()
                .min(Comparator.comparingDouble(e -> e.m_20238_(at)))
                .orElseThrow();
    }

    /* ------------------------------------------------------------------ scenes */

    /** The defining behaviour: the blow that would kill is taken over, and LANDS ON THE KEY FRAME. */
    @GameTest(template = "empty", timeoutTicks = 200)
    public static void executionKillsOnKeyFrame(GameTestHelper h) {
        JeffEntity jeff = arena(h, 1f)[0];
        Villager v = villager(h);

        h.m_177306_(2, () -> {
            h.m_246336_(jeff.m_20096_() && v.m_20096_(), "both on the ground");

            // the real attack path, not tryStart directly
            h.m_246336_(jeff.m_7327_(v), "the lethal blow must be taken over by a scene");
            h.m_246336_(jeff.executing(), "Jeff must be executing");

            int sc = jeff.execution().scene();
            h.m_246336_(JeffExecutionData.KIND[sc] == 1, "a villager is a humanoid scene");

            int kill = JeffExecutionData.KILL[sc];
            long t0 = h.m_177100_().m_46467_();
            // checked two ticks before and two ticks after the key frame
            h.m_177306_(kill - 2, () ->
                    h.m_246336_(v.m_6084_(), "victim must live until the key frame (tick "
                            + (h.m_177100_().m_46467_() - t0) + ")"));
            // Checked two ticks after the key frame, not on it, so a one-tick difference in when
            // the scene starts still passes; the damage source must carry the execution key, not
            // just any lethal hit.
            h.m_177306_(kill + 2, () -> {
                h.m_246336_(!v.m_6084_(), "victim must die on the key frame");
                h.m_246336_(v.m_21225_() != null && v.m_21225_().m_276093_(JeffExecutionDamage.KEY),
                        "killed by dg_slender:jeff_execution");
            });
            h.m_177306_(JeffExecutionData.LENGTH[sc] + 4, () -> {
                h.m_246336_(!jeff.executing(), "scene must end");
                h.m_177412_();
            });
        });
    }

    /** A hit that is NOT lethal must not start anything. */
    @GameTest(template = "empty")
    public static void nonLethalBlowIsNormal(GameTestHelper h) {
        JeffEntity jeff = arena(h, 20f)[0];
        Villager v = villager(h);
        h.m_177306_(2, () -> {
            jeff.m_7327_(v);             // not lethal against 20 HP
            h.m_246336_(!jeff.executing(), "20 HP villager must not be executed");
            h.m_177412_();
        });
    }

    /** If Jeff dies during the scene the victim must NOT die and its AI must come back. */
    @GameTest(template = "empty", timeoutTicks = 120)
    public static void executionCancelsWhenJeffDies(GameTestHelper h) {
        JeffEntity jeff = arena(h, 1f)[0];
        Villager v = villager(h);
        // The AI flag is saved before the scene starts, since the scene may switch it, and
        // cancellation must put back this exact value.
        boolean ai = v.m_21525_();

        h.m_177306_(2, () -> {
            h.m_246336_(jeff.m_7327_(v) && jeff.executing(), "scene started");
            // Ten ticks in, which must be before the key frame of any scene or the victim would
            // already be dead.
            h.m_177306_(10, () -> {
                jeff.m_6074_();                    // death mid-scene
                h.m_177306_(3, () -> {
                    h.m_246336_(v.m_6084_(), "the victim must survive a cancelled scene");
                    h.m_246336_(v.m_21525_() == ai, "AI flag must be restored");
                    h.m_177412_();
                });
            });
        });
    }

    /** Damage dealt to Jeff during the scene cancels it. */
    @GameTest(template = "empty", timeoutTicks = 120)
    public static void executionCancelsOnDamage(GameTestHelper h) {
        JeffEntity jeff = arena(h, 1f)[0];
        Villager v = villager(h);

        h.m_177306_(2, () -> {
            h.m_246336_(jeff.m_7327_(v) && jeff.executing(), "scene started");
            h.m_177306_(8, () -> {
                // 12 damage from a generic source, dealt eight ticks in, while the scene is still
                // running.
                jeff.m_6469_(h.m_177100_().m_269111_().m_269425_(), 12f);
                h.m_177306_(2, () -> {
                    h.m_246336_(!jeff.executing() && v.m_6084_(), "12 damage must interrupt the execution");
                    h.m_177412_();
                });
            });
        });
    }

    /**
     * With a wall right behind the victim no front scene may start.
     * Every attempt is tried and cancelled again, so the rule is checked rather than a single roll.
     */
    @GameTest(template = "empty")
    public static void noRoomMeansNormalAttack(GameTestHelper h) {
        JeffEntity jeff = arena(h, 1f)[0];
        Villager v = villager(h);
        for (int y = 1; y <= 3; y++)
            for (int z = 0; z < 5; z++) h.m_177245_(new BlockPos(3, y, z), Blocks.f_50069_);          // wall behind the victim

        h.m_177306_(2, () -> {
            // Twelve tries, because the scene is picked by a roll; one start would prove little
            // about the no-front rule.
            for (int i = 0; i < 12; i++) {
                // The eligibility check runs first so tryStart only sees pairs that a real attack
                // would also let through; a null result means no scene fitted and counts as a
                // normal attack.
                JeffExecution x = JeffExecution.eligible(jeff, v, 7f)
                        ? JeffExecution.tryStart(h.m_177100_(), jeff, v, false) : null;
                if (x != null) {
                    h.m_246336_(!JeffExecutionData.FRONT[x.scene()],
                        "a front scene (" + JeffExecutionData.NAMES[x.scene()] + ") must not start against a wall");
                    // Each started scene is cancelled at once and the villager is stopped and
                    // moved back, so all twelve attempts start from the same spot against the same
                    // wall.
                    x.cancel(h.m_177100_(), jeff, v);
                    v.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
                    v.m_146884_(h.m_177227_(new Vec3(2.4, 1, 2.5))); // put the villager back in place
                }
            }
            h.m_177412_();
        });
    }

    /** A totem holder is not executable, and drawing a totem mid-scene interrupts it. */
    @GameTest(template = "empty", timeoutTicks = 120)
    public static void totemInterruptsExecution(GameTestHelper h) {
        JeffEntity jeff = arena(h, 1f)[0];
        Villager v = villager(h);

        h.m_177306_(2, () -> {
            // has a totem => not eligible at all
            v.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42747_));
            h.m_246336_(!JeffExecution.eligible(jeff, v, 7f), "a totem holder is not executable");

            v.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.f_41583_);
            // Facing +X by turning to 90 degrees puts the villager face to face with Jeff, who
            // faces -90, so the retry loop is not stuck on orientation.
            v.m_146922_(90f);       // face Jeff
            v.f_20883_ = 90f;
            v.f_20885_ = 90f;
            startWithin(h, jeff, v, 20, () ->
                h.m_177306_(6, () -> {
                    // Drawn six ticks into a running scene; the check two ticks later expects the
                    // scene over and the victim still alive.
                    v.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42747_));
                    h.m_177306_(2, () -> {
                        h.m_246336_(!jeff.executing() && v.m_6084_(), "drawing a totem must interrupt the scene");
                        h.m_177412_();
                    });
                }));
        });
    }

    /** Attacks once per tick until a scene starts, for at most {@code left} more ticks. */
    private static void startWithin(GameTestHelper h, JeffEntity jeff, Villager v, int left, Runnable then) {
        // Short-circuit order matters: the attack is only made when the villager is eligible, so a
        // non-eligible tick never lands a plain hit on the 1 HP villager.
        if (JeffExecution.eligible(jeff, v, 7f) && jeff.m_7327_(v) && jeff.executing()) {
            then.run();
            return;
        }
        // A hit that lands without starting a scene would kill the 1 HP villager, so staying alive
        // here means no plain hit got through.
        h.m_246336_(v.m_6084_(), "the villager must not die to a plain hit here");
        h.m_246336_(left > 0, "scene started without a totem (why=" + JeffExecution.whyNot(jeff, v, 7f)
                + ", cd=" + jeff.executing() + ", jeffGround=" + jeff.m_20096_() + ", vGround=" + v.m_20096_() + ")");
        // Retries one tick later with one fewer tick left; when left reaches 0 the assertion above
        // fails and prints why the scene was refused.
        h.m_177306_(1, () -> startWithin(h, jeff, v, left - 1, then));
    }

    /* ------------------------------------------------------------------ pose tables */

    /** The scene tables must be consistent with each other. */
    @GameTest(template = "empty")
    public static void sceneTablesAreConsistent(GameTestHelper h) {
        for (int s = 0; s < JeffExecutionData.NAMES.length; s++) {
            // The kill frame must fall strictly inside the scene: after frame 0 and before the
            // last frame.
            h.m_246336_(JeffExecutionData.KILL[s] > 0 && JeffExecutionData.KILL[s] < JeffExecutionData.LENGTH[s],
                    "kill inside " + JeffExecutionData.NAMES[s]);
            int last = -1;
            for (int[] ev : JeffExecutionData.EVENTS[s]) {
                // Event frames must not go down and may equal the scene length but not go past it.
                h.m_246336_(ev[0] >= last && ev[0] <= JeffExecutionData.LENGTH[s], "events sorted");
                last = ev[0];
            }
            // the pose must be at rest at t=0
            float[] pose = JeffExecutionData.pose(s, 0f);
            for (float c : pose) {
                // Each pose channel is compared with a small tolerance instead of exact zero,
                // since the pose comes from float sums.
                h.m_246336_(Math.abs(c) < 1e-4f, "pose starts at rest: " + JeffExecutionData.NAMES[s]);
            }
        }
        h.m_177412_();
    }

    /* ------------------------------------------------------------------ mega bosses */

    /** The boulder falls, shatters, and what's under it is hurt. */
    @GameTest(template = "empty", timeoutTicks = 120)
    public static void boulderDamagesOnImpact(GameTestHelper h) {
        floor(h);
        Villager v = h.m_177326_(EntityType.f_20492_, new Vec3(2.5, 1, 2.5));
        float hp = v.m_21223_();

        MegaBoulderEntity b = new MegaBoulderEntity(ModEntities.MEGA_BOULDER.get(), h.m_177100_());
        // Five blocks above the villager, relative to the test structure, with a downward push of
        // 0.6 a tick so that it reaches the floor well within the timeout.
        Vec3 at = h.m_177227_(new Vec3(2.5, 5, 2.5));
        b.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        b.m_20334_(0, -0.6, 0);
        h.m_177100_().m_7967_(b);

        // Retries every tick until both hold or the test times out.
        h.m_177361_(() -> {
            h.m_246336_(b.m_213877_(), "boulder must shatter on impact");
            h.m_246336_(v.m_21223_() < hp, "the villager under it must be hurt");
        });
    }

    /** Mega John broods below 50% health and enrages below 25%. */
    @GameTest(template = "empty", timeoutTicks = 100)
    public static void megaThresholds(GameTestHelper h) {
        floor(h);
        MegaJohnEntity m = h.m_177326_(ModEntities.MEGA_JOHN.get(), new Vec3(2.5, 1, 2.5));
        // The AI is switched on explicitly because the health thresholds are only acted on while
        // the AI runs.
        m.m_21557_(false);                // AI stays on

        h.m_177306_(2, () -> {
            // 45% of max health, below the 50% line; the four-tick wait lets the entity's own tick
            // notice the change.
            m.m_21153_(m.m_21233_() * 0.45f);              // below 50%
            h.m_177306_(4, () -> {
                h.m_246336_(m.brooded(), "brood at 50%");
                // 20% of max health, below the 25% line; brooding is not checked again here.
                m.m_21153_(m.m_21233_() * 0.20f);          // below 25%
                h.m_177306_(4, () -> {
                    h.m_246336_(m.enraged(), "rage at 25%");
                    h.m_177412_();
                });
            });
        });
    }
}
