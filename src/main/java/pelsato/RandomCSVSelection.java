/*
 * Copies the header and a random tenth of the data rows of a CSV file into a new file, picking
 * rows without repeats by shuffling them.
 */
package pelsato;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomCSVSelection {
    public static void main(String[] args) {
        String dir = System.getProperty("pelsato.dir", "/Users/devuser/Desktop/eclipse-workplace/physician_benchmark");
        String inputFileName = dir + "/Physicians_11-12-2020.csv"; // 输入文件名
        String outputFileName = dir + "/10data.csv"; // 输出文件名
        double selectionPercentage = 0.1; // 选取比例

        try {
            selectRandomRows(inputFileName, outputFileName, selectionPercentage);
            System.out.println("已生成新的CSV文件.");
        } catch (IOException e) {
            e.printStackTrace();
            System.err.println("处理文件时出错: " + e.getMessage());
        }
    }

    public static void selectRandomRows(String inputFileName, String outputFileName, double percentage) throws IOException {
        // 读取CSV文件
        List<String> lines = new ArrayList<>();
        // Holds the whole file in memory, with the header at index 0.
        try (BufferedReader br = new BufferedReader(new FileReader(inputFileName))) {
            String header = br.readLine(); // 读取标题行
            lines.add(header);
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        }

        // 计算要选择的行数
        int totalLines = lines.size() - 1; // 忽略标题行
        // The cast truncates, e.g. 25 data rows at 0.1 give 2 selected rows.
        int selectedLines = (int) (totalLines * percentage);

        // 随机打乱行数据
        Collections.shuffle(lines.subList(1, lines.size()));

        // 写入新的CSV文件
        try (FileWriter writer = new FileWriter(outputFileName)) {
            // Only the sublist from index 1 was shuffled, so the header stays at index 0, and
            // indices 0 through selectedLines write the header plus selectedLines random rows,
            // e.g. 1000 rows give the header and 100 rows.
            for (int i = 0; i <= selectedLines; i++) {
                writer.write(lines.get(i) + "\n");
            }
        }
    }
}
