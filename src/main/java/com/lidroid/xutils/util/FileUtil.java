/*
 * Copies bytes from an InputStream either into a file or into memory for UTF-8 decoding. Both
 * paths use the shared copy helper, which reads in 8 KB chunks and closes the input stream whether
 * it finishes or fails. saveStreamAsFile also creates missing parent directories and closes its
 * own output stream.
 */
package com.lidroid.xutils.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * 把流写入文件, 需要时先建好上级目录; 写入失败只记日志
     */
    public static void saveStreamAsFile(InputStream in, File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                // If the directories cannot be made, the FileOutputStream constructor throws and
                // the catch below logs the error.
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ykLog.e("FileUtil", "saveStreamAsFile " + file + ": " + e);
        }
    }

    /**
     * 把整个流按 UTF-8 读成字符串
     */
    public static String InputStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
