/*
 * Stand-in for the app's REST backend, for local runs and tests: reads a multipart/form-data body.
 * Every part without a filename is a UTF-8 text field, whatever its Content-Type says.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern BOUNDARY = Pattern.compile(";\\s*boundary=(\"[^\"]+\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    static final class Part {
        final String filename, contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final Multipart EMPTY = new Multipart();
    private final Map<String, Part> parts = new LinkedHashMap<>();

    static Multipart parse(String contentType, byte[] body) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find())
            throw new Store.Failure(400, "multipart body without boundary");
        String boundary = b.group(1).replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Multipart result = new Multipart();
        // the first delimiter may start the body, without the CRLF before it
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + (body[pos] == '\r' ? delimiter.length : delimiter.length - 2);
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-')
                break;
            int headerEnd = indexOf(body, HEADER_END, start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + HEADER_END.length);
            if (next < 0)
                throw new Store.Failure(400, "truncated multipart body");
            String name = null, filename = null, type = null;
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0)
                    continue;
                String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
                if (key.equalsIgnoreCase("Content-Disposition")) {
                    Matcher n = NAME.matcher(value), f = FILENAME.matcher(value);
                    name = n.find() ? n.group(1) : null;
                    filename = f.find() ? f.group(1) : null;
                } else if (key.equalsIgnoreCase("Content-Type")) {
                    type = value;
                }
            }
            if (name != null)
                result.parts.put(name, new Part(filename, type, Arrays.copyOfRange(body, headerEnd + HEADER_END.length, next)));
            pos = next;
        }
        return result;
    }

    /** The text of a field, or null when the field is absent or is a file. */
    String text(String name) {
        Part p = parts.get(name);
        return p == null || p.filename != null ? null : new String(p.data, StandardCharsets.UTF_8);
    }

    Part file(String name) {
        Part p = parts.get(name);
        return p != null && p.filename != null ? p : null;
    }

    /** Each field's text, or a file's filename, in the order sent. */
    Map<String, String> fields() {
        Map<String, String> fields = new LinkedHashMap<>();
        parts.forEach((name, p) -> fields.put(name, p.filename != null ? p.filename : new String(p.data, StandardCharsets.UTF_8)));
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
