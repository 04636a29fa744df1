/*
 * Reads a JSON object from the folder given by the pelsato.dir system property, prints each
 * top-level value, then saves every entry as a serialized string in data.dat. Both loops walk the
 * same map: the first only prints, showing lists through Arrays.toString, and the second writes
 * one Java-serialized String per key, so data.dat must be read back with ObjectInputStream, not as
 * plain text.
 */
package pelsato;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JsonReader {
    public static void main(String[] args) {

        String[] tableNames = {
        		"assignment", 
        		"credentials", 
        		"grouppractice", 
        		"hospaffiliation", 
        		"physicians", 
        		"primaryspecialty", 
        		"secondaryspecialty",
                };
        String[] tablenums = {
        		"100", 
        		"101", 
        		"102", 
        		"103", 
        		"104", 
        		"105", 
        		"106",
                };

        String dir = System.getProperty("pelsato.dir", "/Users/devuser/Desktop/eclipse-workplace/physician_benchmark");
        String filePath = dir + "/Physicians_conflictGraphs.json"; // 替换为你的 JSON 文件路径
        String outputfile = dir + "/data.dat";
        ObjectMapper objectMapper = new ObjectMapper();
        try  {
        	// The output stream is opened before the JSON is read, so data.dat is created or
        	// truncated even when reading fails; both streams close when this block ends.
        	try (FileOutputStream fileOut = new FileOutputStream(outputfile);
                ObjectOutputStream out = new ObjectOutputStream(fileOut)) 
        	{
        		// 读取 JSON 文件并将其转换为 Map<String, Object>
        		Map<String, Object> data = objectMapper.readValue(new File(filePath), Map.class);

        		// 遍历 Map，并输出其中的数据
        		for (Map.Entry<String, Object> entry : data.entrySet()) {
        			String key = entry.getKey();
        			Object value = entry.getValue();
        			// 如果值是一个列表，转换为 Java 对象数组
        			if (value instanceof List) {
        				List<Object> valueList = (List<Object>) value;
        				Object[] valueArray = valueList.toArray();

        				System.out.println("value list : " + Arrays.toString(valueArray));
        			}
        				// 如果值不是列表，直接输出
        			else {
        				System.out.println("value : " + value);
        			}
        		}

        		for (String key : data.keySet()) {
        			Object value = data.get(key);
        			  // Each record is the key, a space and the value's toString, e.g. key a
        			  // holding the list [1,2] becomes the string "a [1, 2]".
        			  out.writeObject(key + " " + value);
        		}
        	}
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
