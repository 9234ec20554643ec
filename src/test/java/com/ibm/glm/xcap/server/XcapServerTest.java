/*
 * Tests the XCAP server over HTTP: whole documents, elements and attributes addressed by node
 * selectors, conditional requests, error bodies, permissions, rls-services with the directory,
 * usage records, and the group view that PUT documents produce. Most requests go through
 * TestServer.http as alice, by way of get and put. Each test works on the document of its own
 * user, u1 to u9, so that no test depends on another. sel builds the percent-encoded node selector
 * part of a URL, and doc builds the document part.
 */
package com.ibm.glm.xcap.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appserver.Settings;

import com.ibm.glm.TestServer;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.mbean.GlmConfigFactory;

import java.net.URI;
import java.net.http.HttpResponse;
import java.util.Iterator;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The XCAP server's jobs, over HTTP, through the started stand-in and a real LDAP server. */
class XcapServerTest {

    /**
     * Two lists: friends holds bob, with a display-name, and carol; work holds dave. The tests
     * select into it by name and by position.
     */
    static final String LISTS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<resource-lists xmlns=\"urn:ietf:params:xml:ns:resource-lists\">\n"
            + "  <list name=\"friends\">\n    <display-name>Friends</display-name>\n"
            + "    <entry uri=\"sip:bob@example.com\"><display-name>Bob</display-name></entry>\n"
            + "    <entry uri=\"sip:carol@example.com\"/>\n  </list>\n"
            + "  <list name=\"work\">\n    <entry uri=\"sip:dave@example.com\"/>\n  </list>\n"
            + "</resource-lists>\n";

    static String root;

    @BeforeAll
    static void start() throws Exception {
        Settings settings = TestServer.start();
        root = GlmConfigFactory.getGlmConfig().getXcapRootURL();
        // doc and the other URLs append straight to root, so it has to end in the context root
        // followed by a slash.
        assertTrue(root.endsWith(settings.get("xcap.contextRoot") + "/"));
    }

    /** A user's resource-lists document, one per test so that the tests stand alone. */
    static String doc(String user) {
        return root + "resource-lists/users/sip:" + user + "@example.com/index";
    }

    static String sel(String selector) {
        // Only brackets and double quotes are encoded. For example, list[@name="friends"] becomes
        // /~~/list%5b@name=%22friends%22%5d, while "+" and other characters are left as they are.
        return "/~~/" + selector.replace("[", "%5b").replace("]", "%5d").replace("\"", "%22");
    }

    static HttpResponse<String> get(String url, String... headers) throws Exception {
        // Extra headers are passed on as given; the tests list them as a name followed by its
        // value.
        return TestServer.http("GET", url, "alice@example.com", null, null, headers);
    }

    static HttpResponse<String> put(String url, String contentType, String body, String... headers) throws Exception {
        return TestServer.http("PUT", url, "alice@example.com", contentType, body, headers);
    }

    static String etag(HttpResponse<String> response) {
        // null when the response has no ETag.
        return response.headers().firstValue("ETag").orElse(null);
    }

    @Test
    void xcapCaps() throws Exception {
        // The global xcap-caps document lists the supported auids, resource-lists among them.
        HttpResponse<String> caps = get(root + "xcap-caps/global/index");
        assertEquals(200, caps.statusCode());
        assertTrue(caps.body().contains("<auid>resource-lists</auid>"));
    }

    @Test
    void putAndGetDocumentWithItsEtag() throws Exception {
        HttpResponse<String> created = put(doc("u1"), "application/resource-lists+xml", LISTS);
        assertEquals(201, created.statusCode());
        HttpResponse<String> read = get(doc("u1"));
        assertEquals(200, read.statusCode());
        // Nothing changes between the PUT and the GET, so both report the same ETag.
        assertEquals(etag(created), etag(read));
        // The comparison starts at the root element, so the XML declaration does not count; the
        // rest, indentation included, must come back exactly as stored.
        assertEquals(LISTS.substring(LISTS.indexOf("<resource-lists")).trim(), read.body().substring(read.body().indexOf("<resource-lists")).trim());
    }

    @Test
    void getElementAndAttribute() throws Exception {
        put(doc("u2"), "application/resource-lists+xml", LISTS);
        // Selects an element by attribute predicates on both the list and the entry.
        HttpResponse<String> entry = get(doc("u2") + sel("resource-lists/list[@name=\"friends\"]/entry[@uri=\"sip:bob@example.com\"]"));
        assertEquals("application/xcap-el+xml;charset=utf-8", entry.headers().firstValue("Content-Type").get());
        // The regex allows further attributes before uri, but the children must come back exactly
        // as stored, with no added whitespace.
        assertTrue(entry.body().matches("<entry [^>]*uri=\"sip:bob@example.com\"><display-name>Bob</display-name></entry>"), entry.body());
        // Selects an attribute by position: list[2] is work, and the body is the bare value.
        assertEquals("work", get(doc("u2") + sel("resource-lists/list[2]/@name")).body());
    }

    @Test
    void putElementAndAttributeThenDeleteElement() throws Exception {
        put(doc("u3"), "application/resource-lists+xml", LISTS);
        String erin = "resource-lists/list[@name=\"work\"]/entry[@uri=\"sip:erin@example.com\"]";
        // An element whose attribute stands on the next line keeps its line break.
        assertEquals(201, put(doc("u3") + sel(erin), "application/xcap-el+xml", "<entry\nuri=\"sip:erin@example.com\"/>").statusCode());
        // Renames the work list to office; the attribute already exists, so the answer is 200.
        assertEquals(200, put(doc("u3") + sel("resource-lists/list[2]/@name"), "application/xcap-att+xml", "office").statusCode());
        // After the rename, erin's selector has to name office.
        String office = erin.replace("work", "office");
        assertEquals(200, get(doc("u3") + sel(office)).statusCode());
        assertEquals(200, TestServer.http("DELETE", doc("u3") + sel(office), "alice@example.com", null, null).statusCode());
        // The deleted element is gone, so selecting it gives 404.
        assertEquals(404, get(doc("u3") + sel(office)).statusCode());
        // A "+" in a node selector is a plus, not a space.
        String tel = "resource-lists/list[@name=\"friends\"]/entry[@uri=\"tel:+12345\"]";
        assertEquals(201, put(doc("u3") + sel(tel), "application/xcap-el+xml", "<entry uri=\"tel:+12345\"/>").statusCode());
        // The PUT sent the plus raw and this GET sends it as %2B; both address the same entry,
        // which shows the raw plus was read as a plus.
        assertEquals(200, get(doc("u3") + sel(tel).replace("+", "%2B")).statusCode());
    }

    @Test
    void deleteDocument() throws Exception {
        put(doc("u4"), "application/resource-lists+xml", LISTS);
        assertEquals(200, TestServer.http("DELETE", doc("u4"), "alice@example.com", null, null).statusCode());
        // The deleted document is gone, so the GET gives 404.
        assertEquals(404, get(doc("u4")).statusCode());
    }

    @Test
    void rlsServicesAndTheDirectory() throws Exception {
        put(doc("u5"), "application/resource-lists+xml", LISTS);
        String rls = root + "rls-services/users/sip:u5@example.com/index";
        // The service refers to u5's friends list by an absolute document URL followed by a node
        // selector.
        String services = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rls-services xmlns=\"urn:ietf:params:xml:ns:rls-services\">\n"
                + "  <service uri=\"sip:u5-friends@example.com\">\n    <resource-list>" + doc("u5")
                + sel("resource-lists/list[@name=\"friends\"]") + "</resource-list>\n"
                + "    <packages><package>presence</package></packages>\n  </service>\n</rls-services>\n";
        assertEquals(201, put(rls, "application/rls-services+xml", services).statusCode());
        HttpResponse<String> read = get(rls);
        assertEquals("application/rls-services+xml;charset=utf-8", read.headers().firstValue("Content-Type").get());
        assertTrue(read.body().contains("<service uri=\"sip:u5-friends@example.com\">"));
        // The service's membership keeps its packages too, for a document rebuilt from the groups.
        GroupList groupList = GroupListFactory.getGroupList();
        String superAdmin = GlmConfigFactory.getGlmConfig().getSuperAdmin();
        URI service = URI.create("sip:u5-friends@example.com");
        // The super administrator's membership query finds the group that holds the service URI.
        URI index = groupList.queryGroupMembership(superAdmin, service)[0];
        // The packages of the service come back as the value of the ImsGlmXcap:RlsPackages
        // attribute, here "presence".
        assertEquals("presence", groupList.getGroup(superAdmin, index).getMember(service).getAttributeList()
                .getAttribute("ImsGlmXcap:RlsPackages").getValue());
        // u5's directory has to list the URLs of both documents written above.
        String directory = get(root + "org.openmobilealliance.xcap-directory/users/sip:u5@example.com/directory.xml").body();
        assertTrue(directory.contains("uri=\"" + doc("u5") + "\""), directory);
        assertTrue(directory.contains("uri=\"" + rls + "\""), directory);
    }

    @Test
    void conditionalRequests() throws Exception {
        // The ETag of the document as it now stands, used by the GET checks below.
        String tag = etag(put(doc("u6"), "application/resource-lists+xml", LISTS));
        // An If-Match tag that does not match the current one gives 412.
        assertEquals(412, put(doc("u6"), "application/resource-lists+xml", LISTS, "If-Match", "stale").statusCode());
        // A non-matching If-None-Match does not undo the If-Match failure.
        assertEquals(412, put(doc("u6"), "application/resource-lists+xml", LISTS, "If-Match", "stale", "If-None-Match", "other").statusCode());
        // If-None-Match with the current tag gives 304 on a GET.
        assertEquals(304, get(doc("u6"), "If-None-Match", tag).statusCode());
        // If-Match with the current tag lets the GET through.
        assertEquals(200, get(doc("u6"), "If-Match", tag).statusCode());
    }

    @Test
    void errors() throws Exception {
        put(doc("u7"), "application/resource-lists+xml", LISTS);
        // An unknown auid gives 404, and so does a missing document of a known auid.
        assertEquals(404, get(root + "no-such-auid/users/sip:u7@example.com/index").statusCode());
        assertEquals(404, get(root + "resource-lists/users/sip:u7@example.com/missing").statusCode());
        // Unclosed tags make the document malformed, which gives 409 with an xcap-error body.
        HttpResponse<String> malformed = put(doc("u7"), "application/resource-lists+xml", "<resource-lists><list>");
        assertEquals(409, malformed.statusCode());
        assertTrue(malformed.body().contains("<xcap-error xmlns=\"urn:ietf:params:xml:ns:xcap-error\""));
        String noUri = "<resource-lists xmlns=\"urn:ietf:params:xml:ns:resource-lists\"><list><entry/></list></resource-lists>";
        // An entry without its required uri attribute is reported as a schema-validation-error.
        assertTrue(put(doc("u7"), "application/resource-lists+xml", noUri).body().contains("<schema-validation-error/>"));
        String twice = "<resource-lists xmlns=\"urn:ietf:params:xml:ns:resource-lists\"><list name=\"x\"/><list name=\"x\"/></resource-lists>";
        HttpResponse<String> duplicate = put(doc("u7"), "application/resource-lists+xml", twice);
        assertEquals(409, duplicate.statusCode());
        // Two lists with the same name give 409, and the uniqueness-failure names the repeated
        // value "x".
        assertTrue(duplicate.body().contains("<uniqueness-failure><exists field=\"x\"/></uniqueness-failure>"), duplicate.body());
        // Only an administrator writes a global document.
        assertEquals(403, TestServer.http("PUT", root + "resource-lists/global/index", "bob@example.com", "application/resource-lists+xml", LISTS).statusCode());
        // An element PUT must say what it carries.
        assertEquals(415, put(doc("u7") + sel("resource-lists/list[1]/entry[3]"), null, "<entry uri=\"sip:x@example.com\"/>").statusCode());
    }

    @Test
    void requestsLeaveUsageRecords() throws Exception {
        get(root + "xcap-caps/global/index");
        // The count is taken after one GET, so that only the three requests below are measured.
        int before = TestServer.usageRecords();
        get(root + "xcap-caps/global/index");
        put(doc("u8"), "application/resource-lists+xml", LISTS);
        TestServer.http("DELETE", doc("u8"), "alice@example.com", null, null);
        // The GET, the PUT and the DELETE each add one record.
        assertEquals(before + 3, TestServer.usageRecords());
    }

    @Test
    void putGroupsAreVisibleThroughGroupList() throws Exception {
        // dave becomes u9dave, so that the URI belongs to this test alone and the query finds
        // exactly one group.
        put(doc("u9"), "application/resource-lists+xml", LISTS.replace("dave", "u9dave"));
        GroupList groupList = GroupListFactory.getGroupList();
        // Queried as the super administrator, so the groups of every owner are searched.
        URI[] groups = groupList.queryGroupMembership(GlmConfigFactory.getGlmConfig().getSuperAdmin(), URI.create("sip:u9dave@example.com"));
        assertEquals(1, groups.length);
        Iterator<?> members = groupList.getGroup("alice@example.com", groups[0]).getMemberURIs(false);
        assertEquals(URI.create("sip:u9dave@example.com"), members.next());
        assertFalse(members.hasNext());
    }
}
