// Stand-in for Minecraft 1.20.1 (not the real game): one vertex as a buffer recorded it (position and RGBA colour 0..1).
package com.mojang.blaze3d.vertex;

public record RecordedVertex(double x, double y, double z, float r, float g, float b, float a) {
}
