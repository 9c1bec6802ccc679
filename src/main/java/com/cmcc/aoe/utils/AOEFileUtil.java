package com.cmcc.aoe.utils;

import android.content.Context;

import com.cmcc.aoe.debugger.AOEDebugger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the SDK: saving pushed pages and notes, zipping the log folder for upload.
 */
public class AOEFileUtil {

    public static void saveFileByte(Context context, String content, String path, boolean append) {
        saveFileByte(context, content.getBytes(Charset.forName("UTF-8")), path, append);
    }

    public static void saveFileByte(Context context, byte[] data, String path, boolean append) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            AOEDebugger.e("AOEFileUtil", "saveFileByte: cannot make " + dir);
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
        } catch (IOException e) {
            AOEDebugger.e("AOEFileUtil", "saveFileByte e: " + e);
        } finally {
            close(out);
        }
    }

    /**
     * @return the file's bytes, or null when it cannot be read
     */
    public static byte[] readFileByte(Context context, String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            copy(in, bout);
            return bout.toByteArray();
        } catch (IOException e) {
            AOEDebugger.e("AOEFileUtil", "readFileByte e: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Zips a file, or every file of a folder, into zipPath.
     */
    public static void zipFile(File src, String zipPath) {
        File[] files = src.isDirectory() ? src.listFiles() : new File[] { src };
        ZipOutputStream zip = null;
        try {
            zip = new ZipOutputStream(new FileOutputStream(zipPath));
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    zip.putNextEntry(new ZipEntry(files[i].getName()));
                    InputStream in = new FileInputStream(files[i]);
                    try {
                        copy(in, zip);
                    } finally {
                        close(in);
                    }
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            AOEDebugger.e("AOEFileUtil", "zipFile e: " + e);
        } finally {
            close(zip);
        }
    }

    /**
     * GZIP-compresses data.
     */
    public static byte[] zipByte(byte[] data) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bout);
        gzip.write(data);
        gzip.close();
        return bout.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                AOEDebugger.e("AOEFileUtil", "close e: " + e);
            }
        }
    }
}
