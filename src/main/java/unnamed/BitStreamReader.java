package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads MSB-first bits from an InputStream. Every bit read is counted in totalLength and kept in
 * tracer until the element it belongs to is logged.
 */
public class BitStreamReader {
    /**
     * Bits read so far by all readers.
     */
    public static long totalLength;
    protected final Tracer tracer = new Tracer();
    private final InputStream inputStream;
    private int currentByte;
    private int bitIndex;

    public BitStreamReader(InputStream inputStream) throws IOException {
        this.inputStream = inputStream;
        nextByte();
    }

    public int readBit() throws IOException {
        if (currentByte == -1) {
            throw new EOFException();
        }
        int bit = (currentByte >> (7 - bitIndex)) & 1;
        totalLength++;
        tracer.append(bit);
        if (++bitIndex == 8) {
            nextByte();
        }
        return bit;
    }

    public long readBits(int numBits) throws IOException {
        long value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | readBit();
        }
        return value;
    }

    /**
     * Skips the rest of the current byte; the skipped bits belong to no element, so the tracer is
     * emptied.
     */
    public void alignToByte() throws IOException {
        if (bitIndex > 0) {
            totalLength += 8 - bitIndex;
            nextByte();
        }
        tracer.flush();
    }

    private void nextByte() throws IOException {
        currentByte = inputStream.read();
        bitIndex = 0;
    }

    /**
     * The bits of the element being read, as '0' and '1' characters.
     */
    public static class Tracer {
        private final StringBuilder bits = new StringBuilder();

        void append(int bit) {
            bits.append(bit);
        }

        public int getWidth() {
            return bits.length();
        }

        public void flush() {
            bits.setLength(0);
        }

        @Override
        public String toString() {
            return bits.toString();
        }
    }
}
