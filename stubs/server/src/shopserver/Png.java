/*
 * Stands in for the shop's image store: draws the small PNG pictures the shop server stand-in hands
 * out for goods, banners and avatars (no image library needed).
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Plain RGB PNG pictures: a coloured ground with a lighter panel and as many dots as the picture's
 * index, so pictures of one goods tell apart.
 */
final class Png {

    private Png() {
    }

    /** Mixes a 0xRRGGBB colour towards white by amount (0..1). */
    static int shade(int rgb, double amount) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        r = (int) (r + (255 - r) * amount);
        g = (int) (g + (255 - g) * amount);
        b = (int) (b + (255 - b) * amount);
        return (r << 16) | (g << 8) | b;
    }

    static byte[] picture(int width, int height, int rgb, int index) {
        int panel = shade(rgb, 0.55);
        int dot = ((rgb >> 1) & 0x7f7f7f);
        int mx = width / 6;
        int my = height / 6;
        int dotSize = Math.max(4, Math.min(width, height) / 12);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = rgb;
                if (x >= mx && x < width - mx && y >= my && y < height - my) {
                    c = panel;
                    int row = height / 2 - dotSize / 2;
                    int startX = width / 2 - (index * dotSize * 2 - dotSize) / 2;
                    if (y >= row && y < row + dotSize && x >= startX) {
                        int k = (x - startX) / dotSize;
                        if (k < index * 2 - 1 && k % 2 == 0) {
                            c = dot;
                        }
                    }
                }
                pixels[y * width + x] = c;
            }
        }
        return encode(width, height, pixels);
    }

    /** Encodes 0xRRGGBB pixels as an 8-bit RGB PNG. */
    static byte[] encode(int width, int height, int[] pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            byte[] line = new byte[1 + width * 3];
            for (int y = 0; y < height; y++) {
                line[0] = 0;
                for (int x = 0; x < width; x++) {
                    int c = pixels[y * width + x];
                    line[1 + x * 3] = (byte) (c >> 16);
                    line[2 + x * 3] = (byte) (c >> 8);
                    line[3 + x * 3] = (byte) c;
                }
                z.write(line);
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
