/*
 * Unit tests of four shared rules: the reversible password encoding behind the "{xor}" prefix, a
 * change notification rebuilt from its own message text, the wording of a user exception, and
 * string comparison under the case setting. No server is needed; the one configuration used comes
 * from a dynamic proxy.
 */
package com.ibm.glm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.notification.GlmChangeNotification;
import com.ibm.glm.util.Encoder;
import com.ibm.glm.util.GlmComparator;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The rules of the shared utilities that the settings, the notifications and the messages rest on. */
class CoreRulesTest {

    @Test
    void xorPasswordRoundTrip() throws Exception {
        // As GLMConfigServiceSessionBean stores a password and reads it back.
        String stored = "{xor}" + Encoder.enc("s3cret pass");
        // The stored form hides the plain text, and the prefix is stripped before decoding, since
        // only the part after it is encoded.
        assertFalse(stored.contains("s3cret"));
        assertEquals("s3cret pass", Encoder.dec(stored.substring("{xor}".length())));
        // A password longer than one line of base64 survives the line breaks of the encoding.
        String longPassword = "0123456789".repeat(8);
        // Eight repeats of ten digits give an 80-character password, which must come back
        // unchanged.
        assertEquals(longPassword, Encoder.dec(Encoder.enc(longPassword)));
    }

    @Test
    void changeNotificationMessageIsParsedBack() {
        GlmChangeNotification sent = new GlmChangeNotification("alice.users.example.com", "tag1", "tag2");
        // The receiver rebuilds the notification from the message text alone, so each field
        // checked below must survive that text.
        GlmChangeNotification received = new GlmChangeNotification(sent.getMessage());
        assertEquals(GlmChangeNotification.TYPE_CHANGE_NOTIFICATION, received.getType());
        assertEquals("alice.users.example.com", received.getDomain());
        assertEquals("tag1", received.getETagOld());
        assertEquals("tag2", received.getETagNew());
        assertFalse(received.isDelete());

        // A null new tag marks a delete, and it comes back as null after the round trip.
        GlmChangeNotification delete = new GlmChangeNotification(
                new GlmChangeNotification("bob.users.example.com", "tag3", null).getMessage());
        assertEquals("bob.users.example.com", delete.getDomain());
        assertEquals("tag3", delete.getETagOld());
        assertNull(delete.getETagNew());
        assertTrue(delete.isDelete());
    }

    @Test
    void userExceptionTextComesFromItsBundle() {
        GlmUserException e = new GlmUserException("GROUP_NOT_FOUND", new String[] {"glmgroup:friends@a.example.com"});
        assertEquals("GROUP_NOT_FOUND", e.getMsgID());
        // Only the shape is checked: an uppercase code ending in E, a colon, then the argument
        // somewhere after it, with its dots escaped in the pattern.
        assertTrue(e.getMessage().matches("^[A-Z0-9]+E: .*glmgroup:friends@a\\.example\\.com.*"), e.getMessage());
    }

    @Test
    void comparatorFollowsTheCaseSetting() {
        GlmConfig insensitive = config(false);
        assertTrue(GlmComparator.equals(insensitive, "Sip:Alice@Example.com", "sip:alice@example.com"));
        assertTrue(GlmComparator.equals(insensitive, null, null));
        assertFalse(GlmComparator.equals(insensitive, null, "x"));
        Set<String> set = new HashSet<>();
        GlmComparator.add(insensitive, set, "ABC");
        GlmComparator.add(insensitive, set, "abc");
        // The second add is dropped as a case-insensitive duplicate, and the spelling added first
        // is the one kept.
        assertEquals(Set.of("ABC"), set);

        GlmConfig sensitive = config(true);
        assertNotEquals(true, GlmComparator.equals(sensitive, "Alice", "alice"));
        // Under the sensitive setting "abc" differs from the "ABC" already held, so the set grows
        // to two.
        GlmComparator.add(sensitive, set, "abc");
        assertEquals(2, set.size());
    }

    private static GlmConfig config(boolean caseSensitive) {
        // The proxy answers every method call with caseSensitive, so a GlmConfig method with a
        // non-boolean return type would throw ClassCastException if the code under test called it.
        return (GlmConfig) Proxy.newProxyInstance(GlmConfig.class.getClassLoader(), new Class[] {GlmConfig.class},
                (proxy, method, args) -> caseSensitive);
    }
}
