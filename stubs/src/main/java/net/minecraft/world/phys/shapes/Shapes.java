// Stand-in for Minecraft 1.20.1 (not the real game): shape factories; joins keep box lists (union is exact, others approximate).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {}

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) return EMPTY;
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    /**
     * Union keeps the boxes of both shapes. Other operators are resolved per whole shape: a shape
     * that contributes nothing under the operator (e.g. the second one of ONLY_FIRST) is dropped.
     */
    public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) {
        boolean keepA = op.m_82701_(true, false);
        boolean keepB = op.m_82701_(false, true);
        boolean keepBoth = op.m_82701_(true, true);
        List<AABB> out = new ArrayList<>();
        if (keepA) out.addAll(a.m_83299_());
        if (keepB) out.addAll(b.m_83299_());
        if (!keepA && !keepB && keepBoth) {
            for (AABB x : a.m_83299_()) {
                for (AABB y : b.m_83299_()) {
                    if (x.m_82381_(y)) {
                        out.add(new AABB(Math.max(x.f_82288_, y.f_82288_), Math.max(x.f_82289_, y.f_82289_), Math.max(x.f_82290_, y.f_82290_),
                                Math.min(x.f_82291_, y.f_82291_), Math.min(x.f_82292_, y.f_82292_), Math.min(x.f_82293_, y.f_82293_)));
                    }
                }
            }
        }
        return out.isEmpty() ? EMPTY : new VoxelShape(out);
    }
}
