/*
 * Keeps the display size and orientation in static fields and derives, per instance, the x limits
 * of the non-edge band. setLCDSize() must come before an instance is built or resized, since
 * setEdgeSize() fixes the limits from the stored size; orientation is read on each call.
 */
package android.view;

class RegionInfo {
    private static int lcd_x, lcd_y;
    private static int lcdRatio;
    private static boolean isPortrait;

    //Valid region information.
    private int edgeSize;
    private int validX;
    private int validY;

    RegionInfo(int size) {
        setEdgeSize(size);
    }

    void setEdgeSize(int size) {
        edgeSize = size;
        validX = lcd_x - edgeSize;
        validY = lcd_y - edgeSize;
    }

    static void setLCDSize(int x, int y) {
        lcd_x = x;
        lcd_y = y;
        // Integer division, so a y of 0 throws ArithmeticException.
        lcdRatio = lcd_x/lcd_y;
    }

    static int getLCDRatio() {
        return lcdRatio;
    }

    static void setOrientation(boolean value) {
        isPortrait = value;
    }

    int getLeftEdgeRegion()   { return edgeSize; }
    int getRightEdgeRegion()  { return isPortrait ? validX : validY; }
    @Override
    public String toString() {
        return "LCD["+lcd_x+":"+lcd_y+"]"+
            " Edge["+getLeftEdgeRegion()+":"+getRightEdgeRegion()+"]";
    }
}
