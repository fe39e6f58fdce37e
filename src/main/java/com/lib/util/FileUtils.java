/*
 * Reads and writes UTF-8 text files line by line, deletes files and trims extensions; readLines
 * and writeLines work as a pair.
 */
package com.lib.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.common.base.util.Logger;

/** Small file helpers: text files of lines (the account's cache files), deleting, file names. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's lines, or null when it is missing or unreadable; {@code label} names it in the log. */
    public static String[] readLines(File file, String label) {
        // A missing file gives null, and so does a read error; an empty file gives an empty array.
        if (!file.exists()) {
            return null;
        }
        List<String> lines = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            Logger.log(e, "readLines " + label);
            // The error is logged under the label, and any lines already read are dropped.
            return null;
        }
        return lines.toArray(new String[0]);
    }

    public static void writeLines(String[] lines, File file, String label) throws IOException {
        // Overwrites the file. An IOException goes to the caller and skips the log line.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                // Null lines become empty ones, and every line ends with '\n', so readLines gives
                // back the same count.
                out.write(line == null ? "" : line);
                out.write('\n');
            }
        }
        Logger.log(5, "writeLines " + label + ": " + lines.length);
    }

    public static boolean deleteFile(String path) {
        // Null gives false, and so does a file that could not be deleted.
        return path != null && new File(path).delete();
    }

    /** "ride.gpx" gives "ride". */
    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves ".profile" whole, and "a.b.c" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
