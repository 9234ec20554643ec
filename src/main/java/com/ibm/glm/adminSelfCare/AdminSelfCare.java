package com.ibm.glm.adminSelfCare;

import com.ibm.glm.common.beans.AttributeBean;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.util.Dynacache;
import com.ibm.glm.util.GLMRequestor;
import com.ibm.glm.util.LocalizedMessage;
import com.ibm.glm.util.SoftRefDynacache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * This portlet provides a GUI to work with groups, members, attributes,
 * permissions and delegated administrators. State is kept in a session bean
 * stored in the portlet session.
 */
public class AdminSelfCare extends GenericPortlet {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp \n\n"
      + "5724-O05\n\n"
      + "(C) Copyright Example Corp. 2006  All Rights Reserved. \n\n"
      + "US Government Users Restricted Rights - Use, duplication, or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with \n"
      + "Example Corp.\n\n";
  private static final Logger logger = Logger.getLogger(AdminSelfCare.class
      .getName());
  private static final String CLASSNAME = "AdminSelfCare";
  public static final String JSP_FOLDER = "/com_ibm_glm_adminSelfCare/jsp/";
  public static final String VIEW_JSP = "AdminSelfCareView";
  public static final String ERROR_JSP = "AdminSelfCareViewError";
  public static final String FORBIDDEN_JSP = "AdminSelfCareViewForbidden";
  public static final String HELP_JSP = "AdminSelfCareHelp";
  public static final String SESSION_BEAN = "AdminSelfCareSessionBean";
  private static final String NAMESPACE_ATTR = "AdminSelfCareNamespace";
  /**
   * Initialize the portlet
   */
  @Override
  public void init() throws PortletException {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "init");
    }

    super.init();

    /*
     * Register the portlet name as the application name for the GlmConfig
     */
    String portletName = this.getPortletName();
    // Done in init so the name is registered before the first doView or processAction calls
    // GlmConfigFactory.getGlmConfig.
    GlmConfigFactory.setApplicationName(portletName);

    // disable dynacache
    Dynacache.enable = false;
    SoftRefDynacache.enable = false;

    if (logger.isLoggable(Level.FINEST)) {
      logger.exiting(CLASSNAME, "init");
    }
  }

  /**
   * This is the method that dispatches to the JSP. It checks to see if the user
   * is an administrator. To do so, it gets the GlmConfig to determine if the
   * user is the super admin. If not it checks whether the user is a delegated
   * admin.
   *
   * If the requestor is unknown the forbidden view is displayed, if the
   * configuration is not available the error view is displayed.
   */
  @Override
  public void doView(RenderRequest request, RenderResponse response)
      throws PortletException, IOException {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "doView");
    }

    String requestor = null;
    String viewJSP = VIEW_JSP;

    // The content type must be set before the writer is obtained or a JSP is included.
    response.setContentType(request.getResponseContentType());
    String namespace = response.getNamespace();
    logger.finest("Namespace is: " + namespace);

    // Returns null only when the container supplies no portlet session. In that case a plain
    // message is written instead of a JSP.
    AdminSelfCareSessionBean sessionBean = getSessionBean(request);
    if (sessionBean == null) {
      logger.finest("SessionBean is null");
      // There is no portlet session yet, so there is nothing to display here.
      response.getWriter().println("<b>NO PORTLET SESSION YET</b>");
      return;
    }
    GlmConfig config;
    try {
      config = GlmConfigFactory.getGlmConfig();
      request.setAttribute("providerDomain", config.getProviderDomain());
      requestor = GLMRequestor.getRequestor(request, config.isAllowAnonymousUser());
      // An unknown requestor gets the forbidden view, and no session state is changed.
      if(requestor==null){
        logger.finest("Requestor unknown access denied");
        viewJSP = FORBIDDEN_JSP;
        PortletRequestDispatcher rd = getPortletContext()
            .getRequestDispatcher(getJspFilePath(request, viewJSP));
        rd.include(request, response);
        return;
      }
      logger.finest("Requestor: " + requestor);
    } catch (GlmMBeanNotActiveException e) {
      logger.finest("GlmMBeanNotActive exception thrown");
      viewJSP = ERROR_JSP;
      e.printStackTrace();
      PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher(
          getJspFilePath(request, viewJSP));
      rd.include(request, response);
      if (logger.isLoggable(Level.FINEST)) {
        logger.exiting(CLASSNAME, "doView");
      }
      return;
    }
    // The user type is computed once per portlet session and then cached in the bean. A change to
    // the user's admin status is only seen in a new session. The three strings set here are
    // compared literally elsewhere, so they must stay identical.
    if (requestor != null && sessionBean.getUserType() == null) {
      logger.finest("User type unknown");
      if (requestor.equals(config.getSuperAdmin())) {
        sessionBean.setUserType("GLM Super Admin");
      } else if (AdminSelfCareActionUtil.isAdmin(requestor)) {
        sessionBean.setUserType("GLM Admin");
      } else {
        sessionBean.setUserType("GLM User");
      }
    }
    // Menu and console defaults are filled only while unset. After that, processAction owns them.
    if (sessionBean.getMenu() == null) {
      logger.finest("Menu JSP not set");
      if (sessionBean.getUserType().equals("GLM Super Admin")
          || sessionBean.getUserType().equals("GLM Admin")) {
        sessionBean.setMenu("adminMenu.jsp");
        logger.finest("Menu set for admin user");
      } else {
        sessionBean.setMenu("menu.jsp");
        logger.finest("Menu set for user");
      }
    }

    if (sessionBean.getConsole() == null) {
      logger.finest("Console JSP not set");
      if (sessionBean.getUserType().equals("GLM Super Admin")
          || sessionBean.getUserType().equals("GLM Admin")) {
        sessionBean.setConsole("welcome.jsp");
        logger.finest("Console set for admin user");
      } else {
        sessionBean.setConsole("welcome.jsp");
        logger.finest("Console set for user");
      }
    }

    PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher(
        getJspFilePath(request, viewJSP));
    rd.include(request, response);

    if (logger.isLoggable(Level.FINEST)) {
      logger.exiting(CLASSNAME, "doView");
    }
  }

  protected void doHelp(RenderRequest request, RenderResponse response)
      throws PortletException, IOException {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "doHelp");
    }
    // Only the content type is set here. No help body is written.
    response.setContentType(request.getResponseContentType());

    if (logger.isLoggable(Level.FINEST)) {
      logger.exiting(CLASSNAME, "doHelp");
    }
  }

  /**
   * This method is the controller for the Admin Self Care GUI. It gets the
   * GlmConfig and the user's requestor, determines whether the requestor is an
   * admin and then reacts to the menu items, forms and buttons selected by the
   * user.
   *
   * The naming convention for the actions:
   * <ul>
   * <li> MenuItems - When a menu item is selected the console specific to that
   * menu item is set. Possibly runs a search or resets state in the session
   * bean. </li>
   * <li> Buttons - The buttons are used for both paging and performing actions
   * on the display and search results screens. </li>
   * <li> Form - When a form is submitted the operation of that form is
   * performed and the console is set to show the results. </li>
   * </ul>
   * Several actions may be handled for a single submit.
   */
  public void processAction(ActionRequest request, ActionResponse response)
      throws PortletException, IOException {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "processAction");
    }

    GlmConfig config;
    try {
      config = GlmConfigFactory.getGlmConfig();
    } catch (GlmMBeanNotActiveException e1) {
      logger.finest("GlmMBeanNotActive exception thrown");
      e1.printStackTrace();
      return;
    }
    // get the Locale for the return messages and insert proper nls resource
    AdminSelfCareActionUtil.locale = request.getLocale();
    AdminSelfCareActionUtil.returnMsgs = LocalizedMessage.getBundle(
        "com.ibm.glm.adminSelfCare.nls.AdminSelfCareGUIResultMessages", request
            .getLocale());
    AdminSelfCareSessionBean sessionBean = getSessionBean(request);
    String namespace = response.getNamespace();
    request.setAttribute(NAMESPACE_ATTR, namespace);
    String providerDomain = config.getProviderDomain();
    // Without a known requestor the action is ignored entirely, and the next render shows the
    // forbidden view.
    String requestor = GLMRequestor.getRequestor(request, config.isAllowAnonymousUser());
    if(requestor==null){
        return;
    }
    logger.finest("Requestor: " + requestor);
    boolean userIsAdmin = false;
    if (requestor != null && sessionBean.getUserType() == null) {
      logger.finest("User type unknown");
      if (requestor.equals(config.getSuperAdmin())) {
        sessionBean.setUserType("GLM Super Admin");
        userIsAdmin = true;
      } else if (AdminSelfCareActionUtil.isAdmin(requestor)) {
        sessionBean.setUserType("GLM Admin");
        userIsAdmin = true;
      } else {
        sessionBean.setUserType("GLM User");
      }
    } else if (sessionBean.getUserType().equals("GLM Super Admin")
        || sessionBean.getUserType().equals("GLM Admin")) {
      userIsAdmin = true;
    }
    logger.finest("Is user an Admin?: " + userIsAdmin);

    // React to the Menu Items and buttons being selected
    /**
     * Admin Menu Item Selected
     */
    if (request.getParameter("Admin Menu Item Selected") != null) {
      logger.finest("Admin Menu selected");
      // The expanded menu adds the delegate admin choice.
      sessionBean.setMenu("adminExpandedMenu.jsp"); // expanded to provide for
      // delegate admin selection
      sessionBean.setConsole("adminDelegate.jsp");
      // put administrative domains into the session for use on admin delegate
      // jsp
      sessionBean.setAdminDomains(AdminSelfCareActionUtil.getAdminDomains(
          requestor, null));

      // clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);
      ArrayList result = AdminSelfCareActionUtil.displayDelegatedAdmins(
          requestor, sessionBean);
      sessionBean.setResultsMessage(result);
    }
    /**
     * Group Menu Item Selected
     */
    if (request.getParameter("Group Menu Selected") != null) {
      logger.finest("Group Menu selected");
      if (userIsAdmin) {
        logger.finest("Admin User - Admin Group Menu selected");
        sessionBean.setMenu("adminGroupMenu.jsp");
      } else {
        logger.finest("User - Group Menu selected");
        sessionBean.setMenu("groupMenu.jsp");
      }
     
    }
    /**
     * Search Menu Item Selected
     */
    if (request.getParameter("Search Group MenuItem Selected") != null) {
      logger.finest("Group Search Menu Item selected");
      sessionBean.setConsole("searchGrps.jsp");
      // clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);
      int sizeLimit = config.getSearchSizeLimit();
      String identity = sessionBean.getCurrentIdentity();
      if (identity.equals(""))
        identity = null;
      // Searches every group ("*") with subdomains included, for the remembered identity.
      // Permission 1 is the admin bit 0x1. An empty identity is passed as null to mean no identity
      // filter.
      ArrayList result = AdminSelfCareActionUtil.searchGrps(requestor, "*", "",
          true, identity, 1, sessionBean, sizeLimit);
      sessionBean.setResultsMessage(result);
    }
    /**
     * Create Group Menu Item Selected
     */
    if (request.getParameter("Create Group MenuItem Selected") != null) {
      logger.finest("Group Create Menu Item selected");
      sessionBean.setConsole("createGrp.jsp");
    }
    /**
     * Remove Group Menu Item Selected
     */
    if (request.getParameter("Remove Group MenuItem Selected") != null) {
      logger.finest("Group Remove Menu Item selected");
      sessionBean.setConsole("removeGrp.jsp");
    }
    /**
     * Add Remove Members Menu Item Selected
     */
    if (request.getParameter("Add/Remove Members MenuItem Selected") != null) {
      logger.finest("Group Add/Remove Members Menu Item selected");
      // Entering a form from the menu starts with no previous console for Return.
      sessionBean.setPrevConsole("");
      sessionBean.setConsole("addRemMems.jsp");
      sessionBean.setAddAction(true); // default to add members
    }
    /**
     * Display Members Menu Item Selected
     */
    if (request.getParameter("Display Members MenuItem Selected") != null) {
      logger.finest("Group Display Members Menu Item selected");
      // clear out displayResults and results message
      sessionBean.setConsole("displayMems.jsp");
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      ArrayList result;
      String grpURI = sessionBean.getCurrentGroupURI();
      if (grpURI.equals("")) {
        result = new ArrayList();
      } else {
        result = AdminSelfCareActionUtil.displayMembers(requestor, grpURI,
            false, sessionBean);
        // A non-empty result is treated as failure. The remembered group URI is dropped so this
        // menu item does not retry it, and an empty message list is shown in place of the returned
        // messages.
        if (result.size() > 0) {
          // clear out the current group URI because it is invalid
          sessionBean.setCurrentGroupURI("");
          sessionBean.setDisplayResults(new ArrayList());
          sessionBean.setDisplayResultsIndex(0);
          result = new ArrayList();
        }
      }
      sessionBean.setResultsMessage(result);
    }
    if (request.getParameter("Add/Remove Group Attributes MenuItem Selected") != null) {
      logger.finest("Group Add/Remove Attributes Menu Item selected");
      sessionBean.setPrevConsole("");
      sessionBean.setConsole("addRemGrpAttrs.jsp");
      sessionBean.setAddAction(true); // default to add group attributes
    }
    /**
     * Display Group Attributes Menu Item Selected
     */
    if (request.getParameter("Display Group Attributes MenuItem Selected") != null) {
      logger.finest("Group Display Attributes Menu Item selected");
      // clear out displayResults and results message
      sessionBean.setConsole("displayGrpAttrs.jsp");
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      ArrayList result;
      String curGrpURI = sessionBean.getCurrentGroupURI();
      if (curGrpURI.equals("")) {
        result = new ArrayList();
      } else {
        result = AdminSelfCareActionUtil.displayGrpAttrs(requestor, curGrpURI,
            sessionBean);
        if (result.size() > 0) {
          // clear out the current group URI because it is invalid
          sessionBean.setCurrentGroupURI("");
          sessionBean.setDisplayResults(new ArrayList());
          sessionBean.setDisplayResultsIndex(0);
          result = new ArrayList();
        }
      }
      sessionBean.setResultsMessage(result);
    }
    /**
     * Set Permissions Menu Item Selected
     */
    if (request.getParameter("Set Permissions MenuItem Selected") != null) {
      logger.finest("Group Set Permissions Menu Item selected");
      sessionBean.setPrevConsole("");
      sessionBean.setConsole("setPerms.jsp");

      // Prepopulates the setPerms form with the current permissions for a given
      // group URI and identity that have been done most recently.
      String grpURI = sessionBean.getCurrentGroupURI();
      String identity = sessionBean.getCurrentIdentity();
      if (grpURI.equals("") || identity.equals("")) {
        sessionBean.clearCurrentIdPerms();
      } else {
        AdminSelfCareActionUtil.setPermsInit(requestor, grpURI, identity,
            sessionBean);
      }
    }
    /**
     * Display Permissions Menu Item Selected
     */
    if (request.getParameter("Display Permissions MenuItem Selected") != null) {
      logger.finest("Group Display Permissions Menu Item selected");
      // clear out displayResults and results message
      sessionBean.setConsole("displayPerms.jsp");
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      ArrayList result;
      String curGrpURI = sessionBean.getCurrentGroupURI();
      String id = sessionBean.getCurrentIdentity();
      if (curGrpURI.equals("")) {
        result = new ArrayList();
      } else {
        result = AdminSelfCareActionUtil.displayPerms(requestor, curGrpURI, id,
            sessionBean);
        // On failure both the group and the identity are dropped, because the pair selected the
        // permissions.
        if (result.size() > 0) {
          // clear out the current group URI because it is invalid
          sessionBean.setCurrentGroupURI("");
          sessionBean.setCurrentIdentity("");
          sessionBean.setDisplayResults(new ArrayList());
          sessionBean.setDisplayResultsIndex(0);
          result = new ArrayList();
        } else {
          // convert the permission integer to the String of permissions that
          // the integer represents before
          // displaying the results to the user
          ArrayList perms = sessionBean.getDisplayResults();
          if (perms.size() > 0) {
            sessionBean.setDisplayResults(permsToString(perms,request));
          }
        }
      }
      sessionBean.setResultsMessage(result);
    }
    /**
     * Member Menu Item Selected
     */
    if (request.getParameter("Member Menu Selected") != null) {
      logger.finest("Member Menu selected");
      if (userIsAdmin) {
        sessionBean.setMenu("adminMemberMenu.jsp");
        logger.finest("Admin User - Admin Member Menu selected");
      } else {
        sessionBean.setMenu("memberMenu.jsp");
        logger.finest("User - Member Menu selected");
      }
    }
    /**
     * Add Remove Group Member Attributes Menu Item Selected
     */
    if (request.getParameter("Add/Remove Group Member Attributes MenuItem Selected") != null) {
      logger.finest("Member Add/Remove Group Member Attributes Menu Item selected");
      sessionBean.setPrevConsole("");
      sessionBean.setConsole("addRemGrpMemAttrs.jsp");
      sessionBean.setAddAction(true); // default to add attributes
    }
    /**
     * Display Group Member Attributes Menu Item Selected
     */
    if (request.getParameter("Display Group Member Attributes MenuItem Selected") != null) {
      logger.finest("Member Display Group Member Attributes Menu Item selected");
      // clear out displayResults and results message
      sessionBean.setConsole("displayGrpMemAttrs.jsp");
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      ArrayList result;
      String curGrpURI = sessionBean.getCurrentGroupURI();
      String curMemURI = sessionBean.getCurrentMemberURI();
      if (curGrpURI.equals("") || curMemURI.equals("")) {
        result = new ArrayList();
      } else {
        result = AdminSelfCareActionUtil.displayGrpMemAttrs(requestor,
            curGrpURI, curMemURI, sessionBean);
        if (result.size() > 0) {
          // clear out the current group state because it is invalid
          sessionBean.setCurrentGroupURI("");
          sessionBean.setCurrentMemberURI("");
          sessionBean.setDisplayResults(new ArrayList());
          sessionBean.setDisplayResultsIndex(0);
          result = new ArrayList();
        }
      }
      sessionBean.setResultsMessage(result);
    }
    /**
     * Display Membership Menu Item Selected
     */
    if (request.getParameter("Display Membership MenuItem Selected") != null) {
      logger.finest("Member Display Membership Menu Item selected");
      // clear out displayResults and results message
      sessionBean.setConsole("displayMembership.jsp");
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      ArrayList result;
      String curMemURI = sessionBean.getCurrentMemberURI();
      if (curMemURI.equals("")) {
        result = new ArrayList();
      } else {
        result = AdminSelfCareActionUtil.displayMembership(requestor, curMemURI,
            sessionBean);
        if (result.size() > 0) {
          // clear out the current member URI because it is invalid
          sessionBean.setCurrentMemberURI("");
          sessionBean.setDisplayResults(new ArrayList());
          sessionBean.setDisplayResultsIndex(0);
          result = new ArrayList();
        }
      }
      sessionBean.setResultsMessage(result);
    }
    /**
     * Return Button
     */
    // Returns to the previous console and clears it
    if (request.getParameter("Return") != null) {
      logger.finest("Return Form submitted");
      // Sends the user back to the screen remembered in prevConsole and clears it, so a second
      // Return has nowhere to go.
      sessionBean.setConsole(sessionBean.getPrevConsole());
      sessionBean.setPrevConsole("");
    }

    /**
     * Admin Delegate Form
     */
    if (request.getParameter("Admin Delegate form submitted") != null) {
      logger.finest("Admin Delegate Form Submitted");
      sessionBean.setPrevConsole("adminDelegate.jsp");
      sessionBean.setConsole("adminDelegate.jsp");

      // get the form and the fields
      ArrayList result;
      String usrId = request.getParameter(namespace + "usrId");
      if (usrId != null)
        usrId = usrId.trim();
      String subDomain = request.getParameter(namespace + "subDomain");
      if (subDomain != null)
        subDomain = subDomain.trim();
      String domain = request
          .getParameter(namespace + "adminDomains");
      if (domain != null)
        domain = domain.trim();

      // create the administrative domain by combining the user entered fields
      String adminDomain = subDomain + "." + domain;
      result = AdminSelfCareActionUtil.delegateAdmin(requestor, usrId,
          adminDomain);

      // check for errors
      if (result.size() == 0) {
        // clear out displayResults and reset results message
        sessionBean.setDisplayResults(new ArrayList());
        sessionBean.setDisplayResultsIndex(0);
        result = AdminSelfCareActionUtil.displayDelegatedAdmins(requestor,
            sessionBean);
        sessionBean.setResultsMessage(result);
      } else {
        sessionBean.setResultsMessage(result);
      }
    }

    /**
     * Create Group Form
     */
    if (request.getParameter("Create Group form submitted") != null) {
      logger.finest("Create Group Form submitted");

      // Form submits remember the form as prevConsole and show results.jsp, so Return reopens the
      // form.
      sessionBean.setPrevConsole("createGrp.jsp");
      sessionBean.setConsole("results.jsp");

      logger.finest("Previous console was createGrp.jsp and the current console will be results.jsp");

      // Get the form and all of the fields
      ArrayList result;

      String grpName = request.getParameter(namespace + "grpName");
      if (grpName != null)
        grpName = grpName.trim();
      String grpDomain = request
          .getParameter(namespace + "grpDomain");
      if (grpDomain != null)
        grpDomain = grpDomain.trim();

      // since it is a checkbox the parameter will only appear when the box is
      // checked
      boolean autoName = false;
      // Same checkbox rule as autoName: the parameter is present only when checked.
      if (request.getParameter(namespace + "autoName") != null)
        autoName = true;
      logger.finest("Group Name: " + grpName + ", Group Domain: " + grpDomain
          + ", Autoname? " + autoName);

      // Create the group
      result = AdminSelfCareActionUtil.createGrp(requestor, grpName, grpDomain,
          autoName, sessionBean);
      sessionBean.setResultsMessage(result);
      logger.finest("Created Group and the result is " + (String) result.get(0));
    }

    /**
     * Remove Group Form
     */
    if (request.getParameter("Remove Group form submitted") != null) {
      logger.finest("Remove Group Form submitted");
      sessionBean.setPrevConsole("removeGrp.jsp");
      sessionBean.setConsole("results.jsp");

      logger.finest("Previous console was removeGrp.jsp and the current console will be results.jsp");
      ArrayList result;
      String grpURI = request.getParameter(namespace + "grpURI");
      if (grpURI != null)
        grpURI = grpURI.trim();
      logger.finest("Group URI: " + grpURI);

      result = AdminSelfCareActionUtil.removeGrp(requestor, grpURI, sessionBean);
      sessionBean.setResultsMessage(result);
      logger.finest("Removed Group and the result is " + (String) result.get(0));
    }

    /**
     * Add or Remove Multiple Members Form
     */
    if (request.getParameter("Add or Remove Members form submitted") != null) {
      logger.finest("Add Remove Members Form submitted");

      // Resets the default to add mode after each submit.
      sessionBean.setAddAction(true);
      sessionBean.setPrevConsole("addRemMems.jsp");
      sessionBean.setConsole("results.jsp");

      logger.finest("Previous console was addRemMems.jsp and the current console will be results.jsp");
      ArrayList result;

      result = addRemMemsHelper(requestor, request, sessionBean);
      sessionBean.setResultsMessage(result);
      logger.finest("Add/Rem Members to Groups and the result is " + result);
    }

    /**
     * Add or Remove Group Attributes Form
     */
    if (request.getParameter("Add or Remove Group Attributes form submitted") != null) {
      logger.finest("Add Remove Group Attributes Form submitted");

      sessionBean.setAddAction(true);
      sessionBean.setPrevConsole("addRemGrpAttrs.jsp");
      sessionBean.setConsole("results.jsp");

      logger.finest("Previous console was addRemGrpAttrs.jsp and the current console will be results.jsp");
      ArrayList result;

      result = addRemGrpAttrsHelper(requestor, request);
      sessionBean.setResultsMessage(result);
      logger.finest("Add/Rem Group Attributes and the result is " + result);
    }
    /**
     * Add or Remove Group Member Attributes Form
     */
    if (request.getParameter("Add or Remove Group Member Attributes form submitted") != null) {
      logger.finest("Add Remove Group Member Attributes Form submitted");

      sessionBean.setAddAction(true);
      sessionBean.setPrevConsole("addRemGrpMemAttrs.jsp");
      sessionBean.setConsole("results.jsp");

      logger
          .finest("Previous console was addRemGrpMemAttrs.jsp and the current console will be results.jsp");
      ArrayList result;

      result = addRemGrpMemAttrsHelper(requestor, request);
      sessionBean.setResultsMessage(result);
      logger
          .finest("Add/Rem Group Member Attributes and the result is " + result);
    }

    /**
     * Set Permissions Form
     */
    if (request.getParameter("Set Permissions form submitted") != null) {
      logger.finest("Set Permissions Form submitted");

      sessionBean.setPrevConsole("setPerms.jsp");
      sessionBean.setConsole("results.jsp");

      // Get the complete state of all of the permissions from the form
      int perms = 0;
      // Permission bits: admin 0x1, query 0x2, add 0x4, remove 0x8, subscribe 0x10. They must
      // match the masks in permsToString. For example, checking query and add gives 0x2 | 0x4 = 6.
      if (request.getParameter(namespace + "admin") != null)
        perms |= 0x1;
      if (request.getParameter(namespace + "query") != null)
        perms |= 0x2;
      if (request.getParameter(namespace + "add") != null)
        perms |= 0x4;
      if (request.getParameter(namespace + "remove") != null)
        perms |= 0x8;
      if (request.getParameter(namespace + "subscribe") != null)
        perms |= 0x10;

      // Get all of the fields from the current form
      ArrayList result;
      String id = request.getParameter(namespace + "identity");
      if (id != null)
        id = id.trim();
      String grpURI = request.getParameter(namespace + "grpURI");
      if (grpURI != null)
        grpURI = grpURI.trim();

      result = AdminSelfCareActionUtil.setPermissions(requestor, grpURI, id,
          perms, sessionBean);
      sessionBean.setResultsMessage(result);
    }

    /**
     * Display Multiple Members Form
     */
    if (request.getParameter("Display Members form submitted") != null) {
      logger.finest("Display Members Form submitted");
      // Display forms record themselves as both console and prevConsole, so Return stays on the
      // same screen.
      sessionBean.setConsole("displayMems.jsp");
      sessionBean.setPrevConsole("displayMems.jsp");
     
      logger.finest("Previous console was displayMems.jsp and the current console will be displayMems.jsp");
      //clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      // Get the fields from the request
      ArrayList result;
      String grpURI = request.getParameter(namespace + "grpURI");
      if (grpURI != null)
        grpURI = grpURI.trim();
      boolean resolve = false;
      if (request.getParameter(namespace + "resolve") != null)
        resolve = true;

      logger.finest("Group URI: " + grpURI + " Resolve? " + resolve);

      result = AdminSelfCareActionUtil.displayMembers(requestor, grpURI,
          resolve, sessionBean);
      sessionBean.setResultsMessage(result);
      // The URI is remembered only when the display succeeded (empty result). The menu items above
      // re-display from this remembered value.
      if(result.size()==0){
        sessionBean.setCurrentGroupURI(grpURI);
      }
    }

    /**
     * Display Membership Form
     */
    if (request.getParameter("Display Membership form submitted") != null) {
      logger.finest("Display Membership Form submitted");
      sessionBean.setConsole("displayMembership.jsp");
      sessionBean.setPrevConsole("displayMembership.jsp");
      //clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      // Get the fields from the request
      ArrayList result;
      String memberURI = request.getParameter(namespace + "memberURI");
      if (memberURI != null)
        memberURI = memberURI.trim();

      logger.finest("Member URI: " + memberURI);

      result = AdminSelfCareActionUtil.displayMembership(requestor, memberURI,
          sessionBean);
      sessionBean.setResultsMessage(result);
      if(result.size()==0){
        sessionBean.setCurrentMemberURI(memberURI);
      }
    }

    /**
     * Display Group Attributes Form
     */
    if (request.getParameter("Display Group Attributes form submitted") != null) {
      logger.finest("Display Group Attributes Form submitted");
      sessionBean.setConsole("displayGrpAttrs.jsp");
      sessionBean.setPrevConsole("displayGrpAttrs.jsp");
      logger.finest("Previous console was displayGrpAttrs.jsp and the current console will be displayGrpAttrs.jsp");
      //clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      // Get the fields from the request
      ArrayList result;
      String grpURI = request.getParameter(namespace + "grpURI");
      if (grpURI != null)
        grpURI = grpURI.trim();

      result = AdminSelfCareActionUtil.displayGrpAttrs(requestor, grpURI,
          sessionBean);
      sessionBean.setResultsMessage(result);
      if(result.size()==0){
        sessionBean.setCurrentGroupURI(grpURI);
      }
    }
    /**
     * Display Group Member Attributes Form
     */
    if (request.getParameter("Display Group Member Attributes form submitted") != null) {
      logger.finest("Display Group Member Attributes Form submitted");
      sessionBean.setConsole("displayGrpMemAttrs.jsp");
      sessionBean.setPrevConsole("displayGrpMemAttrs.jsp");
      logger.finest("Previous console was displayGrpMemAttrs.jsp and the" +
          " current console will be displayGrpMemAttrs.jsp");
      //clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      // Get the fields from the request
      ArrayList result;
      String grpURI = request.getParameter(namespace + "grpURI");
      if (grpURI != null)
        grpURI = grpURI.trim();

      String memberURI = request.getParameter(namespace + "memberURI");
      if (memberURI != null)
        memberURI = memberURI.trim();

      result = AdminSelfCareActionUtil.displayGrpMemAttrs(requestor, grpURI,
          memberURI, sessionBean);
      sessionBean.setResultsMessage(result);
      if(result.size()==0){
        sessionBean.setCurrentGroupURI(grpURI);
        sessionBean.setCurrentMemberURI(memberURI);
      }
    }
    /**
     * Display Permissions Form
     */
    if (request.getParameter("Display Permissions form submitted") != null) {
      logger.finest("Display Permissions Form submitted");
      sessionBean.setConsole("displayPerms.jsp");
      sessionBean.setPrevConsole("displayPerms.jsp");
      logger.finest("Previous console was displayPerms.jsp and the current console will be displayPerms.jsp");
      //clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);

      // Get the fields from the request
      ArrayList result;
      String grpURI = request.getParameter(namespace + "grpURI");
      if (grpURI != null)
        grpURI = grpURI.trim();
      String id = request.getParameter(namespace + "identity");
      if (id != null)
        id = id.trim();

      result = AdminSelfCareActionUtil.displayPerms(requestor, grpURI, id,
          sessionBean);
      sessionBean.setResultsMessage(result);
      // convert the permissions integers to Strings for display
      ArrayList perms = sessionBean.getDisplayResults();
      if (perms.size() > 0) {
        sessionBean.setDisplayResults(permsToString(perms,request));
      }
      if(result.size()==0){
        sessionBean.setCurrentGroupURI(grpURI);
        sessionBean.setCurrentIdentity(id);
      }
    }
    /**
     * Search Groups Form
     */
    if (request.getParameter("Search groups form submitted") != null) {
      logger.finest("Search Groups Form submitted");
      sessionBean.setConsole("searchGrps.jsp");
      sessionBean.setPrevConsole("searchGrps.jsp");
      logger.finest("Previous console was searchGrps.jsp and the current console will be searchGrps.jsp");
      //clear out displayResults and results message
      sessionBean.setDisplayResults(new ArrayList());
      sessionBean.setDisplayResultsIndex(0);
      // Get the fields from the request
      ArrayList result;
      String grpName = request.getParameter(namespace + "grpName");
      if (grpName != null)
        grpName = grpName.trim();
      String searchDomain = request.getParameter(namespace + "searchDomain");
      if (searchDomain != null)
        searchDomain = searchDomain.trim();
      // Appends the provider domain of the settings. For example, "dept" with provider domain P
      // becomes "dept.P".
      searchDomain = searchDomain+"."+providerDomain;
      boolean srchSubDomain = false;
      if (request.getParameter(namespace + "srchSubDom") != null)
        srchSubDomain = true;

      logger.finest("Group Name: " + grpName + ", Group Domain: "
          + searchDomain + ", srchSubDomain? " + srchSubDomain);
      String identity = request.getParameter(namespace + "usrId");
      if (identity != null)
        identity = identity.trim();
      if (identity.equals(""))
        identity = null;
      // Integer.decode accepts decimal, "0x" or "#" hex, and leading-zero octal. For example, "2"
      // and "0x2" both select the query bit. A missing or malformed value throws.
      int perm = Integer.decode(request.getParameter(namespace + "usrPerm"));

      logger.finest("Identity: " + identity + ", Permission: " + perm);

      int sizeLimit = config.getSearchSizeLimit();
      result = AdminSelfCareActionUtil.searchGrps(requestor, grpName,
          searchDomain, srchSubDomain, identity, perm, sessionBean, sizeLimit);
      sessionBean.setResultsMessage(result);
    }
    /**
     * Next Page for displays Button Pressed
     */
    if (request.getParameter("Display Next Button selected") != null) {
      logger.finest("Display Screen: " + sessionBean.getConsole()
          + ", next button clicked");
      // The index counts over the whole result list, and a page is 10 entries. For example, index
      // 0 becomes 10, which shows entries 10 to 19.
      int index = sessionBean.getDisplayResultsIndex();
      index = index + 10;
      sessionBean.setDisplayResultsIndex(index);
    }
    /**
     * Previous Page for displays Button Pressed
     */
    if (request.getParameter("Display Previous Button selected") != null) {
      logger.finest("Display Screen: " + sessionBean.getConsole()
          + ", previous button clicked");
      int index = sessionBean.getDisplayResultsIndex();
      // Steps back one page of 10. For example, index 20 becomes 10.
      index = index - 10;
      sessionBean.setDisplayResultsIndex(index);
    }
    /**
     * Member Action Button Pressed
     */
    if (request.getParameter("Member Action Button selected") != null) {
      logger.finest("Display Screen: " + sessionBean.getConsole()
          + ", action on member chosen");
      // get the appropriate state for the user
      String indexInResultsSelected = request
          .getParameter(namespace + "selectOption");
      sessionBean.setPrevConsole(sessionBean.getConsole());
      // index in terms of the entire list and not just the page that is
      // currently on the screen
      int index = -1;
      // Unlike the other button handlers, this catch does not reset index. A number that parses
      // but is out of range still counts as a selection in the index > -1 checks below, even
      // though no member was stored.
      try {
        index = Integer.parseInt(indexInResultsSelected);
        // set the appropriate state in the session
        String memberURI = (String) sessionBean.getDisplayResults()
            .get(index);
        sessionBean.setCurrentMemberURI(memberURI.toString());
      } catch (Exception e) {
        // bad index
      }
      // make the appropriate menu default
      String action = request.getParameter(namespace + "actions");
      if (userIsAdmin) {
        // The actions parameter must be present. Member add/remove actions open the group menu,
        // and every other action opens the member menu.
        if (action.equals("addMems") || action.equals("remMems")) {
          sessionBean.setMenu("adminGroupMenu.jsp");
          logger.finest("Admin User - Admin Group Menu presented");
        } else {
          sessionBean.setMenu("adminMemberMenu.jsp");
          logger.finest("Admin User - Admin Member Menu presented");
        }
      } else {
        if (action.equals("addMems") || action.equals("remMems")) {
          sessionBean.setMenu("groupMenu.jsp");
          logger.finest("User - Group Menu presented");
        } else {
          sessionBean.setMenu("memberMenu.jsp");
          logger.finest("User - Member Menu presented");
        }
      }

      if (action.equals("addMems")) {
        sessionBean.setConsole("addRemMems.jsp");
        sessionBean.setAddAction(true);
        logger.finest("Console set to: addRemMems.jsp");
      } else if (action.equals("remMems")) {
        sessionBean.setConsole("addRemMems.jsp");
        // Switches to remove mode only when a row number was parsed. Otherwise addAction keeps
        // whatever value it already had.
        if (index > -1)
          sessionBean.setAddAction(false);
        logger.finest("Console set to: addRemMems.jsp");
      } else if (action.equals("addAttrs")) {
        sessionBean.setConsole("addRemGrpMemAttrs.jsp");
        sessionBean.setAddAction(true);
        logger.finest("Console set to: addRemGrpMemAttrs.jsp");
      } else if (action.equals("remAttrs")) {
        sessionBean.setConsole("addRemGrpMemAttrs.jsp");
        if (index > -1)
          sessionBean.setAddAction(false);
        logger.finest("Console set to: addRemGrpMemAttrs.jsp");
      } else if (action.equals("displayGrpMemAttrs")) {
        sessionBean.setConsole("displayGrpMemAttrs.jsp");
        logger.finest("Console set to: displayGrpMemAttrs.jsp");
        // clear out displayResults and results message
        sessionBean.setDisplayResults(new ArrayList());
        sessionBean.setDisplayResultsIndex(0);
        // populate displayResults and then set the results message
        ArrayList result = AdminSelfCareActionUtil.displayGrpMemAttrs(
            requestor, sessionBean.getCurrentGroupURI(), sessionBean
                .getCurrentMemberURI(), sessionBean);
        sessionBean.setResultsMessage(result);
      } else if (action.equals("displayMembership")) {
        sessionBean.setConsole("displayMembership.jsp");
        logger.finest("Console set to: displayMembership.jsp");
        // clear out displayResults and results message
        sessionBean.setDisplayResults(new ArrayList());
        sessionBean.setDisplayResultsIndex(0);
        // populate displayResults and then set the results message
        ArrayList result = AdminSelfCareActionUtil.displayMembership(requestor,
            sessionBean.getCurrentMemberURI(), sessionBean);
        sessionBean.setResultsMessage(result);
      }
    }
    /**
     * Remove Delegated Admin Button Pressed
     */
    if (request.getParameter("Remove Admin Delegate Button selected") != null) {
      logger.finest("Display Screen: " + sessionBean.getConsole()
          + ", action to remove a delegated admin chosen");
      // get the appropriate state for the user
      String indexInResultsSelected = request
          .getParameter(namespace + "selectOption");
      // Remembers the screen the button was pressed on, so Return goes back to that list.
      sessionBean.setPrevConsole(sessionBean.getConsole());
      // The console is switched before parsing, so an unparseable or out-of-range selection still
      // lands on adminDelegate.jsp with the list unchanged.
      sessionBean.setConsole("adminDelegate.jsp");

      // index in terms of the entire list and not just the page that is
      // currently on the screen
      int index = -1;
      try {
        index = Integer.parseInt(indexInResultsSelected);
        ArrayList result;
        // get the appropriate state for the admin delegation
        String[] delegatedAdmin = (String[]) sessionBean.getDisplayResults()
            .get(index);
        result = AdminSelfCareActionUtil.removeDelegatedAdmin(requestor,
            delegatedAdmin[0], delegatedAdmin[1]);
        // check for errors before clearing out displayResults and results
        // message
        if (result.size() == 0) {
          // clear out displayResults and reset results message
          sessionBean.setDisplayResults(new ArrayList());
          sessionBean.setDisplayResultsIndex(0);
          result = AdminSelfCareActionUtil.displayDelegatedAdmins(requestor,
              sessionBean);
          sessionBean.setResultsMessage(result);
        } else {
          sessionBean.setResultsMessage(result);
        }
      } catch (Exception e) {
        // bad index
        index = -1;
      }
    }
    /**
     * Edit Permissions Button Pressed
     */
    if (request.getParameter("Edit Permissions Button selected") != null) {
      logger.finest("Display Screen: " + sessionBean.getConsole()
          + ", action to edit permissions chosen");
      // get the appropriate state for the user
      String indexInResultsSelected = request
          .getParameter(namespace + "selectOption");
      sessionBean.setPrevConsole(sessionBean.getConsole());
      sessionBean.setConsole("setPerms.jsp");

      // index in terms of the entire list and not just the page that is
      // currently on the screen
      int index = -1;
      try {
        index = Integer.parseInt(indexInResultsSelected);
        // set the appropriate state in the session
        String[] identity = (String[]) sessionBean.getDisplayResults().get(
            index);
        sessionBean.setCurrentIdentity(identity[0]);
      } catch (Exception e) {
        // bad index
        index = -1;
      }

      String grpURI = sessionBean.getCurrentGroupURI();
      if (grpURI != null) {
        grpURI = grpURI.trim();
        // Prepopulates the setPerms form with the current permissions for a
        // given group URI and identity that have been done most recently.
        if (!grpURI.equals("")) {
          AdminSelfCareActionUtil.setPermsInit(requestor, grpURI, sessionBean
              .getCurrentIdentity(), sessionBean);
        }
      }
    }

    /**
     * Attribute Action Button Pressed
     */
    if (request.getParameter("Attribute Action Buttion selected") != null) {
      logger.finest("Display Screen: " + sessionBean.getConsole()
          + ", action on attribute chosen");
      // get the appropriate state for the user
      String indexInResultsSelected = request
          .getParameter(namespace + "selectOption");
      sessionBean.setPrevConsole(sessionBean.getConsole());

      // index in terms of the entire list and not just the page that is
      // currently on the screen
      int index = -1;
      try {
        index = Integer.parseInt(indexInResultsSelected);
        // set the appropriate state in the session
        String[] attribute = (String[]) sessionBean.getDisplayResults().get(
            index);
        sessionBean
            .setCurrentAttribute(attribute[0], attribute[1], attribute[2]);
      } catch (Exception e) {
        // bad index
        index = -1;
      }
      // make the appropriate menu default and choose the correct console
      boolean onlyGrpAttr = true;
      // prevConsole was just set to the screen the button was pressed on. Only the group-member
      // attribute screen leads to the member attribute form. Every other screen leads to the group
      // attribute form.
      if (sessionBean.getPrevConsole().equals("displayGrpMemAttrs.jsp")) {
        onlyGrpAttr = false;
      }
      if (userIsAdmin && onlyGrpAttr) {
        sessionBean.setMenu("adminGroupMenu.jsp");
        logger.finest("Admin User - Admin Group Menu presented");
      } else if (!userIsAdmin && onlyGrpAttr) {
        sessionBean.setMenu("groupMenu.jsp");
        logger.finest("User - Group Menu presented");
      } else if (userIsAdmin && !onlyGrpAttr) {
        sessionBean.setMenu("adminMemberMenu.jsp");
        logger.finest("Admin User - Admin Member Menu presented");
      } else {
        sessionBean.setMenu("memberMenu.jsp");
        logger.finest("User - Member Menu presented");
      }
      String action = request
          .getParameter(namespace + "actions");
      if (onlyGrpAttr) {
        sessionBean.setConsole("addRemGrpAttrs.jsp");
      } else {
        sessionBean.setConsole("addRemGrpMemAttrs.jsp");
      }
      // Remove mode needs both a selected row and the "remove" action. In every other case the
      // form opens in add mode with a blank current attribute.
      if (index > -1 && action.equals("remove")) {
        sessionBean.setAddAction(false);
      } else {
        sessionBean.setAddAction(true);
        sessionBean.setCurrentAttribute("", "", "");
      }
    }
    /**
     * Group Action Button Pressed
     */
    if (request.getParameter("Group Action Button selected") != null) {
      logger.finest("Display Screen: " + sessionBean.getConsole()
          + ", action on member chosen");
      // get the appropriate state for the user
      String indexInResultsSelected = request
          .getParameter(namespace + "selectOption");
      sessionBean.setPrevConsole(sessionBean.getConsole());

      // index in terms of the entire list and not just the page
      // that is currently on the screen
      int index = -1;
      try {
        index = Integer.parseInt(indexInResultsSelected);
        // set the appropriate state in the session
        String group = (String) sessionBean.getDisplayResults().get(index);
        sessionBean.setCurrentGroupURI(group);
      } catch (Exception e) {
        // bad index
        index = -1;
      }
      // make the appropriate menu default and choose the correct console
      if (userIsAdmin) {
        sessionBean.setMenu("adminGroupMenu.jsp");
        logger.finest("Admin User - Admin Group Menu presented");
      } else {
        sessionBean.setMenu("groupMenu.jsp");
        logger.finest("User - Group Menu presented");
      }
      String action = request.getParameter(namespace + "actions");
      // The actions parameter must be present. An unrecognized value leaves the console as it was,
      // while the menu and prevConsole are already updated.
      if (action.equals("remove")) {
        sessionBean.setConsole("removeGrp.jsp");
        logger.finest("Console set to: removeGrp.jsp");
      } else if (action.equals("addMems")) {
        sessionBean.setConsole("addRemMems.jsp");
        sessionBean.setAddAction(true);
        logger.finest("Console set to: addRemMems.jsp");
      } else if (action.equals("remMems")) {
        sessionBean.setConsole("addRemMems.jsp");
        sessionBean.setAddAction(false);
        logger.finest("Console set to: addRemMems.jsp");
      } else if (action.equals("displayMembers")) {
        sessionBean.setConsole("displayMems.jsp");
        logger.finest("Console set to: displayMems.jsp");
        // clear out displayResults and results message
        sessionBean.setDisplayResults(new ArrayList());
        sessionBean.setDisplayResultsIndex(0);
        // populate displayResults and then set the results message
        ArrayList result = AdminSelfCareActionUtil.displayMembers(requestor,
            sessionBean.getCurrentGroupURI(), false, sessionBean);
        sessionBean.setResultsMessage(result);
      } else if (action.equals("addAttrs")) {
        sessionBean.setConsole("addRemGrpAttrs.jsp");
        sessionBean.setAddAction(true);
        logger.finest("Console set to: addRemGrpAttrs.jsp");
      } else if (action.equals("remAttrs")) {
        sessionBean.setConsole("addRemGrpAttrs.jsp");
        sessionBean.setAddAction(false);
        logger.finest("Console set to: addRemGrpAttrs.jsp");
      } else if (action.equals("displayGrpAttrs")) {
        sessionBean.setConsole("displayGrpAttrs.jsp");
        logger.finest("Console set to: displayGrpAttrs.jsp");
        // clear out displayResults and results message
        sessionBean.setDisplayResults(new ArrayList());
        sessionBean.setDisplayResultsIndex(0);
        // populate displayResults and then set the results message
        ArrayList result = AdminSelfCareActionUtil.displayGrpAttrs(requestor,
            sessionBean.getCurrentGroupURI(), sessionBean);
        sessionBean.setResultsMessage(result);
      } else if (action.equals("setPerms")) {
        sessionBean.setConsole("setPerms.jsp");
        logger.finest("Console set to: setPerms.jsp");
      } else if (action.equals("displayPerms")) {
        sessionBean.setConsole("displayPerms.jsp");
        logger.finest("Console set to: displayPerms.jsp");
        // clear out displayResults and results message
        sessionBean.setDisplayResults(new ArrayList());
        sessionBean.setDisplayResultsIndex(0);
        // populate displayResults and then set the results message
        ArrayList result = AdminSelfCareActionUtil.displayPerms(requestor,
            sessionBean.getCurrentGroupURI(), sessionBean.getCurrentIdentity(),
            sessionBean);
        sessionBean.setResultsMessage(result);
        // convert the permissions integers to Strings for display
        ArrayList perms = sessionBean.getDisplayResults();
        if (perms.size() > 0) {
          sessionBean.setDisplayResults(permsToString(perms,request));
        }
      }
    }

    if (logger.isLoggable(Level.FINEST)) {
      logger.exiting(CLASSNAME, "processAction");
    }
  }

  /**
   * Converts display rows of Object[]{String identity, Integer bits} into String[]{identity, label
   * text}, keeping each row at the same index. The input must still hold Integer values, so each
   * fresh displayPerms result is converted exactly once. Edit Permissions later reads element 0 of
   * the converted rows.
   */
  public static ArrayList permsToString(ArrayList perms,ActionRequest request) {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "permsToString");
    }

    ArrayList permsToString = new ArrayList();
    ResourceBundle rb = ResourceBundle.getBundle(
        "com.ibm.glm.adminSelfCare.nls.AdminSelfCareResource", 
        request.getLocale()); 
    for (int i = 0; i < perms.size(); i++) {
      // A row that is not an Object[] or whose second element is not an Integer throws
      // ClassCastException. Nothing is caught here.
      Object[] identity = (Object[]) perms.get(i);
      String[] id = new String[2];
      id[0] = (String) identity[0];
      Integer temp = (Integer) identity[1];
      int perm = temp.intValue();

      String permissions = new String();
      // Each set bit appends its localized label followed by "; ". For example, 19 = 0x10 + 0x2 +
      // 0x1 yields the admin, query and subscribe labels in that order, with a trailing "; ". A
      // value of 0 yields an empty string.
      if ((perm & 0x1) == 0x1)
        permissions = permissions + rb.getString("adminPerm") + "; ";
      if ((perm & 0x2) == 0x2)
        permissions = permissions + rb.getString("query") + "; ";
      if ((perm & 0x4) == 0x4)
        permissions = permissions + rb.getString("add") + "; ";
      if ((perm & 0x8) == 0x8)
        permissions = permissions + rb.getString("remove") + "; ";
      if ((perm & 0x10) == 0x10)
        permissions = permissions + rb.getString("subscribe") + "; ";

      id[1] = permissions;
      permsToString.add(i, id);
    }

    if (logger.isLoggable(Level.FINEST)) {
      logger.exiting(CLASSNAME, "permsToString");
    }

    return permsToString;
  }

  private ArrayList addRemGrpMemAttrsHelper(String requestor,
      ActionRequest request) {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "addRemGrpMemAttrsHelper");
    }
    String namespace = getFormNamespace(request);
    // Get the general information from the form
    String grpURI = request.getParameter(namespace + "grpURI");
    if (grpURI != null)
      grpURI = grpURI.trim();
    String memberURI = request.getParameter(namespace + "memberURI");
    if (memberURI != null)
      memberURI = memberURI.trim();
    int counter = getNumOfEntries(request);
    // The action parameter must be present. Any value other than "addAction" means remove.
    boolean add = request.getParameter(namespace + "action").equals(
        "addAction");

    logger.finest("GroupURI: " + grpURI + ", MemberURI: " + memberURI
        + ", numOfEntries: " + counter + ", Add? " + add);
    // Handle the adding of attributes
    ArrayList attributes = new ArrayList();
    if (add) {
      logger.finest("Attribute to be added");
      for (int i = 1; i <= counter; i++) {
        String name = request.getParameter(namespace + "attrName" + i);
        if (name == null)
          name = "";
        if (name != null)
          name = name.trim();
        String type = request.getParameter(namespace + "attrType" + i);
        if (type == null)
          type = "";
        if (type != null)
          type = type.trim();
        String value = request
            .getParameter(namespace + "attrValue" + i);
        if (value == null)
          value = "";
        if (value != null)
          value = value.trim();

        logger.finest("AttrName: " + name + ", AttrType: " + type
            + ", AttrValue: " + value);
        // make sure the attribute fields are there
        if (name.equals("") || type.equals("") || value.equals("")) {
          logger.finest("Attribute not completely specified");
        } else {
          // The AttributeBean constructor takes (name, value, type), which differs from the order
          // the fields are read above.
          attributes.add(new AttributeBean(name, value, type));
        }
      }
      if (logger.isLoggable(Level.FINEST)) {
        logger.exiting(CLASSNAME, "addRemGrpMemAttrsHelper");
      }
      return AdminSelfCareActionUtil.addRemGrpMemAttrs(requestor, grpURI,
          memberURI, attributes, true);
    } else {
      logger.finest("Attribute to be removed");
      for (int i = 1; i <= counter; i++) {
        String name = request.getParameter(namespace + "attrName" + i);
        if (name != null)
          name = name.trim();

        logger.finest("AttrName: " + name);
        // make sure the attribute fields are there
        if (name == null || name.equals("")) {
          logger.finest("Attribute name not specified");
        } else {
          attributes.add(name);
        }
      }
      if (logger.isLoggable(Level.FINEST)) {
        logger.exiting(CLASSNAME, "addRemGrpMemAttrsHelper");
      }
      return AdminSelfCareActionUtil.addRemGrpMemAttrs(requestor, grpURI,
          memberURI, attributes, false);
    }
  }

  private ArrayList addRemGrpAttrsHelper(String requestor,
      ActionRequest request) {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "addRemGrpAttrsHelper");
    }
    String namespace = getFormNamespace(request);
    // Get the general information from the form
    String grpURI = request.getParameter(namespace + "grpURI");
    if (grpURI != null)
      grpURI = grpURI.trim();
    int counter = getNumOfEntries(request);
    boolean add = request.getParameter(namespace + "action").equals(
        "addAction");

    logger.finest("GroupURI: " + grpURI + ", numOfEntries: " + counter
        + ", Add? " + add);
    // Handle the adding of attributes
    ArrayList attributes = new ArrayList();
    if (add) {
      logger.finest("Attribute to be added");
      for (int i = 1; i <= counter; i++) {
        String name = request.getParameter(namespace + "attrName" + i);
        if (name == null)
          name = "";
        if (name != null)
          name = name.trim();
        String type = request.getParameter(namespace + "attrType" + i);
        if (type == null)
          type = "";
        if (type != null)
          type = type.trim();
        String value = request
            .getParameter(namespace + "attrValue" + i);
        if (value == null)
          value = "";
        if (value != null)
          value = value.trim();

        logger.finest("AttrName: " + name + ", AttrType: " + type
            + ", AttrValue: " + value);
        // make sure the attribute fields are there
        if (name.equals("") || type.equals("") || value.equals("")) {
          logger.finest("Attribute not completely specified");
        } else {
          // The constructor argument order is (name, value, type), as in addRemGrpMemAttrsHelper.
          attributes.add(new AttributeBean(name, value, type));
        }
      }
      if (logger.isLoggable(Level.FINEST)) {
        logger.exiting(CLASSNAME, "addRemGrpAttrsHelper");
      }
      return AdminSelfCareActionUtil.addRemGrpAttrs(requestor, grpURI,
          attributes, true);
    } else {
      logger.finest("Attribute to be removed");
      for (int i = 1; i <= counter; i++) {
        String name = request.getParameter(namespace + "attrName" + i);
        if (name != null)
          name = name.trim();

        logger.finest("AttrName: " + name);
        // make sure the attribute fields are there
        if (name == null || name.equals("")) {
          logger.finest("Attribute name was not specified");
        } else {
          attributes.add(name);
        }
      }
      if (logger.isLoggable(Level.FINEST)) {
        logger.exiting(CLASSNAME, "addRemGrpAttrsHelper");
      }
      return AdminSelfCareActionUtil.addRemGrpAttrs(requestor, grpURI,
          attributes, false);
    }
  }

  private ArrayList addRemMemsHelper(String requestor, ActionRequest request,
      AdminSelfCareSessionBean sb) {
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "addRemMemsHelper");
    }
    String namespace = getFormNamespace(request);
    int counter = getNumOfEntries(request);
    String curMemURI = sb.getCurrentMemberURI();
    HashMap addHashMap = new HashMap();
    HashMap remHashMap = new HashMap();

    // Rows are numbered from 1 and grouped by group URI. For example, rows (g1,m1,add),
    // (g1,m2,add) and (g2,m3,remove) give add {g1:[m1,m2]} and remove {g2:[m3]}. Duplicate members
    // are kept, and rows missing either URI are skipped.
    for (int i = 1; i <= counter; i++) {
      String grpURI = request.getParameter(namespace + "grpURI" + i);
      if (grpURI == null)
        grpURI = "";
      if (grpURI != null)
        grpURI = grpURI.trim();

      String memberURI = request.getParameter(namespace + "memberURI"
          + i);
      if (memberURI == null)
        memberURI = "";
      if (memberURI != null)
        memberURI = memberURI.trim();

      logger.finest("GroupURI: " + grpURI + ", MemberURI: " + memberURI);

      if (memberURI.equals("") || grpURI.equals("")) {
        logger.finest("Group and Member information not completely provided");
      } else {
        // Each complete row must carry an option parameter. Values other than "add" and "remove"
        // are ignored.
        if (request.getParameter(namespace + "option" + i).equals("add")) {
          logger.finest("Add member");
          ArrayList temp;
          if (addHashMap.containsKey(grpURI)) {
            logger.finest("Add Hashmap contains the group URI");
            temp = (ArrayList) addHashMap.get(grpURI);
            temp.add(memberURI);
          } else {
            logger.finest("Add Hashmap does not the group URI");
            temp = new ArrayList();
            temp.add(memberURI);
          }
          logger.finest("Add the member to the Add Hashmap");
          addHashMap.put(grpURI, temp);
        } else if (request.getParameter(namespace + "option" + i).equals(
            "remove")) {
          logger.finest("Remove member");
          // Forgets the remembered member when it is being removed, so later member screens do not
          // start from it.
          if (memberURI.equals(curMemURI)) {
            sb.setCurrentMemberURI("");
          }
          ArrayList temp;
          if (remHashMap.containsKey(grpURI)) {
            logger.finest("Remove Hashmap contains the group URI");
            temp = (ArrayList) remHashMap.get(grpURI);
            temp.add(memberURI);
          } else {
            logger.finest("Remove Hashmap contains the group URI");
            temp = new ArrayList();
            temp.add(memberURI);
          }
          logger.finest("Add the member to the Remove Hashmap");
          remHashMap.put(grpURI, temp);
        }
      }
    }

    if (logger.isLoggable(Level.FINEST)) {
      logger.exiting(CLASSNAME, "addRemMemsHelper");
    }
    return AdminSelfCareActionUtil.addRemMembers(requestor, addHashMap,
        remHashMap);
  }

  /*
   * Number of form entries, limited to the number of parameters submitted
   */
  private int getNumOfEntries(ActionRequest request) {
    String namespace = getFormNamespace(request);
    int counter = Integer.parseInt(request.getParameter(namespace
        + "numOfEntries"));
    // Caps the declared row count at the number of submitted parameters, so a large numOfEntries
    // cannot drive the row loops past what was posted. For example, numOfEntries=50 with 12
    // parameters gives 12. A missing or non-numeric numOfEntries throws NumberFormatException from
    // parseInt.
    return Math.min(counter, request.getParameterMap().size());
  }

  /*
   * Get the session bean from the portlet session, creating it if missing
   */
  private static AdminSelfCareSessionBean getSessionBean(PortletRequest request) {
    // Creates and stores a new bean the first time a session is seen, so callers get null only
    // when there is no session at all.
    if (logger.isLoggable(Level.FINEST)) {
      logger.entering(CLASSNAME, "getSessionBean");
    }

    PortletSession session = request.getPortletSession();
    if (session == null) {
      // no session
      logger.finest("Session is null");
      return null;
    } else {
      AdminSelfCareSessionBean sessionBean = (AdminSelfCareSessionBean) session
          .getAttribute(SESSION_BEAN);
      if (sessionBean == null) {
        // no Session Bean
        logger.finest("SessionBean is null");
        sessionBean = new AdminSelfCareSessionBean();
        session.setAttribute(SESSION_BEAN, sessionBean);
      }

      if (logger.isLoggable(Level.FINEST)) {
        logger.exiting(CLASSNAME, "getSessionBean");
      }
      return sessionBean;
    }
  }


  private String getFormNamespace(PortletRequest request) {
    return (String) request.getAttribute(NAMESPACE_ATTR);
  }

  private static String getJspFilePath(RenderRequest request, String jspFile) {
    String markup = request.getProperty("wps.markup");
    // A markup name that is empty or contains '/', '\\' or ".." is discarded and replaced by one
    // derived from the content type, so the dispatched path always stays a single folder level
    // under JSP_FOLDER.
    if (markup == null || markup.length() == 0 || markup.indexOf('/') >= 0
        || markup.indexOf('\\') >= 0 || markup.indexOf("..") >= 0) {
      markup = getMarkup(request.getResponseContentType());
    }
    // For example, markup "html" and VIEW_JSP give
    // "/com_ibm_glm_adminSelfCare/jsp/html/AdminSelfCareView.jsp".
    return JSP_FOLDER + markup + "/" + jspFile + "." + getJspExtension(markup);
  }

  /**
   * Maps a response content type to one of the known markup types.
   */
  private static String getMarkup(String contentType) {
    // Only the WML content type maps to "wml". Any other value, including null, maps to "html".
    if ("text/vnd.wap.wml".equals(contentType))
      return "wml";
    else
      return "html";
  }

  private static String getJspExtension(String markupName) {
    // The extension is "jsp" for every markup.
    return "jsp";
  }

}
