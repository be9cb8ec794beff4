// Stand-in for net.minecraft.core.Direction (Minecraft, not served here): only what the mod calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, "down", Axis.Y, 0, 0),
    UP(1, -1, "up", Axis.Y, 0, 0),
    NORTH(2, 2, "north", Axis.Z, 0, -1),
    SOUTH(3, 0, "south", Axis.Z, 0, 1),
    WEST(4, 1, "west", Axis.X, -1, 0),
    EAST(5, 3, "east", Axis.X, 1, 0);

    private final int data3d;
    private final int data2d;
    private final String name;
    private final Axis axis;
    private final int stepX;
    private final int stepZ;

    Direction(int data3d, int data2d, String name, Axis axis, int stepX, int stepZ) {
        this.data3d = data3d;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public static Direction m_122376_(int index) {
        return values()[Math.abs(index % 6)];
    }

    public int m_122411_() {
        return data3d;
    }

    public int m_122416_() {
        return data2d;
    }

    public Direction m_122424_() {
        return values()[data3d ^ 1];
    }

    public int m_122429_() {
        return stepX;
    }

    public int m_122431_() {
        return stepZ;
    }

    public Axis m_122434_() {
        return axis;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis {
        X("x"), Y("y"), Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        public boolean m_122479_() {
            return this != Y;
        }

    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) {
            this.faces = List.of(faces);
        }

        public Direction m_235690_(RandomSource random) {
            return faces.get(random.m_188503_(faces.size()));
        }

        @Override
        public Iterator<Direction> iterator() {
            return faces.iterator();
        }
    }
}
