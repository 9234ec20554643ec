/*
 * Drives the admin self-care portlet end to end. Each test signs in through Portal as a user or as
 * the super admin. It moves through menus with click, which takes a menu or button name followed
 * by form field name, value pairs and returns the portal for chaining. It then checks the rendered
 * text, a table row, or the raw page. Two helpers do the common steps: one creates a group in the
 * signed-in user's domain, the other fills the add/remove members form. Each test works on a group
 * name of its own.
 */
package com.ibm.glm.adminSelfCare;

import static com.ibm.glm.adminSelfCare.AdminSelfCareConstants.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Each job of the admin self-care portlet, as a user and as the super admin, over HTTP through
 * the Pluto portal of the started stand-in, against the in-memory LDAP server.
 */
class AdminSelfCareTest {

    /**
     * As with every realm user here, the password is the part of the name before "@" followed by
     * "pw".
     */
    static Portal alice() throws Exception {
        return new Portal("alice@example.com", "alicepw");
    }

    static Portal superAdmin() throws Exception {
        return new Portal("glmadmin", "glmadminpw");
    }

    /**
     * Every text must appear in the rendered text, and on failure the message prints the whole
     * rendered text.
     */
    static void shows(Portal p, String... texts) {
        for (String text : texts) {
            assertTrue(p.text().contains(text), "no \"" + text + "\" in " + p.text());
        }
    }

    /** Creates the group in alice.users from the Groups menu and returns its URI. */
    static String create(Portal p, String name) throws Exception {
        p.click(GROUP_SELECTED).click(GROUP_CREATE_SELECTED).click(CREATE_GROUP_FORM_SUBMIT, "grpName", name, "grpDomain", "alice.users");
        String uri = "glmgroup:" + name + "@alice.users.example.com";
        shows(p, "Group " + uri + " created.");
        return uri;
    }

    /** Adds the members to the current group with the add/remove members form. */
    static void addMembers(Portal p, String... members) throws Exception {
        List<String> rows = new ArrayList<>();
        // Field names are numbered from 1, so members a and b become memberURI1=a and
        // memberURI2=b.
        for (int i = 0; i < members.length; i++) {
            rows.add("memberURI" + (i + 1));
            rows.add(members[i]);
        }
        // The Groups menu is reselected on each call, so the helper works from whatever page the
        // portal is showing.
        p.click(GROUP_SELECTED).click(GROUP_ADD_REM_MEMS_SELECTED).click(ADD_REM_MEMS_FORM_SUBMIT, rows.toArray(new String[0]));
    }

    static int rowOf(Portal p, String text) {
        // Scans rows from index 0 and returns the first whose text contains the given text; the
        // loop has no bound of its own.
        for (int i = 0; ; i++) {
            if (p.row(i).contains(text)) {
                return i;
            }
        }
    }

    @Test
    void welcomesAndShowsTheMenusOfEachUserType() throws Exception {
        Portal user = alice();
        shows(user, "Welcome", "You are signed in as alice@example.com (GLM User)");
        // A plain user's page has no admin menu item at all.
        assertFalse(user.page.contains(ADMIN_SELECTED));
        user.click(GROUP_SELECTED);
        for (String item : new String[] {GROUP_SEARCH_SELECTED, GROUP_CREATE_SELECTED, GROUP_REMOVE_SELECTED,
                GROUP_ADD_REM_MEMS_SELECTED, GROUP_DISPLAY_MEMS_SELECTED, GROUP_ADD_REM_ATTRS_SELECTED,
                GROUP_DISPLAY_ATTRS_SELECTED, GROUP_SET_PERMS_SELECTED, GROUP_DISPLAY_PERMS_SELECTED}) {
            // Menu items are checked as form field names in the raw page, not in the rendered
            // text.
            assertTrue(user.page.contains("name=\"" + item + "\""), item);
        }
        user.click(MEMBER_SELECTED);
        // Switching to the member menu replaces the group items, so the create item is gone.
        assertFalse(user.page.contains(GROUP_CREATE_SELECTED));
        for (String item : new String[] {MEMBER_ADD_REM_GRPMEM_ATTRS_SELECTED, MEMBER_DISPLAY_GRPMEM_ATTRS_SELECTED,
                MEMBER_DISPLAY_MEMBERSHIP_SELECTED}) {
            assertTrue(user.page.contains("name=\"" + item + "\""), item);
        }

        Portal admin = superAdmin();
        shows(admin, "You are signed in as glmadmin (GLM Super Admin)");
        admin.click(GROUP_SELECTED);
        // The super admin sees both the admin item and the ordinary group items.
        assertTrue(admin.page.contains("name=\"" + ADMIN_SELECTED + "\"") && admin.page.contains(GROUP_SEARCH_SELECTED));
        admin.click(ADMIN_SELECTED);
        assertTrue(admin.page.contains("value=\"Delegate admin domains\""));
        shows(admin, "Delegate an admin domain");
    }

    @Test
    void createsSearchesAndRemovesAGroup() throws Exception {
        Portal p = alice();
        String books = create(p, "books");
        // The menu item lists the groups that the user administers.
        p.click(GROUP_SEARCH_SELECTED);
        shows(p, books);
        // The wildcard in boo* matches the new group, which is the only result.
        p.click(SEARCH_GROUPS_FORM_SUBMIT, "grpName", "boo*", "searchDomain", "alice.users");
        assertEquals(books, p.row(0));
        shows(p, "Results 1 to 1 of 1");
        // A found group opens the remove form, which removes it.
        p.click(GROUPACTION_BUTTON_CLICKED, "actions", "remove").click(REMOVE_GROUP_FORM_SUBMIT);
        shows(p, "Group " + books + " removed.");
        p.click(GROUP_SEARCH_SELECTED);
        assertFalse(p.text().contains(books));
    }

    @Test
    void addsDisplaysAndRemovesMembers() throws Exception {
        Portal p = alice();
        String team = create(p, "team");
        addMembers(p, "sip:b@example.com");
        shows(p, "The members were added or removed.");
        // A member already there is reported; the members before and after it are still added.
        addMembers(p, "sip:a@example.com", "sip:b@example.com", "sip:c@example.com");
        // The ignore message carries the text of the underlying user exception, its code included.
        shows(p, "Member sip:b@example.com of group " + team + " was ignored: GLMU0011E: The member sip:b@example.com already exists.");
        p.click(GROUP_DISPLAY_MEMS_SELECTED);
        // Three members remain: b from the first form, plus a and c from the second, with b
        // counted once.
        shows(p, "Results 1 to 3 of 3", "sip:a@example.com", "sip:b@example.com", "sip:c@example.com");
        // A displayed member opens the form in remove mode, which removes it.
        p.click(MEMBERACTION_BUTTON_CLICKED, "selectOption", "" + rowOf(p, "sip:b@"), "actions", "remMems");
        p.click(ADD_REM_MEMS_FORM_SUBMIT);
        shows(p, "The members were added or removed.");
        // The display is reopened from the Groups menu so the list is read after the removal.
        p.click(GROUP_SELECTED).click(GROUP_DISPLAY_MEMS_SELECTED);
        shows(p, "Results 1 to 2 of 2");
        assertFalse(p.text().contains("sip:b@example.com"));
    }

    @Test
    void addsDisplaysAndRemovesGroupAttributes() throws Exception {
        Portal p = alice();
        create(p, "club");
        // Attribute fields pair by number: attrName1 with attrValue1, and attrName2 with
        // attrValue2.
        p.click(GROUP_ADD_REM_ATTRS_SELECTED).click(ADD_REM_GROUP_ATTRS_FORM_SUBMIT,
                "attrName1", "color", "attrValue1", "red", "attrName2", "size", "attrValue2", "3");
        shows(p, "The group attributes were added or removed.");
        p.click(GROUP_DISPLAY_ATTRS_SELECTED);
        // Each row shows name, type and value, and both values entered here show the type String.
        shows(p, "color String red", "size String 3");
        p.click(ATTRIBUTE_ACTION_BUTTON_CLICKED, "selectOption", "" + rowOf(p, "color"), "actions", "remove");
        p.click(ADD_REM_GROUP_ATTRS_FORM_SUBMIT);
        shows(p, "The group attributes were added or removed.");
        p.click(GROUP_DISPLAY_ATTRS_SELECTED);
        // Only size remains, in a single row.
        shows(p, "Results 1 to 1 of 1", "size String 3");
    }

    @Test
    void addsDisplaysAndRemovesMemberOfGroupAttributes() throws Exception {
        Portal p = alice();
        String band = create(p, "band");
        addMembers(p, "sip:gus@example.com");
        // The attribute form names the member only, while the display form below also takes the
        // group URI.
        p.click(MEMBER_SELECTED).click(MEMBER_ADD_REM_GRPMEM_ATTRS_SELECTED).click(ADD_REM_GROUPMEMBER_ATTRS_FORM_SUBMIT,
                "memberURI", "sip:gus@example.com", "attrName1", "role", "attrValue1", "drums");
        shows(p, "The member attributes were added or removed.");
        p.click(MEMBER_DISPLAY_GRPMEM_ATTRS_SELECTED).click(DISPLAY_GROUPMEMBER_ATTRS_FORM_SUBMIT,
                "grpURI", band, "memberURI", "sip:gus@example.com");
        // The member's one attribute shows as name, type and value in the first row.
        assertEquals("role String drums", p.row(0));
        p.click(ATTRIBUTE_ACTION_BUTTON_CLICKED, "actions", "remove").click(ADD_REM_GROUPMEMBER_ATTRS_FORM_SUBMIT);
        shows(p, "The member attributes were added or removed.");
        p.click(MEMBER_DISPLAY_GRPMEM_ATTRS_SELECTED);
        assertFalse(p.text().contains("drums"));
    }

    @Test
    void setsAndDisplaysPermissions() throws Exception {
        Portal p = alice();
        String crew = create(p, "crew");
        // Checkboxes are sent as "on" and unchecked ones are left out, so this grants query and
        // add but not admin.
        p.click(GROUP_SET_PERMS_SELECTED).click(SET_PERMISSIONS_FORM_SUBMIT, "identity", "bob@example.com", "query", "on", "add", "on");
        shows(p, "The permissions of bob@example.com on group " + crew + " were set.");
        p.click(GROUP_DISPLAY_PERMS_SELECTED);
        // Each permission is followed by a semicolon.
        assertEquals("bob@example.com Query; Add;", p.row(0));
        // An empty identity filter lists every identity, including the group's creator, who holds
        // Admin.
        p.click(DISPLAY_PERMISSIONS_FORM_SUBMIT, "identity", "");
        assertEquals("alice@example.com Admin;", p.row(rowOf(p, "alice@")));
        // A displayed identity opens the permissions form with its permissions checked.
        p.click(EDIT_PERMISSIONS_BUTTON_CLICKED, "selectOption", "" + rowOf(p, "bob@"));
        // (?s) lets .* span lines: query must be checked before add in the page, and admin must
        // not be checked.
        assertTrue(p.page.matches("(?s).*_query\" checked>.*_add\" checked>.*") && !p.page.contains("_admin\" checked"));
        // Bob may now query the group.
        Portal bob = new Portal("bob@example.com", "bobpw");
        bob.click(GROUP_SELECTED).click(GROUP_DISPLAY_MEMS_SELECTED).click(DISPLAY_MEMBERS_FORM_SUBMIT, "grpURI", crew);
        // A GLMU code anywhere in the output would mean the request was refused.
        assertFalse(bob.text().contains("GLMU"), bob.text());
    }

    @Test
    void delegatesAnAdminDomainAndRemovesTheDelegation() throws Exception {
        Portal admin = superAdmin();
        // Delegation takes a user ID and a subdomain, and the list shows the full domain with the
        // provider suffix added.
        admin.click(ADMIN_SELECTED).click(ADMIN_DELEGATE_FORM_SUBMIT, "usrId", "carol@example.com", "subDomain", "carol.users");
        int row = rowOf(admin, "carol@example.com");
        assertEquals("carol@example.com carol.users.example.com", admin.row(row));
        // Carol is an admin now, of the domain delegated.
        Portal carol = new Portal("carol@example.com", "carolpw");
        shows(carol, "(GLM Admin)");
        carol.click(ADMIN_SELECTED);
        // The delegated admin sees the delegated domain as a choice in the admin form.
        assertTrue(carol.page.contains("<option>carol.users.example.com</option>"));
        // The row found above picks the delegation to remove, after which a fresh sign-in shows
        // the plain user type again.
        admin.click(REMOVE_ADMIN_DELEGATE_BUTTON_CLICKED, "selectOption", "" + row);
        assertFalse(admin.text().contains("carol@example.com"));
        shows(new Portal("carol@example.com", "carolpw"), "(GLM User)");
    }

    @Test
    void displaysTheMembershipOfAMember() throws Exception {
        Portal p = alice();
        String choir = create(p, "choir");
        addMembers(p, "sip:dan@example.com");
        // The lookup takes only the member URI and lists the groups that contain it.
        p.click(MEMBER_SELECTED).click(MEMBER_DISPLAY_MEMBERSHIP_SELECTED).click(DISPLAY_MEMBERSHIP_FORM_SUBMIT,
                "memberURI", "sip:dan@example.com");
        assertEquals(choir, p.row(0));
        // A group of the membership opens its members.
        p.click(GROUPACTION_BUTTON_CLICKED, "actions", "displayMembers");
        assertEquals("sip:dan@example.com", p.row(0));
    }

    @Test
    void pagesThroughMoreThanTenResults() throws Exception {
        Portal p = alice();
        create(p, "many");
        // n takes 0, 5 and 10, adding m0 to m4, m5 to m9 and m10 to m14: 15 members over three
        // forms of five.
        for (int n = 0; n < 12; n += 5) {
            addMembers(p, "sip:m" + n + "@example.com", "sip:m" + (n + 1) + "@example.com", "sip:m" + (n + 2) + "@example.com",
                    "sip:m" + (n + 3) + "@example.com", "sip:m" + (n + 4) + "@example.com");
        }
        p.click(GROUP_DISPLAY_MEMS_SELECTED);
        // Ten results fit on a page, so the first page offers no previous button.
        shows(p, "Results 1 to 10 of 15");
        assertFalse(p.page.contains(DISPLAY_PREV_BUTTON_CLICKED));
        p.click(DISPLAY_NEXT_BUTTON_CLICKED);
        shows(p, "Results 11 to 15 of 15");
        // row(14) is the fifteenth result, reached on the second page, and the last page offers no
        // next button.
        assertTrue(p.row(14).startsWith("sip:m") && !p.page.contains(DISPLAY_NEXT_BUTTON_CLICKED));
        p.click(DISPLAY_PREV_BUTTON_CLICKED);
        shows(p, "Results 1 to 10 of 15");
    }

    @Test
    void reportsErrorsInTheResultsMessage() throws Exception {
        Portal p = alice();
        String mine = create(p, "mine");
        // A name with "@" is refused, and no group is created.
        p.click(GROUP_CREATE_SELECTED).click(CREATE_GROUP_FORM_SUBMIT, "grpName", "a@b", "grpDomain", "alice.users");
        // The refusal is reported in the results message, with its code.
        shows(p, "GLMU0002E: The group name is not valid: a@b");
        assertFalse(p.text().contains("created"));
        // RETURN leads back to the form that failed, here the create form.
        assertTrue(p.click(RETURN_SELECTED).page.contains(CREATE_GROUP_FORM_SUBMIT));
        // A well-formed URI of a group that does not exist gets a different code from the
        // malformed URI below.
        p.click(GROUP_DISPLAY_ATTRS_SELECTED).click(DISPLAY_GROUP_ATTRS_FORM_SUBMIT, "grpURI", "glmgroup:none@alice.users.example.com");
        shows(p, "GLMU0003E: The group glmgroup:none@alice.users.example.com does not exist.");
        p.click(GROUP_REMOVE_SELECTED).click(REMOVE_GROUP_FORM_SUBMIT, "grpURI", "not a uri");
        shows(p, "GLMU0005E: The group URI not a uri is not valid.");
        // Member URIs are checked the same way, with a code of their own.
        p.click(MEMBER_SELECTED).click(MEMBER_DISPLAY_MEMBERSHIP_SELECTED).click(DISPLAY_MEMBERSHIP_FORM_SUBMIT, "memberURI", "not a uri");
        shows(p, "GLMU0017E: The member URI not a uri is not valid.");
        Portal bob = new Portal("bob@example.com", "bobpw");
        // A user given no permission on the group is refused its removal.
        bob.click(GROUP_SELECTED).click(GROUP_REMOVE_SELECTED).click(REMOVE_GROUP_FORM_SUBMIT, "grpURI", mine);
        shows(bob, "GLMU0030E: You may not administer " + mine + ".");
    }
}
