/*
 * Tests that JsonReader.main reads the conflict-graph JSON file in the directory named by the
 * pelsato.dir system property, prints each array value, and serializes every entry into data.dat
 * as one string.
 */
package pelsato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

public class JsonReaderTest {
    @Test
    public void writesOneKeyValueStringPerEntry() throws Exception {
        // The pelsato.dir property must be set for the test run; the directory is created if
        // absent so this test can run first.
        Path dir = Files.createDirectories(Path.of(System.getProperty("pelsato.dir")));
        Files.writeString(dir.resolve("Physicians_conflictGraphs.json"), "{\"t1\":[\"t2\",\"t3\"],\"n\":5}");

        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            JsonReader.main(new String[0]);
        } finally {
            // Restoring the real stdout in finally keeps later tests printing normally even if
            // main throws.
            System.setOut(stdout);
        }

        // The array value is printed in list form, with brackets and comma-space separators.
        assertTrue(printed.toString("UTF-8").contains("value list : [t2, t3]"));
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dir.resolve("data.dat").toFile()))) {
            // Objects come back in the JSON's key order, each being the key, a space, then the
            // value's text; a number appears as plain digits.
            assertEquals("t1 [t2, t3]", in.readObject());
            assertEquals("n 5", in.readObject());
        }
    }
}
