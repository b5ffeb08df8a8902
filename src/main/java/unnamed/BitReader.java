/*
 * Reads big-endian bit fields from a ByteBuffer, counting bits from the position the buffer had at
 * construction. After each read the buffer's position moves to the first byte not yet touched, so
 * a partly read byte counts as consumed.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BitReader {
    private ByteBuffer buffer;
    int startPosition;
    int bitOffset;

    public BitReader(ByteBuffer buffer) {
        this.buffer = buffer;
        startPosition = buffer.position();
    }

    public boolean readBoolean() {
        return readBits(1) == 1;
    }

    public int getBitsRemaining() {
        return (buffer.limit() - startPosition) * 8 - bitOffset;
    }

    /**
     * Example: with bitOffset 3 and numBits 4, the byte is shifted left 3 and masked to drop the
     * bits already read, then shifted right 4, which leaves bits 3 to 6. A read that crosses a
     * byte end recurses on its two parts.
     */
    public int readBits(int numBits) {
        int firstByte = buffer.get(startPosition + bitOffset / 8);
        if (firstByte < 0) {
            firstByte += 256;
        }
        int bitsUntilNextByte = 8 - bitOffset % 8;
        int result;
        if (numBits <= bitsUntilNextByte) {
            result = (firstByte << bitOffset % 8 & 0xFF) >> (bitOffset % 8 + (bitsUntilNextByte - numBits));
            bitOffset += numBits;
        } else {
            // Value spans a byte boundary: read the rest of this byte, then the remaining bits
            int numBitsSecond = numBits - bitsUntilNextByte;
            int firstChunk = readBits(bitsUntilNextByte);
            int secondChunk = readBits(numBitsSecond);
            result = (firstChunk << numBitsSecond) + secondChunk;
        }
        ((Buffer) buffer).position(startPosition + (int) Math.ceil((double) bitOffset / 8));
        return result;
    }


}
