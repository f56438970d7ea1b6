/*
 * Holds one RowBuffer per block and turns them into a scaled byte matrix. The constructor sizes
 * every buffer from the data block count, and callers reach a buffer through currentIndex and
 * current(). scale() then repeats each byte xScale times across and each buffer yScale times down,
 * with the row order reversed.
 */
package barcode;

import common.RowBuffer;

import java.lang.reflect.Array;

public final class BlockScaler {

    public final RowBuffer[] blocks;

    public final int rowSize;

    public final int blockCount;

    /**
     * This starts at -1, so current() throws until a caller sets it to a valid index.
     */
    public int currentIndex;

    public BlockScaler(int blockCount, int dataBlocks) {
        this.blocks = new RowBuffer[blockCount];

        for (int i = 0; i < this.blocks.length; i++) {
            this.blocks[i] = new RowBuffer(17 * (4 + dataBlocks) + 1, 3);
        }
        this.rowSize = dataBlocks * 17;
        this.blockCount = blockCount;
        this.currentIndex = -1;
    }


    public byte[][] scale(int xScale, int yScale) {
        byte[][] ret = (byte[][]) Array.newInstance(byte.class, this.blockCount * yScale, this.rowSize * xScale);
        int tmpHeight = this.blockCount * yScale;
        for (int row = 0; row < tmpHeight; row++) {
            int flippedRow = (tmpHeight - row) - 1;
            RowBuffer bitArray = this.blocks[row / yScale];
            int j = ((byte[]) bitArray.data).length * xScale;
            byte[] rowArray = new byte[j];
            for (int col = 0; col < j; col++) {
                rowArray[col] = ((byte[]) bitArray.data)[col / xScale];
            }
            ret[flippedRow] = rowArray;
        }
        return ret;
    }

    public RowBuffer current(){
        return blocks[currentIndex];
    }
}
