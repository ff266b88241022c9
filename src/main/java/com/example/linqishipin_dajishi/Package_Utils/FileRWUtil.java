/*
 * Saves and loads whole text files in a CaChe folder at the root of external storage, using the
 * given name plus ".txt". When storage is not mounted, writing returns at once and reading returns
 * null. Both methods create the folder and an empty file when they are missing, so reading a name
 * that was never written gives "" rather than an error.
 */
package com.example.linqishipin_dajishi.Package_Utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileRWUtil {
    public static void WriteTxtFile(String FileName, String content) {
        //没装存储卡直接退出
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();//获得根目录
        File dir = new File(strPath, "CaChe");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // For the name "log" the file becomes root/CaChe/log.txt.
        FileName = FileName + ".txt";
        File file = new File(dir, FileName);
        try {
            // A failure to create the file is ignored here; FileWriter below then tries to create
            // it itself and prints its exception on failure.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
        }

        try {
            // FileWriter without the append flag truncates, so each call replaces the file's
            // previous content.
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static String ReadTextFile(String FileName) {
        //没装存储卡直接退出
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();//获得根目录
        File dir = new File(strPath, "CaChe");
        if (!dir.exists()) {
            dir.mkdir();
        }
        FileName = FileName + ".txt";
        File file = new File(dir, FileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {

        }

        FileReader fr = null;
        BufferedReader br = null;
        StringBuilder sb = null;
        try {
            fr = new FileReader(file);//先判断文件在不在
            sb = new StringBuilder();
            br = new BufferedReader(fr);
            int c;
            // Read character by character, so line breaks come back as they were written.
            while ((c = br.read()) != -1) {
                sb.append((char) c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {//关闭流
            if (br != null) {
                try {
                    // Closing the BufferedReader also closes the FileReader it wraps.
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // sb stays null only when the FileReader could not be opened. A failure mid-read still
        // returns the characters read so far.
        if (sb == null){
            return "";
        }
        else{
            return sb.toString();
        }




    }



}
