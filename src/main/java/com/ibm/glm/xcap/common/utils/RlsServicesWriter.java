/*
 * Stores an rls-services document's service entries as members of a group named rls-services_index
 * in the requester's user domain. createGroup creates that group and hands it to
 * processServiceList. processServiceList checks each service URI against a shared static cache
 * and, on a cache miss, against group memberships in the users and global rls-services domains.
 * The first URI found already indexed rejects the whole list. Only after every URI passes are the
 * URIs added in one call; then each member's resource-list and packages attributes are attached,
 * and each resource-list value is cached under its service URI string.
 */
package com.ibm.glm.xcap.common.utils;

import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.util.Dynacache;
import com.ibm.glm.xcap.server.utils.XcapUriUtils;
import com.ibm.glm.xcap.utils.XCAPRequest;
import com.ibm.glm.xcap.utils.XcapURICache;

import ietf.params.xml.ns.rls.services.PackagesType;
import ietf.params.xml.ns.rls.services.ServiceType;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Writes rls-services content into the group list: each service URI becomes a member of the user
 * domain's index group, and its resource-list reference (which is also cached) and packages are
 * stored as member attributes.
 */
public class RlsServicesWriter {
    public static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";

    private static final String CLASSNAME = RlsServicesWriter.class.getName();
  
    private static final Logger logger =  Logger.getLogger(CLASSNAME);
 
    /**
     * Group store used by every group creation, membership query and attribute write in this
     * class; it is supplied by the caller.
     */
    private GroupList m_grpList = null;
    /**
     * Loaded on the first processServiceList call and then reused by all instances; it supplies
     * the super-admin identity and provider domain used by the membership checks.
     */
    private static GlmConfig m_config = null;
    /**
     * Shared across all instances, this maps a service URI string to its resource-list value; any
     * entry for a URI marks it as already indexed.
     */
    private static Dynacache xcapURICache = XcapURICache.getCache();
    
    public RlsServicesWriter(GroupList groupList) 
        {     
            m_grpList = groupList;
        }

    /**
     * Creates the rls-services_index group in the domain derived from the request, then fills it
     * through processServiceList using the group URI the store returns.
     */
    public void createGroup(String requester,
                            XCAPRequest request,
                            List serviceList)
        throws GlmException {
        
        final String METHOD = "createGroup(String requester, XCAPRequest request," +
            "\tList serviceList)";
        logger.entering(CLASSNAME, METHOD);
        
        String groupName = "rls-services_index";
        String groupDomain = XcapUriUtils.xcapToUserDomain(request);
        logger.finest("creating group name='" + groupName + "' domain='" + 
                      groupDomain + "'");        
        URI groupUri = m_grpList.createGroup(requester, groupName, groupDomain, false);        
        logger.finest("group created");        
        
        processServiceList(requester, request, groupUri,serviceList);

        logger.exiting(CLASSNAME, METHOD);
    }    
    
    public void processServiceList(String requester,
                                   XCAPRequest request,
                                   URI groupUri, 
                                   List serviceList) 
        throws GlmException {
        
        final String METHOD = "processServiceList(String requester, XCAPRequest request, " +
            "URI groupUri, List serviceList)";
        logger.entering(CLASSNAME, METHOD);

        // detailsList runs parallel to memberList, holding one MemberDetails per accepted URI in
        // the same order; it is used after all members exist to attach their attributes.
        ArrayList detailsList = new ArrayList();
        ArrayList memberList = new ArrayList();
    
        new ResourceListsWriter(m_grpList, null, null);
        if (m_config == null) {
            m_config = GlmConfigFactory.getGlmConfig();
        }

        // Each element must be a ServiceType, or the cast fails with ClassCastException.
        for (int i = 0; i < serviceList.size(); i++)
            {
                ServiceType service = (ServiceType) serviceList.get(i);
                URI memberURI = null;
                // A malformed URI ends the whole call with MEMBER_URI_INVALID before any member
                // has been added.
                try {
                    memberURI = new URI(service.getUri());                    
                } catch (URISyntaxException e) {
                    throw new GlmUserException("MEMBER_URI_INVALID", 
                                               new String[]{service.getUri()});
                }

                boolean memberExists = false;
                
                // A cached entry means the service URI is already a member of an
                // rls-services index; otherwise search the users and global
                // rls-services domains for it.
                
                String xcapURI = (String)xcapURICache.get(memberURI.toString());
                // On a cache miss, membership is looked up as the configured super-admin rather
                // than as the requester. A group URI counts as a match if it contains
                // rls-services_index in any letter case, so a group named RLS-SERVICES_INDEX also
                // matches.
                if (xcapURI == null) {
                    String superAdmin = m_config.getSuperAdmin();
                    String rlsServicesDomain = "rls-services.users." + m_config.getProviderDomain();
                    URI[] membership;
                    try {
                        membership = m_grpList.queryGroupMembership(superAdmin, memberURI, 
                                                                    rlsServicesDomain);                        
                        for (int j = 0; j < membership.length; j++) {
                            if (membership[j].toString().toLowerCase().contains("rls-services_index")) {
                                logger.finest("Member " + memberURI + " already exists in group " + membership[j]);
                                memberExists = true;
                                break;
                            }
                        }
                    } catch (GlmUserException e) {
                        logger.finest("Exception caught during membership check.  ID=" + e.getMsgID());
                        if (e.getMsgID().equals("MEMBER_NOT_FOUND")) {
                            logger.finest("This exception is expected");
                        }
                        else {
                            logger.finest("re-throwing exception");
                            throw e;
                        }
                    }
                    
                    // The global domain is queried even when the users domain already matched; a
                    // match in either domain sets memberExists.
                    rlsServicesDomain = "rls-services.global." + m_config.getProviderDomain();
                    try {
                        membership = m_grpList.queryGroupMembership(superAdmin, memberURI, 
                                                                    rlsServicesDomain);
                        for (int j = 0; j < membership.length; j++) {
                            if (membership[j].toString().toLowerCase().contains("rls-services_index")) {
                                logger.finest("Member " + memberURI + " already exists in group " + membership[j]);
                                memberExists = true;
                                break;
                            }
                        }
                    } catch (GlmUserException e) {
                        logger.finest("Exception caught during membership check.  ID=" + e.getMsgID());
                        if (e.getMsgID().equals("MEMBER_NOT_FOUND")) {
                            logger.finest("This exception is expected");
                        }
                        else {
                            logger.finest("re-throwing exception");
                            throw e;
                        }
                    }
                }
                else {
                    memberExists = true;
                }

                // A duplicate aborts the whole list, so URIs earlier in the list that passed the
                // checks are not added either.
                if (memberExists) {
                    throw new GlmUserException("MEMBER_ALREADY_EXISTS", new String[] {memberURI.toString()});
                }
                
                memberList.add(memberURI);
                logger.finest("adding new member: " + memberURI.toString());
                MemberDetails details = new MemberDetails(memberURI);
                detailsList.add(details);

                // check resource-list attributes
                
                String resourceList = service.getResourceList();
                if (resourceList != null)
                    {
                        logger.finest("adding resource-list tag: " + resourceList);                     
                        // Stored under the ImsGlmXcap:RlsResourceList name, which the loop below
                        // looks up again to fill the cache.
                        details.addAttribute("ImsGlmXcap:RlsResourceList", resourceList);
                    }

                // the packages, joined by commas as RlsServicesReader splits them
                PackagesType packages = service.getPackages();
                // For example, packages presence and reg give the attribute value presence,reg; a
                // missing packages element or an empty list sets no attribute.
                if (packages != null && packages.getPackage().size() > 0) {
                    StringBuffer packageString = new StringBuffer();
                    for (int j = 0; j < packages.getPackage().size(); j++) {
                        packageString.append((j > 0 ? "," : "") + packages.getPackage().get(j));
                    }
                    details.addAttribute("ImsGlmXcap:RlsPackages", packageString.toString());
                }
            }

        // All members are added in one call, and only after every URI has passed the checks.
        URI[] memberArray = new URI[memberList.size()];
        memberArray = (URI[]) memberList.toArray(memberArray);
        logger.finest("Adding " + memberList.size() + " members to group " +
                      groupUri.toString());
        m_grpList.addMembers(requester, groupUri, memberArray);
    
        logger.finest("Adding attributes to members just added");                
        // Attributes are written after addMembers so that each memberURI is already a member of
        // groupUri when its attributes are attached.
        for (int i = 0; i < detailsList.size(); i++) {
            MemberDetails details = (MemberDetails) detailsList.get(i);            
            URI memberURI = (URI) details.getMemberObject();
            Attribute [] attrArray = details.getMemberAttributes();

            m_grpList.addMemberOfGroupAttributes(requester, groupUri, memberURI,
                                                 attrArray, false);
            Attribute resourceListAttr = 
                (Attribute)details.getMemberAttributeMap().get("ImsGlmXcap:RlsResourceList");
            // The cache is filled only after the attribute write returns, so a URI whose write
            // throws gets no entry. Services without a resource-list are never cached, so later
            // calls find them only through the membership queries.
            if (resourceListAttr != null) {
                xcapURICache.put(memberURI.toString(), resourceListAttr.getValue());
            }
        }

        logger.exiting(CLASSNAME, METHOD);
    }

}
