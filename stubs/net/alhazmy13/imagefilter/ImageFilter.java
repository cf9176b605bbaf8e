/*
 * applyFilter reads every pixel into an int array. Eight filters that look at neighbouring pixels
 * return from the first switch, mostly through convolve, average or oil, with BLOCK using its own
 * loop. The other seven share one per-pixel loop. Every output pixel goes through mix, which
 * clamps channels to 0..255 and keeps source alpha, and result builds a new ARGB_8888 bitmap. TV
 * noise is seeded from the width and height, so the same image gives the same output each run.
 */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.Arrays;
import java.util.Random;

// Plain stand-in for the image filter library's ImageFilter (not the real library): each Filter
// is a small pixel filter of that kind, working on ARGB int arrays. The input is left untouched
// and alpha is kept.
public final class ImageFilter {

    public enum Filter {
        LIGHT, GRAY, SOFT_GLOW, TV, BLOCK, OLD, SHARPEN, LOMO, HDR, RELIEF, SKETCH, GOTHAM, OIL,
        INVERT, MOTION_BLUR
    }

    private ImageFilter() {
    }

    public static Bitmap applyFilter(Bitmap src, Filter filter) {
        // pixels of a hardware bitmap can't be read directly
        if (Build.VERSION.SDK_INT >= 26 && src.getConfig() == Bitmap.Config.HARDWARE) {
            src = src.copy(Bitmap.Config.ARGB_8888, false);
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[px.length];
        switch (filter) {
            case SOFT_GLOW: {
                int[] blur = average(px, w, h, 3, 3);
                for (int i = 0; i < px.length; i++) {
                    out[i] = mix(px[i], screen(r(px[i]), r(blur[i])),
                            screen(g(px[i]), g(blur[i])), screen(b(px[i]), b(blur[i])));
                }
                return result(out, w, h);
            }
            case BLOCK: {
                int size = Math.max(2, Math.min(w, h) / 50);
                for (int by = 0; by < h; by += size) {
                    for (int bx = 0; bx < w; bx += size) {
                        int ye = Math.min(by + size, h);
                        int xe = Math.min(bx + size, w);
                        int r = 0, g = 0, b = 0, n = (ye - by) * (xe - bx);
                        for (int y = by; y < ye; y++) {
                            for (int x = bx; x < xe; x++) {
                                int c = px[y * w + x];
                                r += r(c);
                                g += g(c);
                                b += b(c);
                            }
                        }
                        for (int y = by; y < ye; y++) {
                            for (int x = bx; x < xe; x++) {
                                out[y * w + x] = mix(px[y * w + x], r / n, g / n, b / n);
                            }
                        }
                    }
                }
                return result(out, w, h);
            }
            case SHARPEN:
                return result(convolve(px, w, h, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 3, 0), w, h);
            case HDR: {
                // pushes each pixel away from its local mean (unsharp mask with a wide radius)
                int[] blur = average(px, w, h, 4, 4);
                for (int i = 0; i < px.length; i++) {
                    out[i] = mix(px[i], r(px[i]) * 2 - r(blur[i]), g(px[i]) * 2 - g(blur[i]),
                            b(px[i]) * 2 - b(blur[i]));
                }
                return result(out, w, h);
            }
            case RELIEF:
                return result(convolve(gray(px), w, h,
                        new float[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 3, 128), w, h);
            case SKETCH: {
                int[] edges = convolve(gray(px), w, h,
                        new float[]{-1, -1, -1, -1, 8, -1, -1, -1, -1}, 3, 0);
                for (int i = 0; i < px.length; i++) {
                    int v = 255 - r(edges[i]);
                    out[i] = mix(px[i], v, v, v);
                }
                return result(out, w, h);
            }
            case OIL:
                return result(oil(px, w, h, 2, 20), w, h);
            case MOTION_BLUR:
                return result(average(px, w, h, 5, 0), w, h);
            default:
                break;
        }

        // the rest work on one pixel at a time
        Random noise = new Random(w * 31L + h);
        float cx = w / 2f;
        float cy = h / 2f;
        float maxDist = cx * cx + cy * cy;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = r(c), g = g(c), b = b(c);
            int lum = lum(c);
            switch (filter) {
                case LIGHT:
                    out[i] = mix(c, r + (255 - r) * 3 / 10, g + (255 - g) * 3 / 10, b + (255 - b) * 3 / 10);
                    break;
                case GRAY:
                    out[i] = mix(c, lum, lum, lum);
                    break;
                case TV: {
                    int n = noise.nextInt(41) - 20;
                    int line = (i / w) % 3 == 0 ? 60 : 0;
                    out[i] = mix(c, r + n - line, g + n - line, b + n - line);
                    break;
                }
                case OLD:
                    out[i] = mix(c, (int) (r * .393f + g * .769f + b * .189f),
                            (int) (r * .349f + g * .686f + b * .168f),
                            (int) (r * .272f + g * .534f + b * .131f));
                    break;
                case LOMO: {
                    float dx = i % w - cx;
                    float dy = i / w - cy;
                    float v = 1f - 0.7f * (dx * dx + dy * dy) / maxDist;
                    out[i] = mix(c, (int) (contrast(r, 1.4f) * v), (int) (contrast(g, 1.4f) * v),
                            (int) (contrast(b, 1.4f) * v));
                    break;
                }
                case GOTHAM:
                    // half desaturated, strong contrast, shifted towards blue
                    out[i] = mix(c, (int) (contrast((r + lum) / 2, 1.5f) * 0.85f),
                            (int) (contrast((g + lum) / 2, 1.5f) * 0.95f),
                            (int) (contrast((b + lum) / 2, 1.5f) * 1.1f) + 15);
                    break;
                case INVERT:
                    out[i] = mix(c, 255 - r, 255 - g, 255 - b);
                    break;
                default:
                    out[i] = c;
                    break;
            }
        }
        return result(out, w, h);
    }

    // Weighted sum over a kw-wide kernel centred on each pixel, edges clamped, per colour channel.
    private static int[] convolve(int[] px, int w, int h, float[] kernel, int kw, float bias) {
        int kh = kernel.length / kw;
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = bias, g = bias, b = bias;
                for (int j = 0; j < kh; j++) {
                    for (int k = 0; k < kw; k++) {
                        int c = at(px, w, h, x + k - kw / 2, y + j - kh / 2);
                        float f = kernel[j * kw + k];
                        r += r(c) * f;
                        g += g(c) * f;
                        b += b(c) * f;
                    }
                }
                out[y * w + x] = mix(px[y * w + x], Math.round(r), Math.round(g), Math.round(b));
            }
        }
        return out;
    }

    // Mean of the (2rx+1) x (2ry+1) neighbourhood.
    private static int[] average(int[] px, int w, int h, int rx, int ry) {
        float[] kernel = new float[(2 * rx + 1) * (2 * ry + 1)];
        Arrays.fill(kernel, 1f / kernel.length);
        return convolve(px, w, h, kernel, 2 * rx + 1, 0);
    }

    // Each pixel takes the mean colour of the most frequent intensity level around it.
    private static int[] oil(int[] px, int w, int h, int radius, int levels) {
        int[] out = new int[px.length];
        int[] count = new int[levels];
        int[] sr = new int[levels], sg = new int[levels], sb = new int[levels];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Arrays.fill(count, 0);
                Arrays.fill(sr, 0);
                Arrays.fill(sg, 0);
                Arrays.fill(sb, 0);
                int best = 0;
                for (int j = -radius; j <= radius; j++) {
                    for (int k = -radius; k <= radius; k++) {
                        int c = at(px, w, h, x + k, y + j);
                        int level = lum(c) * (levels - 1) / 255;
                        count[level]++;
                        sr[level] += r(c);
                        sg[level] += g(c);
                        sb[level] += b(c);
                        if (count[level] > count[best]) {
                            best = level;
                        }
                    }
                }
                int n = count[best];
                out[y * w + x] = mix(px[y * w + x], sr[best] / n, sg[best] / n, sb[best] / n);
            }
        }
        return out;
    }

    private static int[] gray(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int v = lum(px[i]);
            out[i] = mix(px[i], v, v, v);
        }
        return out;
    }

    private static int at(int[] px, int w, int h, int x, int y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        return px[y * w + x];
    }

    private static int contrast(int c, float amount) {
        return (int) ((c - 128) * amount + 128);
    }

    private static int screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    private static int lum(int c) {
        return (r(c) * 299 + g(c) * 587 + b(c) * 114) / 1000;
    }

    private static int r(int c) {
        return (c >> 16) & 0xff;
    }

    private static int g(int c) {
        return (c >> 8) & 0xff;
    }

    private static int b(int c) {
        return c & 0xff;
    }

    // The alpha of source pixel c with the given channels, each clamped to 0..255.
    private static int mix(int c, int r, int g, int b) {
        return (c & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private static Bitmap result(int[] px, int w, int h) {
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
