package com.ibm.glm.util;

import java.security.Principal;

import javax.portlet.ActionRequest;
import javax.portlet.RenderRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Contains methods to retrieve the requestor from a RenderRequest, an
 * ActionRequest or a HttpServletRequest.  This class is used by GLM entry
 * points to determine who is requesting a particular operation.<br><br>
 *
 */
public class GLMRequestor {
	
	/**
	 * Returned as the requestor for unauthenticated calls, and also when a Principal carries
	 * exactly this name; the comparison is case sensitive, so "Anonymous" counts as a named user.
	 */
	public static final String COPYRIGHT = 
		"\n\n"+
		"Licensed Materials - Property of IBM "+
        "\n\n5724-O05"+
        "\n\n(C) Copyright IBM Corp. 2006 "+" All Rights Reserved. "+
        "\n\nUS Government Users Restricted Rights - Use, duplication, or "+
        "\ndisclosure restricted by GSA ADP Schedule Contract with "+
        "\nIBM Corp."+
        "\n\n";

	/**
	 * This value is used to represent the anonymous user.
	 */
	public static final String ANONYMOUS = "anonymous";

	/**
	 * Get the requestor (name of the returned Principal if it isn't null)
	 * from a RenderRequest.  If anonymous is enabled and there is no named
	 * Principal, then return "anonymous" as the requestor.
	 * 
	 * @param request RenderRequest containing the Principal (if there is one)
	 * @param anonEnabled true if anonymous is enabled; false otherwise
	 * @return String containing the requestor
	 */
	public static String getRequestor(RenderRequest request, boolean anonEnabled) {
		// All three entry points funnel through getRequestorHelper, so the anonymous rules stay
		// the same for portlet render, portlet action and servlet requests.
		return getRequestorHelper(request.getUserPrincipal(), anonEnabled);
	}

	/**
	 * Get the requestor (name of the returned Principal if it isn't null)
	 * from a ActionRequest.  If anonymous is enabled and there is no named
	 * Principal, then return "anonymous" as the requestor.
	 * 
	 * @param request ActionRequest containing the Principal (if there is one)
	 * @param anonEnabled true if anonymous is enabled; false otherwise
	 * @return String containing the requestor
	 */
	public static String getRequestor(ActionRequest request, boolean anonEnabled) {
		return getRequestorHelper(request.getUserPrincipal(), anonEnabled);
	}

	/**
	 * Get the requestor (name of the returned Principal if it isn't null)
	 * from a HttpServletRequest.  If anonymous is enabled and there is no
	 * named Principal, then return "anonymous" as the requestor.
	 * 
	 * @param request HttpServletRequest containing the Principal (if there is one)
	 * @param anonEnabled true if anonymous is enabled; false otherwise
	 * @return String containing the requestor
	 */
	public static String getRequestor(HttpServletRequest request, boolean anonEnabled) {
		return getRequestorHelper(request.getUserPrincipal(), anonEnabled);
	}

	/**
	 * Get the requestor from a Principal.  If the Principal is null or is
	 * named "anonymous", then "anonymous" is returned when anonymous is
	 * enabled and null otherwise.
	 * 
	 * @param principal Principal of the request (may be null)
	 * @param anonEnabled true if anonymous is enabled; false otherwise
	 * @return String containing the requestor
	 */
	public static String getRequestorHelper(Principal principal, boolean anonEnabled) {
		// A Principal literally named "anonymous" is treated like no Principal at all, so it is
		// rejected when anonymous access is disabled instead of passing through as a named user.
		if ((principal != null) &&
			(!principal.getName().equals(ANONYMOUS))) {
			return principal.getName();
		} else if (anonEnabled) {
			return ANONYMOUS;
		} else {
			// Callers must handle null: it means there is no named user and anonymous access is
			// off.
			return null;
		}
	}

}
