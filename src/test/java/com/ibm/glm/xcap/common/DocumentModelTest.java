/*
 * Checks that the resource-lists, rls-services and xcap-directory models can load a client's
 * document and save it back unchanged. Each test parses an XML text into the model and asserts a
 * few values, including attributes from a foreign namespace, which land in an anyAttribute
 * sequence. It then saves the model and compares the result with the input. Both texts first pass
 * through canonical, so indentation does not count but every element, attribute and text does. Two
 * of the loads go through a resource factory after registering the package, while rls-services
 * uses its util's own load.
 */
package com.ibm.glm.xcap.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import commonj.sdo.Sequence;

import ietf.params.xml.ns.resource.lists.EntryType;
import ietf.params.xml.ns.resource.lists.ListType1;
import ietf.params.xml.ns.resource.lists.impl.ListsPackageImpl;
import ietf.params.xml.ns.resource.lists.util.ListsResourceFactoryImpl;
import ietf.params.xml.ns.resource.lists.util.ListsResourceUtil;
import ietf.params.xml.ns.rls.services.ServiceType;
import ietf.params.xml.ns.rls.services.util.ServicesResourceUtil;
import oma.params.xml.ns.xcap.directory.impl.DirectoryPackageImpl;
import oma.params.xml.ns.xcap.directory.util.DirectoryResourceFactoryImpl;
import oma.params.xml.ns.xcap.directory.util.DirectoryResourceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

/** Each XCAP document model loads a client's document, extension attributes included, and saves it back. */
class DocumentModelTest {

    @Test
    void resourceListsRoundTrip() throws Exception {
        // The input covers a nested list, external, entry-ref, foreign attributes, a foreign
        // element and a non-ASCII display name, all of which must survive the round trip.
        String xml = """
            <resource-lists xmlns="urn:ietf:params:xml:ns:resource-lists" xmlns:x="urn:example:ext">
              <list name="friends" x:color="blue">
                <display-name xml:lang="en">Friends</display-name>
                <list name="close"><entry uri="sip:carol@example.com"/></list>
                <external anchor="http://xcap.example.com/resource-lists/users/sip:bob@example.com/index"/>
                <entry uri="sip:zoe@example.com" x:since="2006"><display-name>Zoë</display-name></entry>
                <entry uri="sip:bob@example.com"/>
                <entry-ref ref="resource-lists/users/sip:bob@example.com/index/~~/resource-lists/list%5b1%5d/entry%5b1%5d"/>
                <x:note>kept</x:note>
              </list>
              <list name="work"/>
            </resource-lists>
            """;
        ListsPackageImpl.init(); // registers the namespace that the load looks up
        // load returns the first root object of the resource, and here that object is the
        // resource-lists document root.
        ietf.params.xml.ns.resource.lists.DocumentRoot root = (ietf.params.xml.ns.resource.lists.DocumentRoot)
                load(new ListsResourceFactoryImpl(), xml);
        // Only the top-level lists count: friends and work. The list close sits inside friends.
        List lists = root.getResourceLists().getList();
        assertEquals(2, lists.size());
        // The first direct entry of friends is zoe, since carol sits inside the nested list close.
        EntryType zoe = (EntryType) ((ListType1) lists.get(0)).getEntry().get(0);
        // x:since belongs to a foreign namespace, so it appears in the anyAttribute sequence at
        // index 0 rather than as a typed property.
        Sequence extension = zoe.getAnyAttribute();
        assertEquals("since", extension.getProperty(0).getName());
        assertEquals("2006", extension.getValue(0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ListsResourceUtil.getInstance().save(root, out);
        String saved = out.toString(StandardCharsets.UTF_8);
        // The saved text must start with a UTF-8 declaration and keep Zoë as a character rather
        // than an escape.
        assertTrue(saved.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") && saved.contains("Zoë"), saved);
        assertEquals(canonical(xml), canonical(saved));
    }

    @Test
    void rlsServicesRoundTrip() throws Exception {
        String xml = """
            <rls-services xmlns="urn:ietf:params:xml:ns:rls-services"
                xmlns:rl="urn:ietf:params:xml:ns:resource-lists" xmlns:x="urn:example:ext">
              <service uri="sip:friends@example.com" x:prio="1">
                <resource-list>http://xcap.example.com/resource-lists/users/sip:joe@example.com/index/~~/resource-lists/list%5b@name=%22l1%22%5d</resource-list>
                <packages><package>presence</package><package>reg</package></packages>
              </service>
              <service uri="sip:marketing@example.com">
                <list name="marketing">
                  <rl:display-name>Marketing</rl:display-name>
                  <rl:entry uri="sip:joe@example.com"/>
                  <rl:entry uri="sip:sudhir@example.com" x:role="lead"/>
                </list>
                <packages><package>presence</package></packages>
              </service>
            </rls-services>
            """;
        // The util's load takes the stream directly; no package init is called before it.
        ietf.params.xml.ns.rls.services.DocumentRoot root = ServicesResourceUtil.getInstance()
                .load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        List services = root.getRlsServices().getService();
        assertEquals(2, services.size());
        ServiceType friends = (ServiceType) services.get(0);
        assertEquals("sip:friends@example.com", friends.getUri());
        // x:prio is the only foreign attribute on the first service, so its value "1" is at index
        // 0.
        assertEquals("1", friends.getAnyAttribute().getValue(0));
        // The marketing service's inline list holds two rl:entry elements.
        assertEquals(2, ((ServiceType) services.get(1)).getList().getEntry().size());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ServicesResourceUtil.getInstance().save(root, out);
        assertEquals(canonical(xml), canonical(out.toString(StandardCharsets.UTF_8)));
    }

    @Test
    void xcapDirectoryRoundTrip() throws Exception {
        String xml = """
            <xcap-directory xmlns="urn:oma:xml:xdm:xcap-directory" xmlns:x="urn:example:ext">
              <folder auid="resource-lists">
                <entry uri="http://xcap.example.com/resource-lists/users/sip:joe@example.com/index" etag="e1" x:owner="joe"/>
                <entry uri="http://xcap.example.com/resource-lists/users/sip:joe@example.com/work" etag="e2"
                    last-modified="2006-08-25T16:24:08Z" size="42"/>
              </folder>
              <folder auid="rls-services"><error-code>404</error-code></folder>
            </xcap-directory>
            """;
        DirectoryPackageImpl.init(); // registers the namespace that the load looks up
        oma.params.xml.ns.xcap.directory.DocumentRoot root = (oma.params.xml.ns.xcap.directory.DocumentRoot)
                load(new DirectoryResourceFactoryImpl(), xml);
        // Both folders load, including the rls-services folder that has only an error-code.
        assertEquals(2, root.getXcapDirectory().getFolder().size());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DirectoryResourceUtil.getInstance().save(root, out);
        assertEquals(canonical(xml), canonical(out.toString(StandardCharsets.UTF_8)));
    }

    /**
     * The URI only names the resource, because the content comes from the stream; no load options
     * are passed.
     */
    private static Object load(Resource.Factory factory, String xml) throws Exception {
        Resource resource = factory.createResource(URI.createURI("document.xml"));
        resource.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
        return resource.getContents().get(0);
    }

    /** The document as namespace-aware DOM, written out without the whitespace between elements. */
    private static String canonical(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Node document = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // Blank text is removed before serializing, so input and saved output can differ in
        // indentation and still compare equal.
        stripBlankText(document);
        StringWriter writer = new StringWriter();
        // An identity transformer writes the DOM as text, in the same way for both sides of the
        // comparison.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }

    private static void stripBlankText(Node node) {
        for (Node child = node.getFirstChild(); child != null; ) {
            // The next sibling is read first because removing child detaches it, after which its
            // getNextSibling would no longer lead on.
            Node next = child.getNextSibling();
            // Only whitespace-only text nodes are removed; text such as "Friends" stays, and every
            // other node is searched recursively.
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().isBlank()) {
                node.removeChild(child);
            } else {
                stripBlankText(child);
            }
            child = next;
        }
    }
}
