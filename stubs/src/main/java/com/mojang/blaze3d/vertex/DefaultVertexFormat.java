// Stand-in for Minecraft 1.20.1 (not the real game): the vertex formats the code names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** Position + colour. */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
    /** Position + colour + normal (the lines render type). */
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat("position_color_normal");
}
