/*
 * Holds shared constants: a page size, a request key name, JSP page names for menus and console
 * views, status message strings for menu selections, form submissions and button clicks, and three
 * permission level names.
 */
package com.ibm.glm.adminSelfCare;

public class AdminSelfCareConstants
{    
	
	/**
	 * The same notice text is repeated in AdminSelfCareSessionBean, so an edit here does not carry
	 * over to that class.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n"
		+ "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with " 
		+ "\nIBM Corp.\n\n";

	/**
	 * Number of result entries per display page; it is an int, not a string like the other
	 * constants.
	 */
	public static final int MAX_DISPLAY_RESULTS_PER_PAGE    = 10;
	
	/**
	 * A key name rather than a page name.
	 */
	public static final String PROVIDER_DOMAIN 			= "providerDomain";
	
	/**
	 * Every value here is a compile-time constant, so Java copies it into any class that reads it;
	 * after changing a value, those classes must be recompiled too.
	 */
	public static final String INITIAL_MENU                 = "menu.jsp";
	public static final String ADMIN_INITIAL_MENU			= "adminMenu.jsp";
	public static final String ADMIN_EXPANDED_MENU			= "adminExpandedMenu.jsp";
	public static final String GROUP_MENU_EXPANDED			= "groupMenu.jsp";
	public static final String ADMIN_GROUP_MENU_EXPANDED	= "adminGroupMenu.jsp";
	public static final String MEMBER_MENU_EXPANDED			= "memberMenu.jsp";
	public static final String ADMIN_MEMBER_MENU_EXPANDED	= "adminMemberMenu.jsp";
	
	/**
	 * INITIAL_CONSOLE and ADMIN_INITIAL_CONSOLE both name welcome.jsp but are separate constants,
	 * so pointing one at another page leaves the other unchanged.
	 */
	public static final String INITIAL_CONSOLE              = "welcome.jsp";
	public static final String ADMIN_INITIAL_CONSOLE		= "welcome.jsp";
	public static final String ADMIN_DOMAIN_DELEGATION		= "adminDelegate.jsp";
	
	/**
	 * The nine group pages here match the nine group menu messages in GROUP_CREATE_SELECTED
	 * through GROUP_DISPLAY_PERMS_SELECTED, in the same order.
	 */
	public static final String CREATE_GROUP					= "createGrp.jsp";
	public static final String REMOVE_GROUP					= "removeGrp.jsp";
	public static final String SEARCH_GROUPS				= "searchGrps.jsp";
	public static final String ADD_REM_MEMS					= "addRemMems.jsp";
	public static final String DISPLAY_MEMBERS				= "displayMems.jsp";
	public static final String ADD_REM_GROUP_ATTRS			= "addRemGrpAttrs.jsp";
	public static final String DISPLAY_GROUP_ATTRS 			= "displayGrpAttrs.jsp";
	public static final String SET_PERMISSIONS				= "setPerms.jsp";
	public static final String DISPLAY_PERMISSIONS			= "displayPerms.jsp";
	
	/**
	 * These three member pages match MEMBER_ADD_REM_GRPMEM_ATTRS_SELECTED,
	 * MEMBER_DISPLAY_GRPMEM_ATTRS_SELECTED and MEMBER_DISPLAY_MEMBERSHIP_SELECTED, in the same
	 * order.
	 */
	public static final String ADD_REM_GROUPMEMBER_ATTRS 	= "addRemGrpMemAttrs.jsp";
	public static final String DISPLAY_GROUPMEMBER_ATTRS	= "displayGrpMemAttrs.jsp";
	public static final String DISPLAY_MEMBERSHIP			= "displayMembership.jsp";
	
	public static final String RESULTS						= "results.jsp";
	
	
	// SELECTED MESSAGES
	public static final String ACTION_IS_INVOKED			= "This action was invoked";
	public static final String ADMIN_SELECTED				= "Admin Menu Item Selected";
	public static final String GROUP_SELECTED				= "Group Menu Selected";
	/**
	 * Unlike its neighbours, this value is a single lowercase word, not a sentence describing a
	 * selection.
	 */
	public static final String ALLOW_ANONYMOUS				= "anonymous";
	
	public static final String GROUP_CREATE_SELECTED			= "Create Group MenuItem Selected";
	public static final String GROUP_REMOVE_SELECTED			= "Remove Group MenuItem Selected";
	public static final String GROUP_SEARCH_SELECTED			= "Search Group MenuItem Selected";
	public static final String GROUP_ADD_REM_MEMS_SELECTED		= "Add/Remove Members MenuItem Selected";
	public static final String GROUP_DISPLAY_MEMS_SELECTED		= "Display Members MenuItem Selected";
	public static final String GROUP_ADD_REM_ATTRS_SELECTED		= "Add/Remove Group Attributes MenuItem Selected";
	public static final String GROUP_DISPLAY_ATTRS_SELECTED		= "Display Group Attributes MenuItem Selected";
	public static final String GROUP_SET_PERMS_SELECTED			= "Set Permissions MenuItem Selected";
	public static final String GROUP_DISPLAY_PERMS_SELECTED		= "Display Permissions MenuItem Selected";

	public static final String MEMBER_SELECTED                      = "Member Menu Selected";
	
	public static final String MEMBER_ADD_REM_GRPMEM_ATTRS_SELECTED = "Add/Remove Group Member Attributes MenuItem Selected";
	public static final String MEMBER_DISPLAY_GRPMEM_ATTRS_SELECTED = "Display Group Member Attributes MenuItem Selected";
	public static final String MEMBER_DISPLAY_MEMBERSHIP_SELECTED	= "Display Membership MenuItem Selected";
	
	// SUBMITTED MESSAGES
	public static final String ADMIN_DELEGATE_FORM_SUBMIT				= "Admin Delegate form submitted";
	public static final String ADMIN_DELEGATE_REMOVE_FORM_SUBMIT		= "Admin Delegate Remove form submitted";
	
	/**
	 * Most submit messages here have a page constant of the same name without the _FORM_SUBMIT
	 * suffix, such as CREATE_GROUP for createGrp.jsp; ADD_REM_GROUPMEMBER_ATTRS_FORM_SUBMIT pairs
	 * with ADD_REM_GROUPMEMBER_ATTRS.
	 */
	public static final String CREATE_GROUP_FORM_SUBMIT				= "Create Group form submitted";
	public static final String REMOVE_GROUP_FORM_SUBMIT				= "Remove Group form submitted";
	public static final String ADD_REM_MEMS_FORM_SUBMIT				= "Add or Remove Members form submitted";
	public static final String ADD_REM_GROUP_ATTRS_FORM_SUBMIT		= "Add or Remove Group Attributes form submitted";
	public static final String ADD_REM_GROUPMEMBER_ATTRS_FORM_SUBMIT= "Add or Remove Group Member Attributes form submitted";
	public static final String SET_PERMISSIONS_FORM_SUBMIT			= "Set Permissions form submitted";
	public static final String DISPLAY_MEMBERS_FORM_SUBMIT			= "Display Members form submitted";
	public static final String DISPLAY_MEMBERSHIP_FORM_SUBMIT		= "Display Membership form submitted";
	public static final String DISPLAY_GROUP_ATTRS_FORM_SUBMIT		= "Display Group Attributes form submitted";
	public static final String DISPLAY_GROUPMEMBER_ATTRS_FORM_SUBMIT= "Display Group Member Attributes form submitted";
	public static final String DISPLAY_PERMISSIONS_FORM_SUBMIT		= "Display Permissions form submitted";
	public static final String SEARCH_GROUPS_FORM_SUBMIT			= "Search groups form submitted";

	// BUTTON MESSAGES
	public static final String DISPLAY_PREV_BUTTON_CLICKED				= "Display Previous Button selected";
	/**
	 * DISPLAY_PREV_BUTTON_CLICKED and DISPLAY_NEXT_BUTTON_CLICKED are the two paging button
	 * messages, which fits the page size set in MAX_DISPLAY_RESULTS_PER_PAGE.
	 */
	public static final String DISPLAY_NEXT_BUTTON_CLICKED				= "Display Next Button selected";
	public static final String MEMBERACTION_BUTTON_CLICKED				= "Member Action Button selected";
	public static final String GROUPACTION_BUTTON_CLICKED				= "Group Action Button selected";
	public static final String ATTRIBUTE_ACTION_BUTTON_CLICKED			= "Attribute Action Buttion selected";
	public static final String EDIT_PERMISSIONS_BUTTON_CLICKED			= "Edit Permissions Button selected";
	public static final String REMOVE_ADMIN_DELEGATE_BUTTON_CLICKED		= "Remove Admin Delegate Button selected";
	

	// BUTTONS
	public static final String RETURN_SELECTED 				= "Return";

	
	// Permissions
	public static final String GLM_SUPER_ADMIN = "GLM Super Admin";
	/**
	 * GLM_SUPER_ADMIN, GLM_ADMIN and GLM_USER are the three permission level names this class
	 * defines.
	 */
	public static final String GLM_ADMIN       = "GLM Admin";
	public static final String GLM_USER        = "GLM User";

}
