// Stand-in for Minecraft 1.20.1 (not the real game): how two shapes are combined.
package net.minecraft.world.phys.shapes;

@FunctionalInterface
public interface BooleanOp {
    /** Union: inside either shape. */
    BooleanOp f_82695_ = (a, b) -> a || b;
    /** Intersection: inside both shapes. */
    BooleanOp f_82689_ = (a, b) -> a && b;
    /** Inside the first shape only. */
    BooleanOp f_82685_ = (a, b) -> a && !b;

    boolean m_82701_(boolean inFirst, boolean inSecond);
}
