/*
 * Holds a colour as four 0 to 255 channels and converts it to and from a packed ARGB int.
 */
package by.calterio.contamination.util;

public record RGBAColor(int r, int g, int b, int a) {

    public int toInt() {
        return (255 << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Example: 0x80FF0000 gives r 255, g 0, b 0 and a 128.
     */
    public static RGBAColor fromInt(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8)  & 0xFF;
        int b =  color        & 0xFF;
        int a = (color >> 24) & 0xFF;

        return new RGBAColor(r, g, b, a);
    }
}
