// Stand-in for Minecraft 1.20.1 (not the real game): a rotation axis that makes joml quaternions.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    /** The positive Y axis (the vertical one). */
    Axis f_252436_ = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(0, 1, 0));
    /** The positive X axis. */
    Axis XP = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(1, 0, 0));
    /** The positive Z axis. */
    Axis ZP = radians -> new Quaternionf().rotationAxis(radians, new Vector3f(0, 0, 1));

    /** Rotation by an angle in radians. */
    Quaternionf m_252961_(float radians);

    /** Rotation by an angle in degrees. */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
