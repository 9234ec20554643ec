/*
 * Part of the application server stand-in: its configuration, one plain settings file of
 * "key = value" lines (# starts a comment). The file is read again when it has changed since it
 * was last read. A change is written back into its own line, so the rest of the file stays as it is.
 */
package appserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Settings {

    /** The settings that ship with the main code, copied to the settings file when it is missing. */
    public static final String SHIPPED = "glm-settings.properties";

    private final Path file;

    private final Map<String, String> values = new LinkedHashMap<>();

    /** The modification time of the file when it was last read. */
    private FileTime read;

    public Settings(Path file) throws IOException {
        this.file = file;
        if (!Files.exists(file)) {
            try (InputStream in = Settings.class.getClassLoader().getResourceAsStream(SHIPPED)) {
                Files.createDirectories(file.toAbsolutePath().getParent());
                Files.copy(in, file);
            }
        }
    }

    /** Reads the file again when its modification time is not the one it had when last read. */
    private void read() {
        try {
            FileTime modified = Files.getLastModifiedTime(file);
            if (!modified.equals(read)) {
                values.clear();
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (!line.trim().startsWith("#") && eq > 0) {
                        values.put(line.substring(0, eq).trim(), unescape(line.substring(eq + 1).trim()));
                    }
                }
                read = modified;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path getFile() {
        return file;
    }

    public synchronized String get(String key) {
        read();
        return values.get(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(get(key));
    }

    /** The keys that start with the prefix, without it, in file order. */
    public synchronized List<String> keys(String prefix) {
        read();
        List<String> keys = new ArrayList<>();
        for (String key : values.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key.substring(prefix.length()));
            }
        }
        return keys;
    }

    /** Sets the values and writes each into its line of the file. */
    public synchronized void set(Map<String, String> changes) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int eq = line.indexOf('=');
            String key = eq > 0 && !line.trim().startsWith("#") ? line.substring(0, eq).trim() : null;
            if (key != null && changes.containsKey(key)) {
                lines.set(i, key + " = " + escape(changes.get(key)));
            }
        }
        Files.write(file, lines, StandardCharsets.UTF_8);
        values.putAll(changes);
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
    }

    private static String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                c = value.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
