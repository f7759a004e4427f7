package vitaly.turina.weatherapi.util;

import android.util.Base64;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    // Tries to gzip a string and return the result as a base64-encoded string
    public static String compress(String str) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // Uses the platform default charset, as IOUtils.toString in decompress does. Both
            // sides must agree, or non-ASCII text changes on the round trip.
            gzip.write(str.getBytes());
            // Closing finishes the gzip stream and writes its trailer, so out must be read only
            // after this line.
            IOUtils.closeQuietly(gzip);
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        }
        catch (IOException e) {
            e.printStackTrace();
            // Callers get null, not an exception, when compression fails.
            return null;
        }
    }

    /**
     * Tries to parse a base64-encoded gzip as a string
     * @param str A base64-encoded gzip-compressed string
     * @return A normal, uncompressed string
     */
    public static String decompress(String str) {
        GZIPInputStream in = null;
        try {
            byte[] compressedByteArray = Base64.decode(str, Base64.DEFAULT);
            in = new GZIPInputStream(new ByteArrayInputStream(compressedByteArray));
            return IOUtils.toString(in);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // in stays null when the gzip header fails to parse, because the constructor throws
            // before the assignment.
            if (in != null) {
                IOUtils.closeQuietly(in);
            }
        }
        return null;
    }
}
