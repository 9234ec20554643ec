/*
 * Exercises the group-list API against a running server: one GroupList from GroupListFactory,
 * fetched once after the server starts, serves every test, and the tests mostly use their own
 * owners and user domains so their groups do not meet. The helpers turn strings into URI arrays,
 * drain iterators into lists for equality checks, and assert that a call throws GlmException with
 * an expected message ID. The GroupList and the repository behind it are static, so groups and
 * admins created by one test remain for the ones that run after it.
 */
package com.ibm.glm.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.glm.TestServer;
import com.ibm.glm.common.beans.AttributeBean;
import com.ibm.glm.common.beans.SubscriptionBean;
import com.ibm.glm.common.impl.SubscriptionImpl;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.notification.GlmChangeNotification;
import com.ibm.glm.notification.GlmNotificationManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.NotificationListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Each job of the group-list API, through GroupListFactory, against the in-memory LDAP server. */
class GroupListTest {

    /**
     * Filled once in start and shared by every test; nothing is cleaned up between tests.
     */
    static GroupList gl;
    /**
     * Read from the configuration rather than written out, so the tests follow whatever identity
     * the settings name as super administrator.
     */
    static String superAdmin;
    /**
     * The configured anybody identity; a global group's ACL is expected to hold it next to its
     * creator.
     */
    static String anybody;

    @BeforeAll
    static void start() throws Exception {
        // Started before the factory and configuration are asked for anything below.
        TestServer.start();
        gl = GroupListFactory.getGroupList();
        superAdmin = GlmConfigFactory.getGlmConfig().getSuperAdmin();
        anybody = GlmConfigFactory.getGlmConfig().getAnybodyIdentity();
    }

    /**
     * Accepts strings and URIs alike by going through toString, so a group URI returned by
     * createGroup can sit beside literal sip: or tel: addresses in one array; no arguments give an
     * empty array.
     */
    static URI[] uris(Object... uris) {
        URI[] ret = new URI[uris.length];
        for (int i = 0; i < uris.length; i++) {
            ret[i] = URI.create(uris[i].toString());
        }
        return ret;
    }

    /**
     * Drains the iterator from its current position, so results can be compared with List.of or
     * Set.copyOf; the iterator is used up afterwards.
     */
    static List<Object> list(Iterator<?> it) {
        List<Object> ret = new ArrayList<>();
        it.forEachRemaining(ret::add);
        return ret;
    }

    /**
     * assertThrows also accepts subclasses of GlmException; the exception is returned so a caller
     * can check its message text as well.
     */
    static GlmException fails(String msgId, Executable call) {
        GlmException e = assertThrows(GlmException.class, call);
        assertEquals(msgId, e.getMsgID());
        return e;
    }

    @Test
    void createsUserGlobalAndAutoNamedGroups() throws Exception {
        // The domain given gets .example.com appended, and the URI takes the form
        // glmgroup:name@domain.
        assertEquals(URI.create("glmgroup:friends@alice.users.example.com"),
                gl.createGroup("alice", "friends", "alice.users", false));
        // With the last flag true, a name already taken gets a number appended, so the second
        // friends becomes friends1 instead of failing.
        assertEquals(URI.create("glmgroup:friends1@alice.users.example.com"),
                gl.createGroup("alice", "friends", "alice.users", true));
        URI news = gl.createGroup(superAdmin, "news", "global", false);
        assertEquals(URI.create("glmgroup:news@global.example.com"), news);
        // The creator administers a global group and anybody may query it.
        AccessControlList acl = gl.getGroup("carol", news).getAccessControlList();
        assertEquals(Set.of(superAdmin, anybody), Set.copyOf(list(acl.getIdentities())));
        // 1 | 2 is 3; the exact bit set is asserted, so any extra permission for the creator would
        // fail this line.
        assertEquals(1 | 2, acl.getPermissions(superAdmin));
    }

    @Test
    void queriesGroupURIsAndMembership() throws Exception {
        URI work = gl.createGroup("bob", "work", "bob.users", false);
        URI gym = gl.createGroup("bob", "gym", "bob.users", false);
        gl.addMembers("bob", work, uris("sip:zed@example.com"));
        // Both groups come back in an order the test does not rely on, hence the comparison as
        // sets.
        assertEquals(Set.of(work, gym), Set.of(gl.queryGroupURIs("bob", null, "*", "bob.users", false, 2)));
        // The pattern gy* matches only gym, so a single-element list is compared.
        assertEquals(List.of(gym), List.of(gl.queryGroupURIs("bob", null, "gy*", "bob.users", true, 2)));
        // An identity with no access to the domain gets an empty array rather than an exception.
        assertEquals(0, gl.queryGroupURIs("carol", null, "*", "bob.users", false, 2).length);
        // The reverse lookup: the groups in which the given URI is a direct member.
        assertEquals(List.of(work), List.of(gl.queryGroupMembership("bob", URI.create("sip:zed@example.com"))));
    }

    @Test
    void getsGroupWithMembersAndSubGroups() throws Exception {
        URI team = gl.createGroup("carl", "team", "carl.users", false);
        URI sub = gl.createGroup("carl", "sub", "carl.users", false);
        gl.addMembers("carl", sub, uris("sip:s1@example.com"));
        gl.addMembers("carl", team, uris("sip:m1@example.com", sub));
        Group group = gl.getGroup("carl", team);
        // With false only direct individual members are listed; the subgroup URI is not among them
        // but comes from getSubGroupURIs.
        assertEquals(List.of(uris("sip:m1@example.com")), list(group.getMemberURIs(false)));
        assertEquals(List.of(sub), list(group.getSubGroupURIs(false)));
        // With true the subgroup's members are expanded after the group's own, and this order is
        // asserted.
        assertEquals(List.of(uris("sip:m1@example.com", "sip:s1@example.com")), list(group.getMemberURIs(true)));
        assertFalse(group.getMember(URI.create("sip:m1@example.com")).isMemberAGroup());
        assertTrue(group.getSubGroup(sub).isMemberAGroup());
        // The portlet asks getMember first and turns to getSubGroup on MEMBER_NOT_FOUND.
        fails("MEMBER_NOT_FOUND", () -> group.getMember(sub));
    }

    @Test
    void addsAndDeletesIndividualAndGroupMembers() throws Exception {
        URI pals = gl.createGroup("dana", "pals", "dana.users", false);
        URI other = gl.createGroup("dana", "other", "dana.users", false);
        // One call can add sip and tel addresses and a group URI together.
        gl.addMembers("dana", pals, uris("sip:x@example.com", "tel:+15550100", other));
        // A delete removes an individual member and a subgroup alike.
        gl.deleteMembers("dana", pals, uris("sip:x@example.com", other));
        Group group = gl.getGroup("dana", pals);
        assertEquals(List.of(uris("tel:+15550100")), list(group.getMemberURIs(false)));
        assertFalse(group.getSubGroupURIs(false).hasNext());
        // Deleting a member that is no longer there fails instead of being ignored.
        fails("MEMBER_NOT_FOUND", () -> gl.deleteMembers("dana", pals, uris("sip:x@example.com")));
    }

    @Test
    void addsAndDeletesGroupAttributes() throws Exception {
        URI club = gl.createGroup("erin", "club", "erin.users", false);
        gl.addGroupAttributes("erin", club, new Attribute[] {new AttributeBean("color", "red", "String"),
                new AttributeBean("size", "3")}, false);
        AttributeList attrs = gl.getGroup("erin", club).getAttributeList();
        // Lookup ignores case: COLOR finds the attribute added as color.
        assertEquals("red", attrs.getAttribute("COLOR").getValue());
        assertEquals("String", attrs.getAttribute("color").getType());
        assertEquals(2, attrs.size());
        // With the last flag false an existing name is rejected, and the message ends with the
        // attribute name and the group URI.
        GlmException e = fails("GROUP_ATTRIBUTE_ALREADY_EXISTS", () -> gl.addGroupAttributes("erin", club,
                new Attribute[] {new AttributeBean("size", "4")}, false));
        assertTrue(e.getMessage().endsWith("The attribute size of group " + club + " already exists."), e.getMessage());
        gl.deleteGroupAttributes("erin", club, new String[] {"color"});
        attrs = gl.getGroup("erin", club).getAttributeList();
        assertNull(attrs.getAttribute("color"));
        // Only the undeleted name remains.
        assertEquals(List.of("size"), list(attrs.getAttributeNames()));
    }

    @Test
    void addsOverwritesAndDeletesMemberOfGroupAttributes() throws Exception {
        URI band = gl.createGroup("fay", "band", "fay.users", false);
        URI gus = URI.create("sip:gus@example.com");
        gl.addMembers("fay", band, new URI[] {gus});
        // Added with a type, which the overwrite below then keeps.
        gl.addMemberOfGroupAttributes("fay", band, gus, new Attribute[] {new AttributeBean("role", "drums", "String")}, false);
        // Overwriting with an attribute without a type keeps the stored type.
        gl.addMemberOfGroupAttributes("fay", band, gus, new Attribute[] {new AttributeBean("role", "bass")}, true);
        Attribute role = gl.getGroup("fay", band).getMember(gus).getAttributeList().getAttribute("role");
        assertEquals("bass", role.getValue());
        assertEquals("String", role.getType());
        gl.deleteMemberOfGroupAttributes("fay", band, gus, new String[] {"role"});
        // Deleting the only attribute leaves an empty list, not a missing one.
        assertEquals(0, gl.getGroup("fay", band).getMember(gus).getAttributeList().size());
    }

    @Test
    void setsGroupAccessAndReadsTheAccessControlList() throws Exception {
        URI crew = gl.createGroup("gail", "crew", "gail.users", false);
        // Before any grant a non-owner cannot even read the group.
        fails("DENIED_QUERY_ACCESS", () -> gl.getGroup("hank", crew));
        gl.setGroupAccess("gail", "hank", crew, 2 | 4);
        AccessControlList acl = gl.getGroup("hank", crew).getAccessControlList();
        // The owner is listed in the ACL beside the identity just granted.
        assertEquals(Set.of("gail", "hank"), Set.copyOf(list(acl.getIdentities())));
        assertEquals(2 | 4, acl.getPermissions("hank"));
        // The grantee holds only 2 | 4, so bit 8 is absent, while the owner holds it.
        assertFalse(acl.hasPermissions("hank", 8));
        assertTrue(acl.hasPermissions("gail", 8));
    }

    @Test
    void addsAndDeletesAdminsAndReadsTheAdminDomainList() throws Exception {
        // The super administrator grants a domain to another identity.
        gl.addAdmin(superAdmin, "ivan", "ivan.users.example.com");
        AdminDomainList admins = gl.getAdminDomainList("ivan");
        assertTrue(admins.isAdmin("ivan"));
        assertEquals(List.of("ivan.users.example.com"), list(admins.getAdminDomains("ivan")));
        // A domain below the admin's own counts as within his authority.
        assertTrue(admins.hasDomainAuthority("ivan", "judy.ivan.users.example.com"));
        // A domain admin delegates the domains below his own, and administers their groups.
        gl.addAdmin("ivan", "judy", "judy.ivan.users.example.com");
        // A third identity creates the group in the delegated subdomain, and the admin above it
        // then sets its access without being granted any.
        URI g = gl.createGroup("kim", "k", "judy.ivan.users", false);
        gl.setGroupAccess("ivan", "ivan", g, 2);
        // After removing the admin's only domain he can neither list domains nor delegate.
        gl.deleteAdmin(superAdmin, "ivan", "ivan.users.example.com");
        fails("DENIED_GET_ADMIN_DOMAINS", () -> gl.getAdminDomainList("ivan"));
        fails("DENIED_MODIFY_ADMIN_DOMAIN", () -> gl.addAdmin("ivan", "lou", "lou.ivan.users.example.com"));
        // An identity with a character that a DN escapes, as in a telephone number.
        gl.addAdmin(superAdmin, "tel:+15550199", "wes.users.example.com");
        assertEquals(List.of("wes.users.example.com"),
                list(gl.getAdminDomainList("tel:+15550199").getAdminDomains("tel:+15550199")));
    }

    @Test
    void keepsTheETagXmlAndDirtyFlagOfADomain() throws Exception {
        // Creating the first group in a user domain is what makes the document domain exist.
        gl.createGroup("lena", "docs", "lena.users", false);
        String domain = "lena.users.example.com";
        assertNotNull(gl.getETag("lena", domain));
        // Stored and read back unchanged.
        gl.storeXML(domain, "<resource-lists/>");
        assertEquals("<resource-lists/>", gl.getXML(domain));
        // setDirtyFlag returns the previous value: set to false it reports true, so the domain was
        // dirty after creation; set to true it reports the false just stored.
        assertTrue(gl.setDirtyFlag(domain, false));
        assertFalse(gl.setDirtyFlag(domain, true));
        fails("XCAP_DOCUMENT_DOMAIN_NOT_FOUND", () -> gl.getETag("lena", "nobody.users.example.com"));
    }

    @Test
    void checksTheSubscribePermission() throws Exception {
        URI buddies = gl.createGroup("mia", "buddies", "mia.users", false);
        String domain = "mia.users.example.com";
        // One minute ahead, in milliseconds.
        long expiry = System.currentTimeMillis() + 60000;
        gl.subscribe("mia", "sip:mia@example.com", expiry, "presence", domain);
        // The owner of the domain may subscribe and unsubscribe without any grant.
        gl.unsubscribe("mia", "sip:mia@example.com", domain);
        fails("XCAP_DOCUMENT_DENIED_SUBSCRIBE_ACCESS", () -> gl.subscribe("ned", "sip:ned@example.com", expiry, "presence", domain));
        // Granting bit 16 on a group of the domain is enough for the next subscribe to pass.
        gl.setGroupAccess("mia", "ned", buddies, 16);
        gl.subscribe("ned", "sip:ned@example.com", expiry, "presence", domain);
        // An unknown domain fails with its own message ID, not a denial.
        fails("XCAP_DOCUMENT_DOMAIN_NOT_FOUND", () -> gl.subscribe("ned", "sip:ned@example.com", expiry, "presence", "none.users.example.com"));
    }

    @Test
    void transactionSendsOneNotificationAtItsEnd() throws Exception {
        // Collects the domain of every change notification so the count and timing can be checked.
        BlockingQueue<String> notified = new LinkedBlockingQueue<>();
        NotificationListener listener = (n, h) -> notified.add(new GlmChangeNotification(n.getMessage()).getDomain());
        GlmNotificationManager.getInstance().addListener(listener, GlmChangeNotification.NOTIFICATION_FILTER);
        try {
            GroupList txList = GroupListFactory.getGroupList();
            Transaction tx = txList.getTransaction("olga");
            tx.start();
            URI set = txList.createGroup("olga", "set", "olga.users", false);
            txList.addMembers("olga", set, uris("sip:p@example.com"));
            txList.addMembers("olga", set, uris("sip:q@example.com"));
            // Three changes inside the transaction have produced no notification for the domain
            // yet.
            assertFalse(notified.contains("olga.users.example.com"));
            tx.end();
            // Ending the transaction sends one notification within five seconds.
            assertEquals("olga.users.example.com", notified.poll(5, TimeUnit.SECONDS));
            // A second one within half a second would mean the changes were notified singly.
            assertNull(notified.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            // Removed even on failure, so later tests do not feed this queue.
            GlmNotificationManager.getInstance().removeListener(listener);
        }
    }

    @Test
    void deletesAGroupOnceNoGroupHoldsIt() throws Exception {
        URI old = gl.createGroup("pam", "old", "pam.users", false);
        URI parent = gl.createGroup("pam", "parent", "pam.users", false);
        gl.addMembers("pam", parent, new URI[] {old});
        // A group that is a member of another group cannot be deleted.
        fails("GROUP_IS_A_MEMBER", () -> gl.deleteGroup("pam", old));
        // Deleting the holding group frees its member.
        gl.deleteGroup("pam", parent);
        // A group of another user, which pam may not query, holds it as well.
        gl.setGroupAccess("pam", "vic", old, 2);
        URI vics = gl.createGroup("vic", "p", "vic.users", false);
        // The grant above comes before this add of the other owner's group into vic's group.
        gl.addMembers("vic", vics, new URI[] {old});
        // The hold is found even in a group the deleting owner cannot query.
        fails("GROUP_IS_A_MEMBER", () -> gl.deleteGroup("pam", old));
        gl.deleteGroup("vic", vics);
        // Succeeds once no group holds it.
        gl.deleteGroup("pam", old);
        fails("GROUP_NOT_FOUND", () -> gl.getGroup("pam", old));
        // The document domain went with its last group.
        fails("SEARCH_DOMAIN_NOT_FOUND", () -> gl.queryGroupURIs("pam", null, "*", "pam.users", false, 2));
    }

    @Test
    void rejectsUnknownGroupDeniedIdentityInvalidUriAndExistingMember() throws Exception {
        URI q = gl.createGroup("quinn", "q", "quinn.users", false);
        // A group URI in an existing domain but with an unknown name.
        fails("GROUP_NOT_FOUND", () -> gl.addMembers("quinn", URI.create("glmgroup:none@quinn.users.example.com"),
                uris("sip:a@example.com")));
        // An identity with no grant on the group.
        fails("DENIED_ADD_ACCESS", () -> gl.addMembers("rex", q, uris("sip:a@example.com")));
        // Only allowed for the super administrator so far as these tests show.
        fails("DENIED_GLOBAL_CREATE", () -> gl.createGroup("rex", "mine", "global", false));
        // A name with a space is refused at creation.
        fails("GROUP_NAME_INVALID", () -> gl.createGroup("quinn", "two words", "quinn.users", false));
        // A URI with an empty group name is refused on delete as well.
        fails("GROUP_NAME_INVALID", () -> gl.deleteGroup("quinn", URI.create("glmgroup:@quinn.users.example.com")));
        gl.addMembers("quinn", q, uris("sip:a@example.com"));
        // One existing member fails the whole call; the next line shows the new member was not
        // added either.
        fails("MEMBER_ALREADY_EXISTS", () -> gl.addMembers("quinn", q, uris("sip:b@example.com", "sip:a@example.com")));
        assertEquals(List.of(uris("sip:a@example.com")), list(gl.getGroup("quinn", q).getMemberURIs(false)));
    }

    @Test
    void subscriptionEqualsItselfAndAnEqualBean() {
        // Equality holds across classes: an implementation and a bean with the same three values
        // compare equal.
        SubscriptionImpl subscription = new SubscriptionImpl("sip:a@example.com", 1L, "presence");
        assertEquals(subscription, subscription);
        assertEquals(subscription, new SubscriptionBean("sip:a@example.com", 1L, "presence"));
    }
}
