/*
 * Reads character streams into strings. copyStream pumps a Reader into a Writer through a
 * fixed-size buffer until end of stream, and readToString wraps an InputStream with the platform
 * default charset and collects it through copyStream.
 */
package app.permission;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtils {
    public static final void copyStream(Reader reader, Writer writer, int bufSize) throws IOException {
        char[] buffer = new char[bufSize];

        int length;
        while((length = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, length);
        }

    }

    public static final String readToString(InputStream in) throws IOException {
        StringWriter strw = null;

        String result;
        try {
            // available() only sizes the StringWriter's initial capacity, and 0 or less falls back
            // to 16; the InputStream itself is not closed here.
            int len = in.available();
            if(len <= 0) {
                len = 16;
            }

            strw = new StringWriter(len);
            copyStream(new InputStreamReader(in), strw, 1024);
            result = strw.toString();
        } finally {
            if(strw != null) {
                try {
                    strw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }
}
