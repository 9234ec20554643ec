package com.ibm.glm.adminSelfCare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appserver.Settings;

import com.ibm.glm.TestServer;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One user's browser on the Pluto portal of the started stand-in: it logs in with the portal's
 * form login, keeps its session, and submits the forms of the portlet's page as a browser does.
 */
final class Portal {

    private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"[^>]*>(.*?)</form>", Pattern.DOTALL);
    private static final Pattern FIELD = Pattern.compile("<input\\b([^>]*)>|<select\\b([^>]*)>(.*?)</select>", Pattern.DOTALL);
    private static final Pattern OPTION = Pattern.compile("<option([^>]*)>([^<]*)");
    private static final Pattern ATTR = Pattern.compile("(\\w+)(?:=\"([^\"]*)\")?");

    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager())
            .followRedirects(HttpClient.Redirect.NORMAL).build();
    private final String base;
    /** The page last shown. */
    String page;

    Portal(String user, String password) throws Exception {
        Settings settings = TestServer.start();
        base = "http://" + settings.get("host") + ":" + settings.get("endpoint.WC_defaulthost");
        String portal = settings.get("portal.contextRoot");
        send(HttpRequest.newBuilder(URI.create(base + portal + "/portal")));
        send(form(portal + "/j_security_check", "j_username=" + enc(user) + "&j_password=" + enc(password)));
    }

    /** The portlet's part of the page, without its tags. */
    String text() {
        String body = page.substring(page.indexOf("<div class=\"body\">"));
        return body.replaceAll("<[^>]*>", " ").replaceAll("&nbsp;", " ").replaceAll("\\s+", " ");
    }

    /** The cells of the display row with the index given, without their tags. */
    String row(int index) {
        Matcher row = Pattern.compile("selectOption\" value=\"" + index + "\"[^>]*>(.*?)</tr>").matcher(page);
        assertTrue(row.find(), "no row " + index + " in " + text());
        return row.group(1).replaceAll("<[^>]*>", " ").trim().replaceAll("\\s+", " ");
    }

    /**
     * Clicks the named button: submits its form with the fields as shown, changed by the given
     * pairs of field (named without the portlet namespace) and value: the text of a field or a
     * select, the value of a radio button to choose, "on" or null to check or uncheck a box.
     */
    Portal click(String button, String... changes) throws Exception {
        Matcher form = FORM.matcher(page);
        do {
            assertTrue(form.find(), "no button " + button + " in " + text());
        } while (!form.group(2).contains("name=\"" + button + "\""));
        StringJoiner body = new StringJoiner("&");
        List<String> used = new ArrayList<>();
        Matcher field = FIELD.matcher(form.group(2));
        while (field.find()) {
            boolean select = field.group(2) != null;
            Map<String, String> a = attrs(field.group(select ? 2 : 1));
            String name = a.get("name"), type = a.getOrDefault("type", "text"), value = a.getOrDefault("value", type.equals("checkbox") ? "on" : "");
            boolean on = !type.matches("checkbox|radio|submit") || a.containsKey("checked") || name.equals(button);
            Matcher option = OPTION.matcher(select ? field.group(3) : "");
            for (boolean first = true; option.find(); first = false) {
                Map<String, String> o = attrs(option.group(1));
                value = first || o.containsKey("selected") ? o.getOrDefault("value", option.group(2)) : value;
            }
            for (int i = 0; i < changes.length; i += 2) {
                if (name.endsWith(changes[i])) {
                    used.add(changes[i]);
                    on = type.equals("radio") ? value.equals(changes[i + 1]) : changes[i + 1] != null;
                    value = type.matches("checkbox|radio") ? value : changes[i + 1];
                }
            }
            if (on) {
                body.add(enc(name) + "=" + enc(value));
            }
        }
        for (int i = 0; i < changes.length; i += 2) {
            assertTrue(used.contains(changes[i]), "no field " + changes[i] + " in the form of " + button);
        }
        send(form(form.group(1), body.toString()));
        return this;
    }

    private static Map<String, String> attrs(String tag) {
        Map<String, String> attrs = new HashMap<>();
        Matcher a = ATTR.matcher(tag);
        while (a.find()) {
            attrs.put(a.group(1), a.group(2) == null ? "" : a.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&"));
        }
        return attrs;
    }

    private HttpRequest.Builder form(String path, String body) {
        return HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body));
    }

    private void send(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode(), response.body());
        page = response.body();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
