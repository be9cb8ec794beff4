// Stand-in for net.minecraft.gametest.framework.GameTestHelper (Minecraft, not served here): only what the mod calls.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;



// A test's view of the level: positions are relative to the test's origin. The host ticks it
// (tick()): delayed tasks, each-tick tasks and succeedWhen conditions run as the game runs them.
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Delayed> delayed = new ArrayList<>();
    private final List<Runnable> eachTick = new ArrayList<>();
    private final List<Runnable> conditions = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private Throwable error;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel m_177100_() {
        return level;
    }

    /**
     * This and the Vec3 form below only add the origin, while Minecraft also turns the offset by
     * the test's rotation.
     */
    public BlockPos m_177449_(BlockPos pos) {
        return origin.m_7918_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public Vec3 m_177227_(Vec3 pos) {
        return pos.m_82520_(origin.m_123341_(), origin.m_123342_(), origin.m_123343_());
    }

    public void m_177245_(BlockPos pos, Block block) {
        level.m_7731_(m_177449_(pos), block.m_49966_(), 3);
    }

    public <T extends Comparable<T>> void m_177255_(BlockPos pos, Property<T> property, T value) {
        BlockState state = level.m_8055_(m_177449_(pos));
        T actual = state.m_61143_(property);
        // Throws the plain assertion exception with just the relative position in its text, while
        // Minecraft throws its positioned subclass carrying both positions.
        if (!actual.equals(value)) throw new GameTestAssertException("Expected property " + property.m_61708_() + " to be " + value + ", was " + actual + " at " + pos);
    }

    public <E extends Entity> E m_177176_(EntityType<E> type, BlockPos pos) {
        return m_177326_(type, Vec3.m_82539_(pos));
    }

    public <E extends Entity> E m_177326_(EntityType<E> type, Vec3 pos) {
        E entity = type.m_20615_(level);
        Vec3 at = m_177227_(pos);
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        if (entity instanceof Mob mob) mob.m_21530_();
        level.m_7967_(entity);
        return entity;
    }

    public Player m_177368_() {
        return new Player(level, BlockPos.f_121853_, 0.0F, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
            @Override
            public boolean m_5833_() {
                return false;
            }

            @Override
            public boolean m_7500_() {
                return true;
            }
        };
    }

    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void m_177284_(String message) {
        throw new GameTestAssertException(message);
    }

    public void m_177412_() {
        succeeded = true;
    }

    public void m_177306_(long delay, Runnable task) {
        delayed.add(new Delayed(tick + delay, task));
    }

    public void m_177423_(Runnable task) {
        eachTick.add(task);
    }

    public void m_177361_(Runnable condition) {
        conditions.add(condition);
    }

    // Host side: one game tick of this test. A thrown assertion fails it; a succeedWhen condition
    // that holds (throws nothing) succeeds it.
    public void tick() {
        // Never ends a test for running past its timeout, while Minecraft fails a test once its
        // timeout ticks have passed.
        if (succeeded || error != null) return;
        tick++;
        try {
            for (Runnable r : List.copyOf(eachTick)) r.run();
            for (Delayed d : List.copyOf(delayed)) {
                if (d.at() > tick) continue;
                delayed.remove(d);
                d.task().run();
            }
            for (Runnable c : List.copyOf(conditions)) {
                try {
                    c.run();
                    succeeded = true;
                } catch (GameTestAssertException notYet) {
                }
            }
        } catch (Throwable t) {
            error = t;
        }
    }

    public boolean hasSucceeded() {
        return succeeded;
    }

    public Throwable getError() {
        return error;
    }

    private record Delayed(long at, Runnable task) {
    }
}
