// Stand-in for Minecraft 1.20.1 (not the real game): an image decoded with javax.imageio; pixels are ABGR ints.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels; // ABGR, row-major

    public NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a PNG (or any format javax.imageio reads). */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("Not an image");
        NativeImage out = new NativeImage(img.getWidth(), img.getHeight());
        for (int y = 0; y < out.height; y++) {
            for (int x = 0; x < out.width; x++) {
                int argb = img.getRGB(x, y);
                int a = argb >>> 24, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                out.pixels[y * out.width + x] = (a << 24) | (b << 16) | (g << 8) | r;
            }
        }
        return out;
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    /** The pixel at x, y as ABGR (alpha in the top byte). */
    public int m_84985_(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("Out of bounds: " + x + ", " + y);
        return pixels[y * width + x];
    }

    @Override
    public void close() {
    }
}
