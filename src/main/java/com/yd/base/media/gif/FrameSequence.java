/*
 * Parses GIF bytes into per-frame palettes and color indices, then composites frames into ARGB
 * pixels on demand. parse walks the blocks after the header and global color table. It carries
 * each graphic control extension's delay, disposal and transparent index into the next image
 * descriptor and then resets them. Each image's LZW data is decoded by lzw and reordered by
 * deinterlace when the interlace flag is set. drawFrame applies the previous frame's disposal
 * before drawing, so callers must draw indices in order from 0 with the same buffers.
 */
package com.yd.base.media.gif;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A decoded GIF: its canvas size, loop count and frames (color indices, LZW-decoded and
 * de-interlaced). Frames are composited one after the other by drawFrame.
 */
public class FrameSequence {

    /**
     * GIF disposal methods: 2 clears the frame's area to transparent, and 3 restores the canvas
     * from before the frame.
     */
    private static final int DISPOSE_BACKGROUND = 2;
    private static final int DISPOSE_PREVIOUS = 3;

    private final int width;
    private final int height;
    /** 0 means forever. */
    private int loopCount = 1;
    private final List<Frame> frames = new ArrayList<>();

    private static class Frame {
        /**
         * A transparent value of -1 never equals an index 0..255, so no pixel is skipped.
         */
        int x, y, w, h, delayMs, dispose, transparent = -1;
        int[] colors;
        byte[] indices;
    }

    private FrameSequence(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Null when the bytes are not a GIF with at least one frame.
     */
    public static FrameSequence decodeByteArray(byte[] data) {
        // Reading past the end of truncated data, or a frame without any color table, throws and
        // is reported as null.
        try {
            FrameSequence sequence = parse(data);
            return sequence.frames.isEmpty() ? null : sequence;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getDefaultLoopCount() {
        return loopCount;
    }

    public int getFrameDelay(int index) {
        return frames.get(index).delayMs;
    }

    /**
     * Draws frame index into pixels (width x height, ARGB). pixels must hold what was drawn for
     * index - 1; saved keeps the canvas for frames that restore to the previous one.
     */
    public void drawFrame(int index, int[] pixels, int[] saved) {
        if (index == 0) {
            Arrays.fill(pixels, 0);
        } else {
            Frame prev = frames.get(index - 1);
            if (prev.dispose == DISPOSE_BACKGROUND) {
                // The loops clamp the previous frame's rectangle to the canvas. Example: x=10,
                // w=20 on a canvas 25 wide clears columns 10..24 of each row.
                for (int row = Math.max(prev.y, 0); row < Math.min(prev.y + prev.h, height); row++) {
                    int start = row * width + Math.max(prev.x, 0);
                    Arrays.fill(pixels, start, row * width + Math.min(prev.x + prev.w, width), 0);
                }
            } else if (prev.dispose == DISPOSE_PREVIOUS) {
                System.arraycopy(saved, 0, pixels, 0, pixels.length);
            }
        }
        Frame frame = frames.get(index);
        // The snapshot is taken before this frame draws, so the next call can restore it.
        if (frame.dispose == DISPOSE_PREVIOUS) {
            System.arraycopy(pixels, 0, saved, 0, pixels.length);
        }
        for (int row = 0; row < frame.h; row++) {
            int y = frame.y + row;
            if (y < 0 || y >= height) continue;
            for (int col = 0; col < frame.w; col++) {
                int x = frame.x + col;
                int ci = frame.indices[row * frame.w + col] & 0xFF;
                // A pixel is skipped when it falls outside the canvas, is transparent, or indexes
                // past a short palette, such as index 7 with 4 colors. The earlier content stays
                // underneath.
                if (x < 0 || x >= width || ci == frame.transparent || ci >= frame.colors.length) continue;
                pixels[y * width + x] = frame.colors[ci];
            }
        }
    }

    private static int u16(byte[] d, int pos) {
        // Little-endian: bytes 0x2C, 0x01 give 300.
        return (d[pos] & 0xFF) | (d[pos + 1] & 0xFF) << 8;
    }

    private static int[] colorTable(byte[] d, int pos, int size) {
        int[] colors = new int[size];
        for (int i = 0; i < size; i++, pos += 3) {
            colors[i] = 0xFF000000 | (d[pos] & 0xFF) << 16 | (d[pos + 1] & 0xFF) << 8 | (d[pos + 2] & 0xFF);
        }
        return colors;
    }

    /** Skips data sub-blocks, returning the position after the terminator. */
    private static int skipBlocks(byte[] d, int pos) {
        while (d[pos] != 0) {
            pos += (d[pos] & 0xFF) + 1;
        }
        return pos + 1;
    }

    private static FrameSequence parse(byte[] d) {
        // The 13 bytes are the 6-byte signature plus the 7-byte logical screen descriptor. Width
        // is at offset 6, height at 8 and packed flags at 10.
        if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') {
            throw new IllegalArgumentException("not a gif");
        }
        FrameSequence seq = new FrameSequence(u16(d, 6), u16(d, 8));
        int packed = d[10] & 0xFF;
        int pos = 13;
        int[] global = null;
        if ((packed & 0x80) != 0) {
            // Bits 0-2 give 2^(n+1) entries: n=0 gives 2, and n=7 gives 256.
            int size = 2 << (packed & 7);
            global = colorTable(d, pos, size);
            pos += size * 3;
        }
        int delay = 0, dispose = 0, transparent = -1;
        while (pos < d.length) {
            int block = d[pos++] & 0xFF;
            if (block == 0x21) {
                int label = d[pos++] & 0xFF;
                if (label == 0xF9) {
                    // pos is the block-size byte, followed by flags, the delay in hundredths of a
                    // second, and the transparent index. The delay is multiplied by 10 to get ms.
                    int flags = d[pos + 1] & 0xFF;
                    dispose = (flags >> 2) & 7;
                    delay = u16(d, pos + 2) * 10;
                    transparent = (flags & 1) != 0 ? d[pos + 4] & 0xFF : -1;
                } else if (label == 0xFF && d[pos] == 11 && new String(d, pos + 1, 11).startsWith("NETSCAPE")
                        && d[pos + 12] >= 3 && d[pos + 13] == 1) {
                    // Layout: an 11-byte identifier, then a sub-block with id 1 holding the loop
                    // count, where 0 means forever.
                    seq.loopCount = u16(d, pos + 14);
                }
                // For these two labels the fixed first block is skipped by its length byte. Other
                // extensions are skipped from pos because they are also length-prefixed.
                pos = skipBlocks(d, pos + (label == 0xF9 || label == 0xFF ? (d[pos] & 0xFF) + 1 : 0));
            } else if (block == 0x2C) {
                Frame frame = new Frame();
                frame.x = u16(d, pos);
                frame.y = u16(d, pos + 2);
                frame.w = u16(d, pos + 4);
                frame.h = u16(d, pos + 6);
                int flags = d[pos + 8] & 0xFF;
                pos += 9;
                // A local color table, when present, replaces the global one for this frame only.
                frame.colors = global;
                if ((flags & 0x80) != 0) {
                    int size = 2 << (flags & 7);
                    frame.colors = colorTable(d, pos, size);
                    pos += size * 3;
                }
                int minCodeSize = d[pos++] & 0xFF;
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                while (d[pos] != 0) {
                    int len = d[pos] & 0xFF;
                    // The copy is clamped to the remaining bytes. If the terminator is missing,
                    // reading past the end throws and the whole decode returns null.
                    data.write(d, pos + 1, Math.min(len, d.length - pos - 1));
                    pos += len + 1;
                }
                pos++;
                byte[] indices = lzw(data.toByteArray(), minCodeSize, frame.w * frame.h);
                frame.indices = (flags & 0x40) != 0 ? deinterlace(indices, frame.w, frame.h) : indices;
                // A delay field of 0 or 1 hundredth becomes 100 ms; a field of 2 stays 20 ms.
                frame.delayMs = delay <= 10 ? 100 : delay;
                frame.dispose = dispose;
                frame.transparent = transparent;
                if (frame.colors == null) {
                    throw new IllegalArgumentException("no color table");
                }
                seq.frames.add(frame);
                // Resetting here means an image without its own control extension gets no
                // transparency, disposal 0 and the 100 ms delay.
                delay = 0;
                dispose = 0;
                transparent = -1;
            } else {
                break; // 0x3B trailer, or anything unknown
            }
        }
        return seq;
    }

    private static byte[] lzw(byte[] data, int minCodeSize, int pixelCount) {
        byte[] out = new byte[pixelCount];
        // Example: minCodeSize 2 gives clear code 4 and end code 5, codes start 3 bits wide, and
        // the first new code is 6.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int available = clear + 2;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int c = 0; c < clear && c < 4096; c++) {
            suffix[c] = (byte) c;
        }
        int old = -1, first = 0, bits = 0, datum = 0, pos = 0, op = 0;
        while (op < pixelCount) {
            while (bits < codeSize) {
                if (pos >= data.length) {
                    return out; // truncated data: the rest stays index 0
                }
                // Codes are packed least-significant bit first, so new bytes go above the bits
                // already held.
                datum |= (data[pos++] & 0xFF) << bits;
                bits += 8;
            }
            int code = datum & codeMask;
            datum >>>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                codeMask = (1 << codeSize) - 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            // Decoding stops at the end code or an undefined code. Pixels not yet written stay
            // index 0.
            if (code == end || code > available) {
                break;
            }
            if (old == -1) {
                out[op++] = suffix[code];
                old = first = code;
                continue;
            }
            int in = code, sp = 0;
            // The code being defined right now stands for the previous string plus its own first
            // index.
            if (code == available) {
                stack[sp++] = (byte) first;
                code = old;
            }
            while (code >= clear) {
                stack[sp++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[sp++] = (byte) first;
            if (available < 4096) {
                prefix[available] = (short) old;
                suffix[available] = (byte) first;
                available++;
                // The code width grows once the next free code needs another bit. Example: at
                // width 3 (mask 7), available reaching 8 gives width 4 and mask 15. At 4096
                // entries the table stops growing.
                if ((available & codeMask) == 0 && available < 4096) {
                    codeSize++;
                    codeMask += available;
                }
            }
            old = in;
            while (sp > 0 && op < pixelCount) {
                // The stack holds the string reversed, and output stops at the frame's pixel
                // count.
                out[op++] = stack[--sp];
            }
        }
        return out;
    }

    private static byte[] deinterlace(byte[] src, int w, int h) {
        byte[] dst = new byte[src.length];
        // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. With h=5, source rows land on rows 0, 4, 2, 1, 3.
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        int row = 0;
        for (int pass = 0; pass < 4; pass++) {
            for (int y = starts[pass]; y < h; y += steps[pass]) {
                System.arraycopy(src, row++ * w, dst, y * w, w);
            }
        }
        return dst;
    }
}
