// Stand-in for Minecraft 1.20.1 (not the real game): the six block faces with their unit steps.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The six block faces with their unit steps, plus the horizontal and vertical face groups.
 */
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX, stepY, stepZ;

    Direction(int x, int y, int z) {
        this.stepX = x;
        this.stepY = y;
        this.stepZ = z;
    }

    public int m_122429_() { return stepX; }
    public int m_122430_() { return stepY; }
    public int m_122431_() { return stepZ; }
    /** getName. */
    public String m_122433_() { return name().toLowerCase(Locale.ROOT); }
    @Override public String m_7912_() { return m_122433_(); }

    /** getNearest(x, y, z): the direction whose step best matches the vector. */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = NORTH;
        // Because the search starts from negative infinity, a zero vector yields DOWN, the first
        // face; the game starts from Float.MIN_VALUE and returns NORTH there.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    @Override public String toString() { return m_122433_(); }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
        /** test. */
        public boolean test(Direction d) { return d != null && faces.contains(d); }
        public Direction[] faces() { return faces.toArray(new Direction[0]); }
    }
}
