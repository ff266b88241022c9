/*
 * Writes a two-entry map's toString text to a fixed file, reads the first line back and prints it.
 * This is a plain text round trip, not object serialization. main must call write before reader,
 * because both use the same path and reader only sees what write left there. Errors in either step
 * are printed and never thrown, so a failed write still lets the read run.
 */
package com.example.linqishipin_dajishi;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class XuLieHua_Yu_FanXuLieHua_CanKao_WenJian {
    /**
     * Absolute Windows path shared by write and reader; it only works where that folder exists.
     */
    private static String filePath = "C://Users//Administrator//Desktop//b.txt";

    public static void main(String[] args) {
        write();
        String str = reader();
        System.out.println("序列号后"+str);
    }

    private static String reader() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            // The finally block still closes the reader after this line's value is taken; map text
            // has no line breaks, so one line holds it all.
            return reader.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading threw, so main then prints the label followed by
        // null.
        return null;
    }

    private static void write() {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(filePath));
            // HashMap.toString gives text such as {name=张三, age=11}, but the entry order is not
            // fixed.
            Map map = new HashMap();
            map.put("name", "张三");
            map.put("age", 11);
            System.err.println("序列号前"+map.toString());
            writer.write(map.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    // Closing flushes the buffer; if it were skipped, the file could stay empty.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
