/*
 * Part of the application server stand-in: its user registry, the plain realm file of
 * "user: password[, role ...]" lines that the web container's BASIC and form logins read too.
 */
package appserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class UserRegistry {

    private static final Properties users = new Properties();

    public static void load(URL realm) throws IOException {
        try (InputStream in = realm.openStream()) {
            users.load(in);
        }
    }

    public static boolean check(String user, String password) {
        String entry = user == null ? null : users.getProperty(user);
        return entry != null && entry.split(",")[0].trim().equals(password);
    }
}
