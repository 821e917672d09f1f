package fenvelin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * FileUtil's helpers (copyFile, saveBitmap) plus reading and writing text.
 */
public class FileUtils extends FileUtil {

    public static String readString(Reader reader) throws IOException {
        return readFully(reader);
    }

    /**
     * Writes the text as UTF-8 over the file.
     */
    public static void writeString(String text, File file) throws IOException {
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
