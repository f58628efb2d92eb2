package by.calterio.contamination.util;

public record RGBAColor(int r, int g, int b, int a) {

    /**
     * Alpha is always written as 255, whatever a holds. Channels outside 0..255 spill into their
     * neighbours.
     */
    public int toInt() {
        int ri = r;
        int gi = g;
        int bi = b;
        int ai = 255;

        return (ai << 24) | (ri << 16) | (gi << 8) | bi;
    }

    /**
     * Reads packed ARGB: 0x80FF0000 gives r 255, g 0, b 0, a 128.
     */
    public static RGBAColor fromInt(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8)  & 0xFF;
        int b =  color        & 0xFF;
        int a = (color >> 24) & 0xFF;

        return new RGBAColor(r, g, b, a);
    }
}
