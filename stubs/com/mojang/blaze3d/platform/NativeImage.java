// Stand-in for com.mojang.blaze3d.platform.NativeImage (Mojang's libraries, not served here): only what the mod calls.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

// An image in memory (ARGB pixels), read from and written to PNG.
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * The clear flag is ignored here, because a Java int array always starts at zero; Minecraft's
     * version leaves the native memory uncleared when the flag is false.
     */
    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not a PNG image");
        NativeImage image = new NativeImage(read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int m_84982_() {
        return width;
    }

    public int m_85084_() {
        return height;
    }

    public void m_85066_(Path file) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, pixels, 0, width);
        try (var stream = Files.newOutputStream(file)) {
            ImageIO.write(out, "png", stream);
        }
    }

    public void writeToFile(Path file) throws IOException {
        m_85066_(file);
    }

    /**
     * Does nothing in this stub, unlike Minecraft's version, which frees the image's native pixel
     * memory.
     */
    public void close() {
    }
}
