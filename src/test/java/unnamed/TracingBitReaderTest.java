package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class TracingBitReaderTest {

    @Test
    public void readsFieldsFlagsAndExpGolombCodesWithOneTraceLineEach() throws Exception {
        // Header byte, then 101 | 1 | 00101 | 00100 010 011 00101 (se) | 1 (ue).
        byte[] bytes = {(byte) 0x80, (byte) 0xB2, (byte) 0x91, (byte) 0x32, (byte) 0xC0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            BitStreamReader.totalLength = 0;
            TracingBitReader reader = new TracingBitReader(new ByteArrayInputStream(bytes));
            reader.skipHeader();
            assertEquals(5, reader.readLoggedInt(3, "field"));
            assertTrue(reader.readFlag("flag"));
            assertEquals(4, reader.readUnsignedExpGolomb("ue"));
            assertEquals(2, reader.readSignedExpGolomb("se3"));
            assertEquals(1, reader.readSignedExpGolomb("se1"));
            assertEquals(-1, reader.readSignedExpGolomb("se2"));
            assertEquals(-2, reader.readSignedExpGolomb("se4"));
            assertEquals(0, reader.readUnsignedExpGolomb("zero"));
        } finally {
            System.setOut(stdout);
        }
        assertEquals(Arrays.asList("@8 field 101 (5)", "@11 flag 1 (1)", "@12 ue 00101 (4)", "@17 se3 00100 (2)", "@22 se1 010 (1)",
                "@25 se2 011 (-1)", "@28 se4 00101 (-2)", "@33 zero 1 (0)"), Arrays.asList(out.toString().replaceAll(" +", " ").split("\n")));
        for (String line : out.toString().split("\n")) {
            // Offset padded to 8 characters, bits ending at column 100.
            assertTrue(line, line.matches("@[\\d ]{8}\\S.*") && line.indexOf(" (") == 100);
        }
    }

    @Test
    public void bitReaderReadsAcrossByteBoundariesFromItsStartPosition() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{(byte) 0xFF, (byte) 0xAB, (byte) 0xCD, (byte) 0x6F});
        buffer.position(1);
        BitReader reader = new BitReader(buffer);
        assertEquals(24, reader.getBitsRemaining());
        assertEquals(0xA, reader.readBits(4));
        assertEquals(0xBC, reader.readBits(8));
        assertEquals(3, buffer.position());
        assertTrue(reader.readBoolean());
        assertEquals(5, reader.readBits(3));
        assertFalse(reader.readBoolean());
        assertEquals(0x6F, reader.readBits(7));
        assertEquals(4, buffer.position());
        assertEquals(0, reader.getBitsRemaining());
    }
}
