/*
 * Tests that RandomCSVSelection.main copies the header of the physicians CSV in pelsato.dir into
 * 10data.csv, followed by a random tenth of its data rows.
 */
package pelsato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

public class RandomCSVSelectionTest {
    @Test
    public void writesHeaderAndATenthOfTheRows() throws Exception {
        Path dir = Files.createDirectories(Path.of(System.getProperty("pelsato.dir")));
        List<String> rows = new ArrayList<>();
        // 105 rows make a tenth 10.5, so the expected 10 shows the count is rounded down.
        for (int i = 0; i < 105; i++) {
            rows.add(i + ",name" + i);
        }
        List<String> input = new ArrayList<>(rows);
        input.add(0, "id,name");
        Files.write(dir.resolve("Physicians_11-12-2020.csv"), input);

        RandomCSVSelection.main(new String[0]);

        List<String> output = Files.readAllLines(dir.resolve("10data.csv"));
        assertEquals(11, output.size());
        assertEquals("id,name", output.get(0));
        List<String> selected = output.subList(1, output.size());
        // A set of size 10 proves no row was picked twice.
        assertEquals(10, new HashSet<>(selected).size());
        // Every picked line is an unchanged input row, and the header is not counted among them.
        assertTrue(rows.containsAll(selected));
    }
}
