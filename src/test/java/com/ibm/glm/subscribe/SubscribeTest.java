/*
 * Tests SIP subscriptions to users' XCAP documents end to end. A typical test writes a
 * resource-lists document through XCAP as alice, subscribes with the shared client, and checks the
 * final status and the Subscription-State and xcap-diff body of the NOTIFYs. Each test uses its
 * own user, s1 to s7, so the documents do not overlap. Because every test shares one client and
 * its NOTIFY queue, several tests end their subscription and take the last NOTIFY before they
 * finish.
 */
package com.ibm.glm.subscribe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appserver.Settings;

import com.ibm.glm.TestServer;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.util.PermissionConstants;

import java.net.URI;
import java.net.http.HttpResponse;

import javax.sip.message.Request;
import javax.sip.message.Response;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** SIP subscriptions to the users' documents, over UDP, through the started stand-in and XCAP. */
class SubscribeTest {

    /**
     * Both lists and the rls-services URL append straight to this value, so it is expected to end
     * with a slash.
     */
    static String root;

    /**
     * Shared by all tests, together with its queue of NOTIFYs.
     */
    static SipClient client;

    @BeforeAll
    static void start() throws Exception {
        // Starts the server once; its settings give the SIP host and port that the client sends
        // to.
        Settings settings = TestServer.start();
        root = GlmConfigFactory.getGlmConfig().getXcapRootURL();
        client = new SipClient(settings.get("sip.host"), settings.getInt("sip.port"));
    }

    static String lists(String user) {
        return root + "resource-lists/users/sip:" + user + "@example.com/index";
    }

    /** An XCAP request as alice; the response's ETag, or its status when it has none. */
    static String xcap(String method, String url, String contentType, String body) throws Exception {
        HttpResponse<String> response = TestServer.http(method, url, "alice@example.com", contentType, body);
        // A successful PUT gives its ETag, which can be compared with the etag in a NOTIFY; a
        // response without an ETag gives its status, e.g. "409".
        return response.headers().firstValue("ETag").orElse(String.valueOf(response.statusCode()));
    }

    static String putLists(String user) throws Exception {
        return xcap("PUT", lists(user), "application/resource-lists+xml",
                "<resource-lists xmlns=\"urn:ietf:params:xml:ns:resource-lists\"><list name=\"friends\">"
                        + "<entry uri=\"sip:" + user + "-bob@example.com\"/></list></resource-lists>");
    }

    static String document(String user) {
        return "ua-profile;document=\"users/sip:" + user + "@example.com/index\"";
    }

    static String state(Request notify) {
        // The header's toString includes its name and a line end; trimming and cutting the prefix
        // leave only the value, such as "active".
        return notify.getHeader("Subscription-State").toString().trim().substring("Subscription-State: ".length());
    }

    static String body(Request notify) {
        // Decodes the raw body with the platform's default charset.
        return new String(notify.getRawContent());
    }

    @Test
    void subscribeToADocumentGetsANotifyWithItsEtag() throws Exception {
        // The ETag of this PUT is the new-etag that the first NOTIFY should carry.
        String etag = putLists("s1");
        assertEquals(200, client.subscribe("alice@example.com", "sip:s1@example.com", document("s1"), 3600).getStatusCode());
        Request notify = client.nextNotify(10);
        assertEquals("active", state(notify));
        // substring(14) removes the 14 characters of "Content-Type: ".
        assertEquals("application/xcap-diff+xml", notify.getHeader("Content-Type").toString().trim().substring(14));
        assertTrue(body(notify).contains("new-etag=\"" + etag + "\""), body(notify));
        assertTrue(body(notify).contains("doc-selector=\"resource-lists/users/sip:s1@example.com/index\""), body(notify));
        // Ending the subscription and taking its last NOTIFY keeps that NOTIFY out of the shared
        // queue for later tests.
        client.resubscribe(document("s1"), 0);
        client.nextNotify(10);
    }

    @Test
    void subscribeWithoutADocumentFindsItThroughRlsServices() throws Exception {
        putLists("s2");
        xcap("PUT", root + "rls-services/users/sip:s2@example.com/index", "application/rls-services+xml",
                "<rls-services xmlns=\"urn:ietf:params:xml:ns:rls-services\"><service uri=\"sip:s2-friends@example.com\">"
                        + "<resource-list>" + lists("s2") + "/~~/resource-lists/list%5b@name=%22friends%22%5d</resource-list>"
                        + "</service></rls-services>");
        assertEquals(200, client.subscribe("alice@example.com", "sip:s2-friends@example.com", "ua-profile", 3600).getStatusCode());
        assertTrue(body(client.nextNotify(10)).contains("doc-selector=\"resource-lists/users/sip:s2@example.com/index\""));
        client.resubscribe("ua-profile", 0);
        client.nextNotify(10);
    }

    @Test
    void putAndDeleteOfTheDocumentSendNotifies() throws Exception {
        // The ETag of the first PUT should reappear as previous-etag once the second PUT is
        // notified.
        String first = putLists("s3");
        client.subscribe("alice@example.com", "sip:s3@example.com", document("s3"), 3600);
        client.nextNotify(10);
        Thread.sleep(1500); // changes of one domain are notified at most once a notification interval
        String second = putLists("s3");
        Request update = client.nextNotify(10);
        assertEquals("active", state(update));
        assertTrue(body(update).contains("new-etag=\"" + second + "\""), body(update));
        // The update NOTIFY links the two versions: previous-etag from the first PUT and new-etag
        // from the second.
        assertTrue(body(update).contains("previous-etag=\"" + first + "\""), body(update));
        Thread.sleep(1500);
        xcap("DELETE", lists("s3"), null, null);
        // Quotes are removed so that the check passes whether or not the reason is quoted.
        assertEquals("terminated;reason=noresource", state(client.nextNotify(10)).replace("\"", ""));
    }

    @Test
    void refreshAndUnsubscribe() throws Exception {
        putLists("s4");
        client.subscribe("alice@example.com", "sip:s4@example.com", document("s4"), 3600);
        client.nextNotify(10);
        // A refresh within the dialog, using the To tag from the first 200, and answered 200 as
        // well.
        assertEquals(200, client.resubscribe(document("s4"), 1800).getStatusCode());
        assertEquals("active", state(client.nextNotify(10)));
        Response end = client.resubscribe(document("s4"), 0);
        assertEquals(200, end.getStatusCode());
        // An expiry of 0 ends the subscription with reason timeout.
        assertEquals("terminated;reason=timeout", state(client.nextNotify(10)).replace("\"", ""));
    }

    @Test
    void subscriptionExpires() throws Exception {
        putLists("s5");
        // 60 s is the Min-Expires that errors checks for, and the wait below allows 90 s for the
        // expiry to arrive.
        client.subscribe("alice@example.com", "sip:s5@example.com", document("s5"), 60);
        client.nextNotify(10);
        // The subscription lasts its minute; then the container expires it.
        assertEquals("terminated;reason=timeout", state(client.nextNotify(90)).replace("\"", ""));
    }

    @Test
    void errors() throws Exception {
        putLists("s6");
        // An event package other than ua-profile is refused with 489.
        assertEquals(489, client.subscribe("alice@example.com", "sip:s6@example.com", "presence", 3600).getStatusCode());
        // 30 s is under the minimum, so the answer is 423 with Min-Expires 60.
        Response brief = client.subscribe("alice@example.com", "sip:s6@example.com", document("s6"), 30);
        assertEquals(423, brief.getStatusCode());
        assertEquals("60", brief.getHeader("Min-Expires").toString().trim().substring("Min-Expires: ".length()));
        // A document selector naming a user who has no document gives 404.
        assertEquals(404, client.subscribe("alice@example.com", "sip:s6@example.com", document("nobody"), 3600).getStatusCode());
        // A telephone number in To is looked up as a service like a SIP URI.
        assertEquals(404, client.subscribe("alice@example.com", "tel:+15550100", "ua-profile", 3600).getStatusCode());
        // bob may read alice's list but not subscribe to it.
        GroupList groupList = GroupListFactory.getGroupList();
        URI friends = groupList.queryGroupMembership("alice@example.com", URI.create("sip:s6-bob@example.com"))[0];
        // Gives bob only query permission on alice's friends group.
        groupList.setGroupAccess("alice@example.com", "bob@example.com", friends, PermissionConstants.QUERY_PERMISSION);
        assertEquals(403, client.subscribe("bob@example.com", "sip:s6@example.com", document("s6"), 3600).getStatusCode());
    }

    @Test
    void aNotifyAnswered481EndsTheSubscription() throws Exception {
        putLists("s7");
        // Reset in finally because later tests use the same client.
        client.notifyAnswer = 481;
        try {
            client.subscribe("alice@example.com", "sip:s7@example.com", document("s7"), 3600);
            assertEquals("active", state(client.nextNotify(10)));
            // The subscriber is dropped with a last NOTIFY, and later changes reach it no more.
            assertEquals("terminated;reason=timeout", state(client.nextNotify(10)).replace("\"", ""));
            // Waits out the notification interval, as in putAndDeleteOfTheDocumentSendNotifies.
            Thread.sleep(1500);
            putLists("s7");
            // No NOTIFY within 3 s shows that the dropped subscriber no longer hears about
            // changes.
            assertNull(client.nextNotify(3));
        } finally {
            client.notifyAnswer = 200;
        }
    }
}
