/*
 * Tests PelsaToConverter. main finds both medicale conflict-graph files despite their differing
 * capitalisation, gives every name one id shared across files, writes an id-to-name index, and
 * writes a .dat per graph. The helper tests cover name-to-id replacement, the pair-per-line and
 * line-per-key .dat formats, and the reverse mapping from ids to names.
 */
package pelsato;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class PelsaToConverterTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void givesEveryNameOneSharedIdAndWritesBothGraphs() throws Exception {
        Path dir = Files.createDirectories(Path.of(System.getProperty("pelsato.dir")));
        Files.writeString(dir.resolve("medicale_conflictGraph1.json"), "{\"a\":[\"b\"],\"b\":[\"a\",\"c\"]}");
        Files.writeString(dir.resolve("medicale_ConflictGraph3.json"), "{\"c\":[\"a\",\"d\"],\"d\":[]}");

        PelsaToConverter.main(new String[0]);

        // The index is keyed by id text with names as values, so it is inverted to look up each
        // name's id.
        Map<String, String> index = mapper.readValue(dir.resolve("medicale_nonbinary_index.json").toFile(), Map.class);
        Map<String, String> id = new HashMap<>();
        index.forEach((key, name) -> id.put(name, key));
        assertEquals(Set.of("a", "b", "c", "d"), id.keySet());
        // Four distinct names give ids 0, 10, 20 and 30. Which name gets which id is not fixed, so
        // the assertions below go through the id map.
        assertEquals(List.of("0", "10", "20", "30"), index.keySet().stream().sorted().toList());

        // Graph 1 is written one "key neighbour" pair per line, e.g. b with [a, c] gives two
        // lines.
        assertEquals(List.of(id.get("a") + " " + id.get("b"), id.get("b") + " " + id.get("a"), id.get("b") + " " + id.get("c")),
                Files.readAllLines(dir.resolve("medicale_conflictGraph1.dat")));
        // Graph 3 is written one line per key followed by all its neighbours; d's empty list
        // leaves its id alone on a line.
        assertEquals(List.of(id.get("c") + " " + id.get("a") + " " + id.get("d"), id.get("d")),
                Files.readAllLines(dir.resolve("medicale_conflictGraph3.dat")));
    }

    @Test
    public void keepsOnlyArraysAndWritesEmptyArraysByWriter() throws Exception {
        Path dir = Files.createDirectories(Path.of(System.getProperty("pelsato.dir")));
        String json = dir.resolve("rules.json").toString();
        // The numeric 5 in the array is matched through its text "5", so it becomes 20.
        HashMap<String, Integer> ids = new HashMap<>(Map.of("a", 10, "5", 20));

        // The non-array entry "2" is dropped, while the unknown name "x" stays as a string.
        PelsaToConverter.createJsonHashMap(mapper.readTree("{\"1\":[\"a\",\"x\",5],\"2\":\"plain\",\"3\":[]}"), ids, json);
        assertEquals(mapper.readTree("{\"1\":[10,\"x\",20],\"3\":[]}"), mapper.readTree(Path.of(json).toFile()));

        PelsaToConverter.convertPelsaTo(json);
        // The empty array under "3" produces no pair lines.
        assertEquals(List.of("1 10", "1 x", "1 20"), Files.readAllLines(dir.resolve("rules.dat")));
        PelsaToConverter.convertJsonToDatForNonbinary(json);
        // The second conversion overwrites rules.dat and keeps "3" as a bare key line.
        assertEquals(List.of("1 10 x 20", "3"), Files.readAllLines(dir.resolve("rules.dat")));
    }

    @Test
    public void turnsIdsBackIntoNames() throws Exception {
        HashMap<Integer, String> names = new HashMap<>(Map.of(0, "t1", 10, "t2"));
        JsonNode graph = mapper.readTree("{\"0\":[10],\"10\":[0],\"20\":[],\"x\":[]}");

        // Only keys whose integer is in the names map survive: "20" is unmapped and "x" is not a
        // number.
        assertEquals(mapper.readTree("{\"0\":\"t1\",\"10\":\"t2\"}"), PelsaToConverter.createNewJsonFromHashMap(names, graph));
    }
}
