// Stand-in for Minecraft: the six block faces with their unit steps.
package net.minecraft.core;

import java.util.List;
import java.util.function.Predicate;

public enum Direction {
    DOWN(1, 0, -1, 0), UP(0, 0, 1, 0), NORTH(3, 0, 0, -1), SOUTH(2, 0, 0, 1), WEST(5, -1, 0, 0), EAST(4, 1, 0, 0);

    private final int opposite;
    private final Vec3i normal;

    Direction(int opposite, int x, int y, int z) { this.opposite = opposite; this.normal = new Vec3i(x, y, z); }

    public Direction getOpposite() { return values()[opposite]; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public String getName() { return name().toLowerCase(); }

    /**
     * A zero vector gives DOWN here, since DOWN is the first face past negative infinity; the game
     * starts just above zero and gives NORTH.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double max = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double v = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ(); if (v > max) { max = v; best = d; } }
        return best;
    }

    public enum Plane implements Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        @Override public boolean test(Direction d) { return faces.contains(d); }
    }
}
