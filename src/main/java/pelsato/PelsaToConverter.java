/*
 * Turns two conflict-graph JSON objects into integer-coded files: every top-level key and every
 * text value in either input gets a numeric code, the objects are rewritten with those codes, and
 * then they are flattened into .dat text. createHashMapFromJson must fill the shared static maps
 * before replaceKeysInJson and createJsonHashMap read them, which is why main runs the steps in
 * this order. The first graph becomes one line per key-element pair and the second one line per
 * key, and the code-to-string table is saved last.
 */
package pelsato;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

	//这个文件主要是将json文件转化成.dat
public class PelsaToConverter {
	/**
	 * Base folder for every input and output; set it with -Dpelsato.dir, otherwise the built-in
	 * path is used.
	 */
	public static String dir = System.getProperty("pelsato.dir", "/Users/devuser/Desktop/eclipse-workplace/physician_benchmark");
	public static String input1  = dir + "/medicale_ConflictGraph3.json";
	public static String input = dir + "/medicale_conflictGraph1.json";
	/**
	 * Code-to-string and string-to-code tables, filled only by createHashMapFromJson and read by
	 * every later step; each holds the inverse of the other.
	 */
	public static HashMap<Integer, String> keytovalue = new HashMap<>();
	public static HashMap<String, Integer> valuetokey = new HashMap<>();
    public static void main(String[] args) {

        // This path is the same as input, so the first graph's source file is replaced by its
        // coded form; outputFileName2 differs from input1 only in letter case.
        String outputFileName = dir + "/medicale_conflictGraph1.json"; 
        String outputFileName2 = dir + "/medicale_conflictGraph3.json"; 

      
        try {
            // 读取JSON文件
            ObjectMapper objectMapper = new ObjectMapper();
            File jsonFile = new File(input);
            JsonNode rootNode = objectMapper.readTree(jsonFile);
            File jsonFile1 = new File(input1);
            JsonNode rootNode1 = objectMapper.readTree(jsonFile1);
            // 创建hashmap
            createHashMapFromJson(rootNode,rootNode1);
            
            // 遍历 JSON 中的每个键值对并替换
      
            JsonNode modifiedJsonNode = replaceKeysInJson(rootNode, valuetokey);
            // Every top-level key was added to valuetokey above, so each key of both graphs is
            // replaced by its code here.
            JsonNode modifiedJsonNode1 = replaceKeysInJson(rootNode1, valuetokey);
            
             // 转换 JSON
            createJsonHashMap(modifiedJsonNode, valuetokey, outputFileName);
            // Each conversion reads back the file just written, so createJsonHashMap must run
            // first; the .dat file takes the JSON file's name.
            convertPelsaTo(outputFileName);
            createJsonHashMap(modifiedJsonNode1, valuetokey, outputFileName2);
            convertJsonToDatForNonbinary(outputFileName2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs in its own try, so the index file is written even if the conversion above failed,
        // holding whatever codes were assigned by then, possibly none.
        ObjectMapper objectMapper = new ObjectMapper();
        HashMap<Integer, String> jsonMap = new HashMap<>(keytovalue);
        try {
            File file = new File(dir + "/medicale_nonbinary_index.json");
            objectMapper.writeValue(file, jsonMap);
            System.out.println("HashMap 已保存为 JSON 文件。");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new object whose top-level field names are swapped for their codes, e.g. key "x"
     * coded 20 becomes "20"; unmapped names stay as they are, and values are reused without
     * recoding. The whole input node is printed first.
     */
    public static JsonNode replaceKeysInJson(JsonNode originalJsonNode, HashMap<String, Integer> keyReplacementMap) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode newJsonNode = mapper.createObjectNode(); // 创建新的JSON节点

        System.out.println(originalJsonNode);
        // 遍历原始 JSON 节点的字段并进行替换
        originalJsonNode.fields().forEachRemaining(entry -> {
            String originalKey = entry.getKey();
            Integer newKey = keyReplacementMap.get(originalKey);

            if (newKey != null) {
                // 如果存在映射，将原始键替换为新键，并添加到新的JSON节点中
                JsonNode value = entry.getValue();
                newJsonNode.set(newKey.toString(), value); // 新键是整数，转换为字符串
            } else {
                // 如果不存在映射，保留原始键
                newJsonNode.set(originalKey, entry.getValue());
            }
        });

        return newJsonNode;
    }

    /**
     * Reverse lookup: keeps only fields whose name is all digits and has an entry in resultMap,
     * setting the value to the decoded string, e.g. "20" with 20 -> "x" gives "20":"x"; every
     * other field is dropped.
     */
    public static JsonNode createNewJsonFromHashMap(HashMap<Integer, String> resultMap, JsonNode originalNode) {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode newNode = mapper.createObjectNode(); // 创建一个新的JSON节点

        // 遍历原始JSON节点中的每个属性
        originalNode.fields().forEachRemaining(entry -> {
            String key = entry.getKey(); // 获取键
            String value = key.matches("\\d+") ? resultMap.get(Integer.valueOf(key)) : null; // 根据键从HashMap中获取对应的值
            if (value != null) {
                newNode.put(entry.getKey(), value); // 将键和映射的值添加到新的JSON节点中
            }
        });

        return newNode; // 返回新的JSON节点
    }

    /**
     * Keeps only the array-valued fields, each element read as text and replaced by its integer
     * code when hashMap has it, else kept as a string, so a mapped "b" becomes 10 while unknown
     * text stays quoted.
     */
    public static void createJsonHashMap(JsonNode originalJsonNode, HashMap<String, Integer> hashMap, String outputFileName) throws IOException {
        // 创建一个新的 JSON 对象
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode newJsonNode = mapper.createObjectNode();

        // 遍历原始 JSON 对象
        Iterator<Map.Entry<String, JsonNode>> fieldsIterator = originalJsonNode.fields();
        while (fieldsIterator.hasNext()) {
            Map.Entry<String, JsonNode> entry = fieldsIterator.next();
            String fieldName = entry.getKey();
            JsonNode fieldValue = entry.getValue();

            // 检查字段值是否为数组类型
            if (fieldValue.isArray()) {
                // 创建新的数组节点
                ArrayNode newArray = mapper.createArrayNode();

                // 遍历数组中的每个元素
                for (JsonNode element : fieldValue) {
                    String elementValue = element.asText();

                    // 替换数组中的值
                    if (hashMap.containsKey(elementValue)) {
                        int newValue = hashMap.get(elementValue);
                        newArray.add(newValue);
                    } else {
                        newArray.add(elementValue);
                    }
                }

                // 将新的数组节点与字段名关联并添加到新的 JSON 对象中
                newJsonNode.set(fieldName, newArray);
            }
        }

        // 将新的 JSON 对象写入文件
        File outputFile = new File(outputFileName);
        mapper.writeValue(outputFile, newJsonNode);
    }



    /**
     * Pools the text values and top-level keys of both graphs into one set, so a string used as a
     * key in one place and a value in another gets a single code. Codes rise by 10 from 0, e.g.
     * three strings get 0, 10 and 20, in HashSet iteration order rather than file order; the
     * counter restarts at 0 on each call.
     */
    public static void createHashMapFromJson(JsonNode node1, JsonNode node2) {
        HashSet<String> ValueSet = new HashSet<>();
        
        int keyCounter = 0; // 从0开始递增

        extractValues(node1, ValueSet); 
        extractKeysFromJson(node1, ValueSet);

        extractValues(node2, ValueSet); 
        extractKeysFromJson(node2, ValueSet);
        
        // 遍历键 将键值对添加到HashMap中
        for (String value : ValueSet) {
            keytovalue.put(keyCounter, value);
            valuetokey.put(value, keyCounter);
            keyCounter += 10; // 递增键
        }
    }

    /**
     * Recurses through objects and arrays and collects only textual leaves; numbers, booleans and
     * nulls get no code, and field names are left to extractKeysFromJson.
     */
    private static void extractValues(JsonNode node, HashSet<String> ValueSet) {
        // 递归遍历 JSON 节点的值
        if (node.isObject()) {
            node.elements().forEachRemaining(childNode -> extractValues(childNode, ValueSet));
        } else if (node.isArray()) {
            node.elements().forEachRemaining(childNode -> extractValues(childNode, ValueSet));
        } else if (node.isTextual()) {
            ValueSet.add(node.asText()); // 将文本值添加到集合中
        }
    }

    /**
     * Reads only top-level names; nested object keys are not collected, and a non-object node
     * yields none.
     */
    public static void extractKeysFromJson(JsonNode jsonNode, HashSet<String> keySet) {
        // 遍历 JSON 对象的键
        Iterator<String> fieldNames = jsonNode.fieldNames();
        while (fieldNames.hasNext()) {
            String key = fieldNames.next();
            keySet.add(key); // 将键添加到集合中
        }
    }

    /**
     * Writes one line "key element" for each array element, e.g. "0":[10,20] gives the lines "0
     * 10" and "0 20"; an empty array or a non-array field writes nothing.
     */
    public static void convertPelsaTo(String jsonFileName) throws IOException {
        String datFileName = jsonFileName.replace(".json", ".dat");

        // 读取JSON文件
        ObjectMapper objectMapper = new ObjectMapper();
        File jsonFile = new File(jsonFileName);
        JsonNode rootNode = objectMapper.readTree(jsonFile);

        // 创建BufferedWriter以写入.dat文件
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(datFileName)))
        {
            // 遍历JSON对象的属性
            Iterator<Map.Entry<String, JsonNode>> fields = rootNode.fields();
            while (fields.hasNext())
            {
                Map.Entry<String, JsonNode> entry = fields.next();
                String key = entry.getKey();
                JsonNode valueNode = entry.getValue();

                // 如果属性是数组，则迭代数组的元素
                if (valueNode.isArray())
                {
                    for (JsonNode element : valueNode) 
                    {
                    	// 获取元素值并将其写入.dat文件
                        String value = element.asText();
                        writer.write(key + " " + value);
                        writer.newLine(); // 换行
                    }
                }
            }
        } 
    }
	/**
	 * Writes one line per array field, the key followed by all its elements separated by spaces,
	 * e.g. "0":[10,20] gives "0 10 20"; trim drops the trailing space, and an empty array still
	 * yields a line holding only the key.
	 */
	public static void convertJsonToDatForNonbinary(String jsonFileName) throws IOException {
		 String datFileName = jsonFileName.replace(".json", ".dat");
		
		 // 读取JSON文件
		 ObjectMapper objectMapper = new ObjectMapper();
		 File jsonFile = new File(jsonFileName);
		 JsonNode rootNode = objectMapper.readTree(jsonFile);
		
		 // 创建BufferedWriter以写入.dat文件
		 try (BufferedWriter writer = new BufferedWriter(new FileWriter(datFileName)))
		 {
			 // 遍历JSON对象的属性
			 Iterator<Map.Entry<String, JsonNode>> fields = rootNode.fields();
			 while (fields.hasNext())
			 {
				 Map.Entry<String, JsonNode> entry = fields.next();
				 String key = entry.getKey();
				 JsonNode valueNode = entry.getValue();
				
				 // 如果属性是数组，则把数组的所有元素写在同一行
				 if (valueNode.isArray())
				 {
					 StringBuilder lineBuilder = new StringBuilder();
					 lineBuilder.append(key).append(" "); // 添加键
					 for (JsonNode element : valueNode)
					 {
						 String value = element.asText();
						 lineBuilder.append(value).append(" "); // 添加元素值
					 }
					 writer.write(lineBuilder.toString().trim()); // 写入一行，去除末尾空格
					 writer.newLine(); // 换行
				 }
			 }
		 }
		};

}
