/*
 * Decodes fixed-width fields, single-bit flags and unsigned or signed Exp-Golomb codes from a
 * BitStreamReader. After each read it writes a trace line to TraceSink holding the bit offset, the
 * field tag, the tracer's content and the decoded value.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class TracingBitReader extends BitStreamReader {


    public TracingBitReader(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    /**
     * Counts zero bits up to the first 1, then reads that many more bits. n zeros and suffix s
     * give 2^n - 1 + s, so 001 then 10 gives 3 + 2 = 5, and a leading 1 gives 0.
     */
    private int readExpGolombValue() throws IOException {
        int numZeros = 0;
        while (readBit() == 0) {
            numZeros++;
        }

        int value = 0;
        if (numZeros > 0) {
            value = (int) ((value - 1 + (1 << numZeros)) + readBits(numZeros));
        }
        return value;
    }

    public long readLoggedBits(int numBits, String tag) throws IOException {
        long value = readBits(numBits);
        logValue(tag, String.valueOf(value));
        return value;
    }

    public int readSignedExpGolomb(String tag) throws IOException {
        int value = readExpGolombValue();
        // Maps code values 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2: odd values become positive and even
        // values negative.
        int signedValue = ((value & 1) + (value >> 1)) * (-1) * ((-1) * 2 * (value & 1) + 1);
        logValue(tag, String.valueOf(signedValue));
        return signedValue;
    }

    public int readUnsignedExpGolomb(String tag) throws IOException {
        int value = readExpGolombValue();
        logValue(tag, String.valueOf(value));
        return value;
    }

    public void skipHeader() throws IOException {
        readBit();
        alignToByte();
    }

    public boolean readFlag(String tag) throws IOException {
        boolean flag = readBit() != 0;
        logValue(tag, flag ? "1" : "0");
        return flag;
    }

    public int readLoggedInt(int numBits, String tag) throws IOException {
        return (int) readLoggedBits(numBits, tag);
    }

    /**
     * The tag label, then the value printed in parentheses.
     */
    private void logValue(String tag, String value) {
        StringBuilder sb = new StringBuilder();
        String offset = String.valueOf(BitStreamReader.totalLength - tracer.getWidth());
        // Pads the offset after "@" to 8 characters; with longer offsets padding is negative and
        // none is added.
        int padding = 8 - offset.length();
        sb.append("@" + offset);
        for (int i = 0; i < padding; i++) {
            sb.append(' ');
        }
        sb.append(tag);
        // Pads so that the tracer text, appended next, ends at column 100.
        int columnPadding = 100 - sb.length() - tracer.getWidth();
        for (int i = 0; i < columnPadding; i++) {
            sb.append(' ');
        }
        sb.append(tracer).append(" " + "(" + value + ")");
        tracer.flush();
        TraceSink.write(sb.toString());
    }
}
