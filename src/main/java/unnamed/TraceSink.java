package unnamed;

/**
 * Where the bit readers' trace lines go: the standard output.
 */
public class TraceSink {

    public static void write(String line) {
        System.out.println(line);
    }
}
