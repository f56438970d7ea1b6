package common;

/**
 * One row of module bytes (data is a byte[] of the row's width) and the write position in it.
 */
public final class RowBuffer {
    public final Object data;
    public final int moduleWidth;
    public int position;

    public RowBuffer(int width, int moduleWidth) {
        this.data = new byte[width];
        this.moduleWidth = moduleWidth;
    }
}
