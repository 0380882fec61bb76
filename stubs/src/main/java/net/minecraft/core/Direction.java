// Stand-in for Minecraft 1.20.1 (not the real game): the six block faces with their unit steps.
package net.minecraft.core;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1, Axis.Y),
    UP(0, 1, 0, -1, Axis.Y),
    NORTH(0, 0, -1, 2, Axis.Z),
    SOUTH(0, 0, 1, 0, Axis.Z),
    WEST(-1, 0, 0, 1, Axis.X),
    EAST(1, 0, 0, 3, Axis.X);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int stepX, stepY, stepZ, data2d;
    private final Axis axis;

    Direction(int x, int y, int z, int data2d, Axis axis) {
        this.stepX = x;
        this.stepY = y;
        this.stepZ = z;
        this.data2d = data2d;
        this.axis = axis;
    }

    public int m_122429_() { return stepX; }
    public int m_122430_() { return stepY; }
    public int m_122431_() { return stepZ; }
    /** getNormal. */
    public Vec3i m_122436_() { return new Vec3i(stepX, stepY, stepZ); }
    /** get3DDataValue. */
    public int m_122411_() { return ordinal(); }
    /** get2DDataValue (-1 for up and down). */
    public int m_122416_() { return data2d; }
    /** getAxis. */
    public Axis m_122434_() { return axis; }
    /** getAxisDirection. */
    public AxisDirection m_122421_() { return (stepX + stepY + stepZ) > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    /** getName. */
    public String m_122433_() { return name().toLowerCase(Locale.ROOT); }
    @Override public String m_7912_() { return m_122433_(); }

    /** getOpposite. */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }
    /** getClockWise (about the vertical axis). */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }
    /** getCounterClockWise. */
    public Direction m_122428_() {
        return switch (this) {
            case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }
    /** toYRot. */
    public float m_122435_() { return (float) ((data2d & 3) * 90); }

    /** from3DDataValue. */
    public static Direction m_122376_(int v) { return values()[Math.abs(v % 6)]; }
    /** from2DDataValue. */
    public static Direction m_122407_(int v) { return BY_2D[Math.abs(v % 4)]; }
    /** fromYRot: the horizontal direction an entity with that yaw faces. */
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    /** byName (null if unknown). */
    public static Direction m_122402_(String name) {
        for (Direction d : values()) if (d.m_122433_().equals(name)) return d;
        return null;
    }
    /** getNearest(x, y, z): the direction whose step best matches the vector. */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }
    /** getRandom. */
    public static Direction m_235672_(RandomSource random) { return values()[random.m_188503_(6)]; }
    /** get(axisDirection, axis). */
    public static Direction m_122387_(AxisDirection ad, Axis axis) {
        for (Direction d : values()) if (d.m_122421_() == ad && d.axis == axis) return d;
        throw new IllegalArgumentException("No such direction: " + ad + " " + axis);
    }

    @Override public String toString() { return m_122433_(); }

    public enum Axis implements StringRepresentable {
        X, Y, Z;
        public boolean m_122478_() { return this == Y; }
        public boolean m_122479_() { return this != Y; }
        public String m_122477_() { return name().toLowerCase(Locale.ROOT); }
        @Override public String m_7912_() { return m_122477_(); }
        /** choose(x, y, z). */
        public int m_7863_(int x, int y, int z) { return switch (this) { case X -> x; case Y -> y; case Z -> z; }; }
        public double m_6150_(double x, double y, double z) { return switch (this) { case X -> x; case Y -> y; case Z -> z; }; }
    }

    public enum AxisDirection {
        POSITIVE(1), NEGATIVE(-1);
        private final int step;
        AxisDirection(int step) { this.step = step; }
        /** getStep. */
        public int m_122540_() { return step; }
        /** opposite. */
        public AxisDirection m_122541_() { return this == POSITIVE ? NEGATIVE : POSITIVE; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
        /** test. */
        public boolean test(Direction d) { return d != null && faces.contains(d); }
        /** getRandomDirection. */
        public Direction m_235690_(RandomSource random) { return faces.get(random.m_188503_(faces.size())); }
        public java.util.stream.Stream<Direction> m_122557_() { return faces.stream(); }
        public Direction[] faces() { return faces.toArray(new Direction[0]); }
    }
}
