package com.ibm.glm.adminSelfCare;

import com.ibm.glm.common.AccessControlList;
import com.ibm.glm.common.AdminDomainList;
import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.Group;
import com.ibm.glm.common.GroupList;
import com.ibm.glm.common.GroupListFactory;
import com.ibm.glm.common.MemberOfGroup;
import com.ibm.glm.exception.GlmException;
import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.exception.GlmUserException;
import com.ibm.glm.msgs.RepositoryUserMsgs;
import com.ibm.glm.util.LocalizedMessage;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * The AdminSelfCareActionUtil class contains static helper methods for the
 * admin self care actions. All methods are static.
 *  
 * 
 */
public class AdminSelfCareActionUtil {

     public static final String COPYRIGHT = "\n\n" +
		"Licensed Materials - Property of Examplo \n\n" + 
		"5724-O05\n\n" + 
		"(C) Copyright Examplo Inc. 2006  All Rights Reserved. \n\n" +
		"US Government Users Restricted Rights - Use, duplication, or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with \n" +
		"Examplo Inc.\n\n";

    private static final Logger logger = Logger.getLogger(AdminSelfCareActionUtil.class.getName());

    private static final String CLASSNAME = "AdminSelfCareActionUtil";
    
    private static final boolean DEBUG = false;

    /** The Common Group list object. */    
    static GroupList grpList = null;

    /** Local copy of system Locale. */
    static Locale locale;
    
    /** The message repository for return messages. */
    static LocalizedMessage returnMsgs;

    /** The message repository for exception messages. */
    static LocalizedMessage exceptionMsgs;
    
    static {
	// If the factory throws, grpList stays null and the failure is only logged.
	if (grpList==null) {
	    try {
		grpList = GroupListFactory.getGroupList();	
	    } catch (GlmSystemException glmse) {
		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);
		logger.log(Level.SEVERE, exceptionMsgs.getMessage(glmse.getMsgID(), glmse.getMsgData()));
		glmse.printStackTrace();
	    }
	}
    }
    
    /** Create a Group Method.
      *
      * @param requestor  A String containing the name of the requester.
      * @param grpName    A String containing the name of group to be created.
      * @param grpDomain  A String containing the name of the domain of the new Group.
      * @param autoName   A boolean indicating whether or not to auto-generate name.
      * @param sessionBean The AdminSelfCareSessionBean
      *
      * @return ArrayList A String Array or messages is returned.
      */
    static ArrayList createGrp(String requestor, String grpName, String grpDomain, boolean autoName, AdminSelfCareSessionBean sessionBean) {
	LocalizedMessage exceptionMsgs;
	if (logger.isLoggable(Level.FINEST))
         logger.entering(CLASSNAME, "createGrp");
	
	ArrayList result = new ArrayList();	
	String grpURI = null;	

	// check invalid characters
	if (grpName.indexOf("@") > -1) {
	    exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);	    
	    result.add(exceptionMsgs.getMessage(
				"GROUP_NAME_INVALID", 
				new String[] {grpName, "@ " + returnMsgs.getMessage("unexpected")}));
	    return result;
	}	

	
    
	// Get a new group of this type from the domain service
	try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface");
	    grpURI = grpList.createGroup(requestor, grpName, grpDomain, autoName).toString();
	} catch (GlmException e) {
	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when creating a group");
	    // User exceptions and system exceptions keep their message texts in different bundles. The
	    // bundle must match the exception type for the message ID to resolve.
	    if (e instanceof GlmUserException) {
		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    } else {
		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    }
	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
	    return result;
	}
	
	// This is reached only after createGroup succeeded. The new group's URI then becomes the
	// bean's current group.
	result.add(returnMsgs.getMessage("createGrpSuccess", new String[] {grpURI.toString()}));	
	
	// set sessionBean current group info
	sessionBean.setCurrentGroupURI(grpURI.toString());
	
	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "createGrp");
	return result;
    }
    

    /** Remove a Group Method.
      *
      * @param requestor  A String containing the name of the requester.
      * @param grpURI     A String containing the URI of the Group to be removed.
      * @param sessionBean The AdminSelfCareSessionBean
      *
      * @return ArrayList A String Array or messages is returned.
      */
    static ArrayList removeGrp(String requestor, String grpURI, AdminSelfCareSessionBean sessionBean) {
	LocalizedMessage exceptionMsgs;
	if (logger.isLoggable(Level.FINEST))
	    logger.entering(CLASSNAME, "removeGrp");
	
	ArrayList result = new ArrayList();	
	URI remURI=null;

	
	// Cast to URI from String
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    remURI = new URI(grpURI);
	} catch (URISyntaxException e) {
	    // A malformed group URI is reported from the repository bundle. The group list is never
	    // called.
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);   	    
	    result.add(exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI was malformed"); 
	    e.printStackTrace();
	    return result;
	}


	// Remove the Group
	try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface"); 
	    grpList.deleteGroup(requestor, remURI);
	} catch (GlmException e) {
	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when removing a group");  
	    if (e instanceof GlmUserException) {
		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    } else {
		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    }
	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));	
	    return result;
	}
	
	// On success the bean's current group is reset to an empty string, so it no longer points at
	// the removed group.
	result.add(returnMsgs.getMessage("removeGrpSuccess", new String[] {grpURI}));	
	
	// update sessionBean current group info
	sessionBean.setCurrentGroupURI("");
	
	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "removeGrp");
	return result;
    }

    
    /** Display Members of a Group Method.
      *
      * @param requestor  A String containing the name of the requester.
      * @param grpURI     A String containing the URI of the Group.
      * @param resolve    A boolean indicating whether or not to 
      *                    resolve the subgroups (subgroups are displayed as opaque
      *                    when set to false).
      * @param sessionBean The AdminSelfCareSessionBean
      *
      * @return ArrayList The error messages 
      *  				  (empty indicates a successful operation).
      */
    public static ArrayList displayMembers(String requestor, String grpURI, boolean resolve, AdminSelfCareSessionBean sessionBean) {
	LocalizedMessage exceptionMsgs;

	if (logger.isLoggable(Level.FINEST))
	    logger.entering(CLASSNAME, "displayMembers");
	
	URI URIofGrp = null;
	ArrayList result = new ArrayList();

	// Cast to URI from String
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    URIofGrp = new URI(grpURI);
	} catch (URISyntaxException e) {
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);   	    
	    result.add(exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI was malformed"); 
	    e.printStackTrace();
	    return result;
	}
	
        Group grp;
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface"); 
    	    grp = grpList.getGroup(requestor, URIofGrp);
        } catch (GlmException e) {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying members"); 
    	    if (e instanceof GlmUserException) {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
    	    } else {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
    	    }
    	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
        	return result;
        }

        // A null group returns an empty result without touching the bean, which is the same as a
        // success.
        if (grp != null) {
	    // Members and then subgroups are appended to whatever list the bean already holds. Nothing
	    // is cleared here.
	    ArrayList displayResults = sessionBean.getDisplayResults();
	    // Get the URIs of all of the members of the Group
	    Iterator i;
	    try {
		i = grp.getMemberURIs(resolve);
	    	while (i.hasNext()) {
	    	    Object o = i.next();
	    	    // Elements from the member and subgroup iterators must be URIs. Anything else
	    	    // throws ClassCastException.
	    	    URI oURI = (URI) o; 
	    	    displayResults.add(oURI.toString());
	    	}
	    } catch (GlmException e) {
	    	if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when getting member URIs");    	    
	    	
	    	if (e instanceof GlmUserException) {
	    		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    	} else {
	    		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    	}
	    	result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
		return result;
	    }
			
	    // Get the URIs of subgroups that are members of this group
	    try {
		i = grp.getSubGroupURIs(resolve);
		while (i.hasNext()) {
		    Object o = i.next();
		    URI oURI = (URI) o; 
		    displayResults.add(oURI.toString());
		}
	    } catch (GlmException e) {
		if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when getting subGroup URIs");    	    
		
		if (e instanceof GlmUserException) {
			exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
		} else {
			exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
		}
		result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
		return result;
	    }
	    

		
	    // set sessionbean member results
	    if (logger.isLoggable(Level.FINEST)) logger.finest("Number of Members: " + displayResults.size());
	    // Resetting the index to 0 makes paging start from the first entry.
	    sessionBean.setDisplayResults(displayResults);
	    sessionBean.setDisplayResultsIndex(0);
	}
	
	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "displayMembers");
	return result;
    }

    
    /** Add or Remove the specified Members to/from the Group.
      *
      * @param id            A String containing the name of the 
      *                       user making the request.
      * @param addHashMap  A HashMap containing the URIs of Group Members
      *                       to Add.
      * @param remHashMap  A HashMap containing the URIs of Group Members
      *                       to Remove.
      *
      * @return ArrayList  The result messages of all add and remove operations.
      */
     public static ArrayList addRemMembers(String id, 
    		 									HashMap addHashMap,
    		 									HashMap remHashMap) {

  	if (logger.isLoggable(Level.FINEST))
  	    logger.entering(CLASSNAME, "addRemMembers");
  	
  	// Keys are group URI strings and values are ArrayLists of member URI strings. All additions
  	// run before any removals, and every group is attempted even if an earlier one failed.
  	Object[] addToGrps   = addHashMap.keySet().toArray();
  	Object[] remFromGrps = remHashMap.keySet().toArray();
  	ArrayList result = new ArrayList();
  	
  	for (int j=0; j<addToGrps.length; j++) {
  	    String grp = (String)addToGrps[j];
  	    
  	    if (logger.isLoggable(Level.FINEST)) logger.finest("Adding Members to group: " + grp);  	    
  	    
  	    // Messages from every group go into the same result list, in processing order.
  	    addRemGrpMembersHelper(id, grp, (ArrayList)addHashMap.get(grp), true, result);  	  	    	    
  	}  
  	
  	for (int j=0; j<remFromGrps.length; j++) {
  	    String grp = (String)remFromGrps[j];
  	    
  	    if (logger.isLoggable(Level.FINEST)) logger.finest("Removing Members from group: " + grp);  	    
  	    
  	    addRemGrpMembersHelper(id, grp, (ArrayList)remHashMap.get(grp), false, result);  	  	    	    
  	}  

  	if (logger.isLoggable(Level.FINEST))
  	    logger.exiting(CLASSNAME, "addRemMembers");
  	return result;
     }
  
  
     /** Helper method to add or remove members from a Group.
       *
       * @param id            A String containing the name of the 
       *                       user making the request.
       * @param grp          A String containing the URI of the Group
       * @param members      An ArrayList containing the URIs of the members
       *                      being added or removed
       * @param add           A boolean indicating whether or not to add members
       *                      (will be remove if false)
       * @param result         The ArrayList where results will be appended to
       */
     private static void addRemGrpMembersHelper(String id, String grp,
    		 									ArrayList members,
    		 									boolean add,
    		 									ArrayList result) {
  	LocalizedMessage exceptionMsgs;

  	if (logger.isLoggable(Level.FINEST))
  	    logger.entering(CLASSNAME, "addRemGrpMembersHelper");
  	
  	
	// log whether members are being added or removed
        if (logger.isLoggable(Level.FINEST)) logger.finest("Adding Group Attributes? " + add);

        // store the group URI
        URI grpURI;
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	        grpURI = new URI(grp);
        } catch (URISyntaxException e) {
	        exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);    	    
        	
	        result.add(returnMsgs.getMessage("addRemMemsUnsuccessful", new String[] {grp}) 
	    		+ " " + exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grp}));
	        e.printStackTrace();

	        // return immediately since no group URI defined
	        return;
        }

        // store all of the members to a single Arrays of URIs
        if (logger.isLoggable(Level.FINEST)) logger.finest("Cast all members to URIs"); 
        ArrayList uriArrayList = new ArrayList();
        URI memURI;
        String temp;
        int arrayCounter = 0;
        // Member strings that are not valid URIs are reported one by one and skipped. The rest
        // keep their order. Only the parsed ones reach the group list call.
        for (int i=0;  i<members.size(); i++) {
	        // Each element must be a String. Any other type throws ClassCastException, which is
	        // not caught here.
	        temp = (String)members.get(i);
	        try {
	    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
		        memURI = new URI(temp);
		        uriArrayList.add(memURI);
		        arrayCounter++;
	        } catch (URISyntaxException e) {
		        // for invalid URI, append exception message for 
		    	// single user
		        exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);    	    

		        result.add(returnMsgs.getMessage("memberIgnored", new String[] {temp, grp}) 
		        		+ " " + exceptionMsgs.getMessage("MEMBER_URI_INVALID", new String[] {temp}));
		        if (logger.isLoggable(Level.FINEST)) logger.finest("Member " + temp + " was ignored");
		        e.printStackTrace();
	        }
        }
			
        // The typed array lets the retry loop slice the members with createNewURIArray.
        URI[] uriArray = new URI[uriArrayList.size()];
        uriArray = (URI[]) uriArrayList.toArray(uriArray);
          
        // retry with the remaining members whenever a member problem is reported
        boolean moreMembersToProcess = true;
        // Each retry sends a strictly shorter array. A retry happens only after a member-level
        // error whose member was found in the array, so the loop always ends. Group-level and
        // other errors add one message and leave through the break.
        while (moreMembersToProcess) {
	        moreMembersToProcess = false;
	        try {

	    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface");
	    	    // either add or delete the group members
	    	    if (add) {
	    	    	grpList.addMembers(id, grpURI, uriArray); 
	    	    } else {
	    	    	grpList.deleteMembers(id, grpURI, uriArray);
	    	    }
	    	    
	        } catch (GlmException e) { 

	    	    if (e instanceof GlmUserException) {
	        		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    	    } else {
	    		    exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    	    }
	    	    
	    	    // for member errors the faulty member is flagged and skipped
	    	    
	    	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception occurred while adding or removing members");  

	    	    String messageId = e.getMsgID();
	    	    
	    	    // These message IDs count as problems with one member. For them, msgData[0] is
	    	    // taken as the faulty member or subgroup URI and is matched against the string
	    	    // form of each URI in the array.
	    	    boolean memProblem = messageId.equals("MEMBER_ALREADY_EXISTS")   ||
	 		    	 messageId.equals("MEMBER_NAME_INVALID")      ||
	 		         messageId.equals("MEMBER_NOT_FOUND")         ||
	 		         messageId.equals("MEMBER_URI_INVALID")       ||
	  		         messageId.equals("MEMBER_GROUP_NOT_FOUND")   ||
	  		         messageId.equals("MEMBER_GROUP_DENIED_QUERY_ACCESS");

	    	    if (memProblem) {
	    	        
	    	    	// for common errors skip over members to be flagged
	    	        String[] faultyData = e.getMsgData();
	    	        // This assumes the exception carries at least one message-data entry. An empty
	    	        // array would throw ArrayIndexOutOfBoundsException here.
	    	        String faultyMemORGrp = faultyData[0];

        		result.add(returnMsgs.getMessage("memberIgnored", new String[] {faultyMemORGrp, grp}) 
        			 + " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
        		        	        
        		// The group list applies none of the members when one fails, so every member but
        		// the faulty one is sent again. If the faulty one was the only member, the loop ends.
        		for (int i=0; i<uriArray.length; i++) {
        		    String mURI = uriArray[i].toString();
        		    if (mURI.equals(faultyMemORGrp)) {
        			    // With five members and the faulty one at index 1, the retry sends the
        			    // members at indexes 0, 2, 3 and 4.
        			    uriArray = createNewURIArray(uriArray, i);
        			    moreMembersToProcess = uriArray.length > 0;
        			    break;
        		    }
        		}
        	    } else {
            		// These IDs mean the group itself is the problem. Like every other non-member
            		// error, they stop work on this group after one message.
            		boolean grpProblem = messageId.equals("GROUP_NAME_INVALID")   ||
       		                 messageId.equals("GROUP_NOT_FOUND")  ||
       			         messageId.equals("GROUP_URI_INVALID");
                	        
                     if (grpProblem) {
    	    	        	
    	    	         result.add(returnMsgs.getMessage("addRemMemsUnsuccessful", new String[] {grp}) 
        		    	 + " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));	    		    		    		    	                   
                    } else {
                        // otherwise stop processing the members of this group
    	    	    
    	    	         result.add(returnMsgs.getMessage("addRemMemsUnsuccessful", new String[] {grp}) 
        		    	 + " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));	    		    		    		    	                
        	        }
        	        break;
        	   }
	        }
        }
	    
	// The result list is shared by every group that addRemMembers processes. The success line is
	// added only while the list is still empty, so it depends on messages from earlier groups as
	// well as this one.
	if (result.size()==0) {
	    result.add(returnMsgs.getMessage("addRemMemsSuccess"));
	}

	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "addRemGrpMembersHelper");
	return;
    }
    
    
    /** Helper method for post scrubbing of problematic members.
      *
      * This is used for scrubbing the members array used in 
      * post-processing after invalid members have been detected by 
      * the Group list API.
      *
      * @param uriArray  An array of URIs, representing the members 
      *                   to be added or removed.
      * @param i           The index of the element left out of the new array.
      *
      * @return URI[] The new scrubbed array.
      */
     private static URI[] createNewURIArray(URI[] uriArray, int i) {

        // This keeps every element but the one at index i. With length 5 and i = 1, the new
        // array holds the old elements 0, 2, 3 and 4; with length 1 it is empty.
        URI[] newUriArray = new URI[uriArray.length-1];
        
        for (int j=0; j<newUriArray.length; j++) {
	    newUriArray[j] = uriArray[j < i ? j : j+1];
        }
        
        return newUriArray;
    }

     
    /** Add new group attributes given the specified information.
      *
      * Also allows the user to remove group attributes.
      *
      * @param id         A String containing the name of the 
      *                    user making the request.
      * @param grpURI    A String containing the URI of the group
      * @param attributes An ArrayList of Attribute objects to add
      *                    (or of attribute names to remove if add is set to false)
      * @param add        A boolean indicating whether or not to add the global
      *                    group attributes (indicates removal if false)
      *
      * @return ArrayList  The result messages of the operation.
      */
     public static ArrayList addRemGrpAttrs(String id, String grpURI, 
	    									ArrayList attributes, boolean add) {
  	LocalizedMessage exceptionMsgs;
    
  	if (logger.isLoggable(Level.FINEST))
  	    logger.entering(CLASSNAME, "addRemGrpAttrs");
  	
	// check and see if we're adding group attributes
        if (logger.isLoggable(Level.FINEST)) logger.finest("Adding Group Attributes? " + add);
        ArrayList result = new ArrayList();
        
        // store the group URI
        URI groupURI;
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    groupURI = new URI(grpURI);
        } catch (URISyntaxException e) {
	    	// for invalid URI of the group, just return failure
	    	exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);    	    
	    	result.add(returnMsgs.getMessage("addRemGrpAttrsUnsuccessful", new String[] {grpURI}) 
	    		+ " " + exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
	    	if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI malformed"); 
	    	return result;
        }
        
        boolean moreAttrsToProcess = true;
        // Only one of the two arrays is filled, chosen by add. When adding, the list must hold
        // Attribute objects. When removing, it must hold String names. An element of the wrong
        // type makes toArray throw ArrayStoreException.
        Attribute[] aPorted = new Attribute[attributes.size()];
        String[] sPorted    = new String[attributes.size()];
        
        if (add) {
        	aPorted = (Attribute[]) attributes.toArray(aPorted);
        } else {
        	sPorted = (String[]) attributes.toArray(sPorted);
        }
        
        while (moreAttrsToProcess) {
        	moreAttrsToProcess = false;
	        try {
	    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface");
	    	  
	    	    // add or delete the indicated Group Attrs
	    	    if (add) {
	    	    	grpList.addGroupAttributes(id, groupURI, aPorted, false);
	    	    } else {
	    	    	grpList.deleteGroupAttributes(id, groupURI, sPorted);
	    	    }
	    	    
	        } catch (GlmException e) {
	        	if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception in Add Rem Group Attributes"); 

	    	    if (e instanceof GlmUserException) {
	    		    exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    	    } else {
	    	    	exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    	    }
	    	    
	    	    String messageId = e.getMsgID();
	    	    // For these IDs, msgData[0] is taken as the name of the rejected attribute. The
	    	    // attribute is reported, then the call is retried with only the attributes after
	    	    // it in the array.
	    	    boolean attrProblem = messageId.equals("GROUP_ATTRIBUTE_ALREADY_EXISTS")   || 
	    	    						  messageId.equals("GROUP_ATTRIBUTE_NAME_INVALID")  ||
	    	    						  messageId.equals("GROUP_ATTRIBUTE_NOT_FOUND")     ||
	    	    						  messageId.equals("GROUP_ATTRIBUTE_NOT_MODIFIED")  ||
	    						  messageId.equals("ATTRIBUTE_PRIVATE");


	    	    if (attrProblem) {
	    	    	
	    	    	String[] faultyAttrData = e.getMsgData();
	    	    	String faultyAttrName = faultyAttrData[0];

	    	    	// append exception to result string
	    	    	result.add(returnMsgs.getMessage("grpAttrIgnored", 
	    	    					new String[] {faultyAttrName, grpURI}) +
	    	    					   " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
	    	    	
	    	    	// remove from attr list and continue processing
	    	    	if (add) {
		    	    	// The bound stops before the last slot. If the rejected attribute is last,
		    	    	// nothing remains to retry. The attribute and all attributes before it are
		    	    	// dropped from the retry.
		    	    	for (int i=0; i<(aPorted.length-1); i++) {
		    	    		String aName = aPorted[i].getName();
		    	    		if (aName.equals(faultyAttrName)) {
		    	    			aPorted = createNewAttrArray(aPorted, (i+1));
		    	    			moreAttrsToProcess = true;
		    	    			break;
		    	    		}
		    	    	}
	    	    	} else {
	    	    		// This applies the same tail rule to attribute names when removing.
	    	    		for (int i=0; i<(sPorted.length-1); i++) {
		    	    		String aName = sPorted[i];
		    	    		if (aName.equals(faultyAttrName)) {
		    	    			sPorted = createNewStrArray(sPorted, (i+1));
		    	    			moreAttrsToProcess = true;
		    	    			break;
		    	    		}
		    	    	}
	    	    		
	    	    	}
	        	} else {

		    	    boolean grpProblem = messageId.equals("GROUP_NAME_INVALID")   ||
		    	       messageId.equals("GROUP_NOT_FOUND")        ||
		    	       messageId.equals("GROUP_URI_INVALID");
	        	        
	                if (grpProblem) {
	                	result.add(returnMsgs.getMessage("addRemGrpAttrsUnsuccessful", 
	                			new String[] {grpURI}) 
	    		    	 + " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));	    		    		    		    	                   
	                } else {
		    	    	
		    	    	result.add(returnMsgs.getMessage("addRemGrpAttrsUnsuccessful", 
		    	    			new String[] {grpURI}) 
	    		    	 + " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));	    		    		    		    	                
	    	        }
	        	    break;
	    	   }
	       }
        }
        
	// Success is reported only if no attribute was rejected and no other error occurred.
	if (result.size()==0) {
	    	result.add(returnMsgs.getMessage("addRemGrpAttrsSuccess"));
	    }

	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "addRemGrpAttrs");
	return result;
    }
    
    
    /** Helper method for deleting attributes (the set is scrubbed each time)
      *
      * @param sPorted  A String Array representing the attrs to be removed.
      * @param i         The index of 1st element to start new array with.
      *
      * @return String[] The new scrubbed string array.
      */
    private static String[] createNewStrArray(String[] sPorted, int i) {
    	
        // This keeps the tail of the array from index i, for attribute names. With length 4 and
        // i = 1, elements 1, 2 and 3 are kept.
        String[] newStrArray = new String[sPorted.length-i];
        
        for (int j=0; j<newStrArray.length; j++) {
	    newStrArray[j] = sPorted[i];
	    i++;
        }
        
        return newStrArray;    	
    }
	
    
    /** Helper method for post scrubbing of problematic attributes (the set is scrubbed each time).
     *
     * This is used for scrubbing the Attribute array used in post-processing
     * after invalid attributes have been detected by the Group list API.
     *
     * @param aPorted  An Attribute Array representing the current set of attrs to add.
     * @param i          The index of 1st element to start new array with.
     *
     * @return Attributes The new scrubbed array.
     */
     private static Attribute[] createNewAttrArray(Attribute[] aPorted, int i) {

        // This is the same tail copy for Attribute objects. With length 3 and i = 3, it returns an
        // empty array.
        Attribute[] newAttrArray = new Attribute[aPorted.length-i];
        
        for (int j=0; j<newAttrArray.length; j++) {
	    newAttrArray[j] = aPorted[i];
	    i++;
        }
        
        return newAttrArray;
    }    
    
     
    /** Add new group member attributes given the specified information.
      *
      * @param id         A String containing the name of the 
      *                    user making the request.
      * @param grpURI    A String containing the URI of the group.
      * @param memberURI A String containing the URI of the group member.
      * @param attributes An ArrayList of Attribute objects to add
      *                    (or of attribute names to remove if add is set to false).
      * @param add        A boolean indicating whether or not to add the 
      *                    group member attributes.
      *
      * @return ArrayList   The result messages of the operation.
      */
     public static ArrayList addRemGrpMemAttrs(String id,
    		 									String grpURI,
    		 									String memberURI, 
    		 									ArrayList attributes, 
    		 									boolean add) {
  	LocalizedMessage exceptionMsgs;
    
  	if (logger.isLoggable(Level.FINEST))
  	    logger.entering(CLASSNAME, "addRemGrpMemAttrs");
  	
	// check and see if we're adding group member attributes
        if (logger.isLoggable(Level.FINEST)) logger.finest("Adding Group Member Attributes? " + add);
	ArrayList result = new ArrayList();
        
        // store the group URI
        URI groupURI;
	
    	try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    groupURI = new URI(grpURI);
	} catch (URISyntaxException e) {
	    // for invalid URI, just return failure
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);    	    

	    result.add(returnMsgs.getMessage("addRemGrpMemAttrsUnsuccessful", new String[] {memberURI, grpURI}) 
	    		+ " " + exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
	    if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI was malformed");
	    e.printStackTrace();
	    return result;		    	
	    }
    	
    	// store the member URI
        URI memURI;
	
    	try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    memURI = new URI(memberURI);
	} catch (URISyntaxException e) {
	    // for invalid URI, just return failure
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);    	    

	    result.add(returnMsgs.getMessage("addRemGrpMemAttrsUnsuccessful", new String[] {memberURI, grpURI}) 
	    		+ " " + exceptionMsgs.getMessage("MEMBER_URI_INVALID", new String[] {memberURI}));
	    if (logger.isLoggable(Level.FINEST)) logger.finest("Member URI was malformed");
	    e.printStackTrace();
	    return result;		    	
	    }
        
        boolean moreAttrsToProcess = true;
        Attribute[] aPorted = new Attribute[attributes.size()];
        String[] sPorted    = new String[attributes.size()];
        
        if (add) {
        	aPorted = (Attribute[]) attributes.toArray(aPorted);        	
        } else {
        	sPorted = (String[]) attributes.toArray(sPorted);
        }	        	
        
        while (moreAttrsToProcess) {
        	moreAttrsToProcess = false;
	        try {
	    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface");
	    	   
	    	    // add or delete the indicated Group Member Attrs
	    	    
	    	    if (add) {
	    	    	grpList.addMemberOfGroupAttributes(id, groupURI, memURI, aPorted, false);
	    	    } else {
	    	    	grpList.deleteMemberOfGroupAttributes(id, groupURI, memURI, sPorted);
	    	    }
	    	    
	        } catch (GlmException e) {
	        	if (logger.isLoggable(Level.FINEST)) logger.finest("GLM exception in Add Remove Group Member Attributes");
	    	    if (e instanceof GlmUserException) {
	    		    exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    	    } else {
	    	    	exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    	    }
	    	    
	    	    // if any problematic attrs, append exception info and continue

	    	    String messageId = e.getMsgID();
	    	    // These are the member-of-group versions of the attribute error IDs in
	    	    // addRemGrpAttrs, handled the same way. msgData[0] names the rejected attribute.
	    	    boolean attrProblem = messageId.equals("MEMBER_OF_GROUP_ATTRIBUTE_ALREADY_EXISTS") || 
	    	    						  messageId.equals("MEMBER_OF_GROUP_ATTRIBUTE_NAME_INVALID")  ||
	    	    						  messageId.equals("MEMBER_OF_GROUP_ATTRIBUTE_NOT_FOUND")     ||
	    	    						  messageId.equals("MEMBER_OF_GROUP_ATTRIBUTE_NOT_MODIFIED")  ||
	    	    						  messageId.equals("ATTRIBUTE_PRIVATE");

	    	    if (attrProblem) {
	    	    	
	    	    	String[] faultyAttrData = e.getMsgData();
	    	    	String faultyAttrName = faultyAttrData[0];

	    	    	// append exception to result string
	    	    	result.add(returnMsgs.getMessage("grpMemAttrIgnored", 
	    	    				    new String[] {faultyAttrName, memberURI, grpURI}) +
	    	    					   " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
		        	        
	    	    	
	    	    	// remove from attr list and continue processing
	    	    	if (add) {
		    	    	// As in addRemGrpAttrs, the retry keeps only the attributes after the
		    	    	// rejected one, and stops if that one is last.
		    	    	for (int i=0; i<(aPorted.length-1); i++) {
		    	    		String aName = aPorted[i].getName();
		    	    		if (aName.equals(faultyAttrName)) {
		    	    			aPorted = createNewAttrArray(aPorted, (i+1));
		    	    			moreAttrsToProcess = true;
		    	    			break;
		    	    		}
		    	    	}
	    	    	} else {
	    	    		for (int i=0; i<(sPorted.length-1); i++) {
		    	    		String aName = sPorted[i];
		    	    		if (aName.equals(faultyAttrName)) {
		    	    			sPorted = createNewStrArray(sPorted, (i+1));
		    	    			moreAttrsToProcess = true;
		    	    			break;
		    	    		}
		    	    	}
	    	    		
	    	    	}
	        	} else {
		    	    boolean grpProblem = messageId.equals("GROUP_NAME_INVALID")   ||
		    	       messageId.equals("GROUP_NOT_FOUND")        ||
		    	       messageId.equals("GROUP_URI_INVALID");
	        	        
	                if (grpProblem) {
	                	result.add(returnMsgs.getMessage("addRemGrpMemAttrsUnsuccessful", 
	                			new String[] {memberURI, grpURI}) 
	    		    	 + " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));	    		    		    		    	                   
	                } else {
		    	    	
		    	    	result.add(returnMsgs.getMessage("addRemGrpMemAttrsUnsuccessful", 
		    	    			new String[] {memberURI, grpURI}) 
	    		    	 + " " + exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));	    		    		    		    	                
	    	        }
	        	    break;
	    	   }
	       }
        }
        
	// Success is reported only if every attribute was accepted on the first call.
	if (result.size()==0) {
	    	result.add(returnMsgs.getMessage("addRemGrpMemAttrsSuccess"));
	    }

	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "addRemGrpMemAttrs");
	return result;
    }
    
    
    /** Search Groups Method.
      *
      * @param requestor          A String containing the name of the 
      *                             user making the request.
      * @param grpName           A String containing group search name.
      * @param searchDomain       A String containing group search domain.
      * @param recursive          A boolean indicating whether to search the subdomains.
      * @param identity           A String containing the name of the identity (can be null).
      * @param perm           An int containing the perms.
      * @param sessionBean         The AdminSelfCareSessionBean
      * @param searchSizeLimit  An int indicating the search size limit.
      *
      * @return ArrayList (empty upon success, or exception string upon failure)
      */
     public static ArrayList searchGrps(String requestor, String grpName, String searchDomain, 
    		 boolean recursive, String identity, int perm, 
    		 AdminSelfCareSessionBean sessionBean, int searchSizeLimit) {
	  	LocalizedMessage exceptionMsgs;
	  	if (logger.isLoggable(Level.FINEST))
	  	    logger.entering(CLASSNAME, "searchGrps");
        
        ArrayList result = new ArrayList();
		URI[] oURI;

		// get list of Group URIs from the Repository
		try {
			// Call groupList to search by parameters
		    oURI = grpList.queryGroupURIs(requestor, identity, grpName, searchDomain, recursive, perm);	    	    
		} catch (GlmException e) {
		    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM exception in Search Groups"); 
	        if (e instanceof GlmUserException) {
	                exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	        } else {
	            	exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);
	        }
		    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));

		    // When the search is too large, the exception's message data holds the group URIs
		    // found so far. They are stored as the display results, and the size-limit message is
		    // still returned, so the caller gets both a message and partial results.
		    if (e.getMsgID().equals("SEARCH_SIZE_LIMIT_EXCEEDED")) {
		    	
		    	// catch the array of strings of group URIs
	            String[] searchResults = e.getMsgData();
	            ArrayList grpURIs = new ArrayList(searchResults.length);
	            for (int j=0; j<searchResults.length; j++) {
	                grpURIs.add(searchResults[j]);
	            }
	            
	            // store the results in the session bean
	            sessionBean.setDisplayResults(grpURIs);
	            sessionBean.setDisplayResultsIndex(0);
		    }
		    return result;
		}
	    
	    // store the search results in the session bean
		if (oURI != null) {
			ArrayList grpURIs = new ArrayList(oURI.length);
			for (int i=0; i<oURI.length; i++) {
				grpURIs.add((oURI[i]).toString());
			}
			sessionBean.setDisplayResults(grpURIs);
			sessionBean.setDisplayResultsIndex(0);
			if (logger.isLoggable(Level.FINEST)) logger.finest("Number of search results: " + grpURIs.size());
		}
		
	  	if (logger.isLoggable(Level.FINEST))
	  	    logger.exiting(CLASSNAME, "searchGrps");

		return result;
     }

     
     /* Determine if user has admin authority or not
      * 
      */
     public static boolean isAdmin(String id) {
	 
 	try {
 	    // Any exception, including a runtime one, is treated as not being an admin.
 	    return grpList.getAdminDomainList(id).isAdmin(id);	    
 	} catch (Exception e) {
 	    return false;
 	}
     }
     
     
     /** Display Group Attributes Method.
       *
       * @param id            A String containing the name of the 
       *                       user making the request.
       * @param grpURI        A String containing the URI of the Group.
       * @param sessionBean  The AdminSelfCareSessionBean
       *
       * @return ArrayList     The error messages (empty indicates a successful operation).
       */
      public static ArrayList displayGrpAttrs(String id, String grpURI, AdminSelfCareSessionBean sessionBean) {
   	LocalizedMessage exceptionMsgs;

   	if (logger.isLoggable(Level.FINEST))
   	    logger.entering(CLASSNAME, "displayGrpAttrs");
   
   	URI URIofGrp = null;
   	ArrayList result = new ArrayList();

   	// Cast to URI from String
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    URIofGrp = new URI(grpURI);
	} catch (URISyntaxException e) {
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);   	    
	    result.add(exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI was malformed"); 
	    e.printStackTrace();
	    return result;
	}
	
        // Get the group by the URI, in order to display all of the Attributes of the Group
        Group grp;
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface"); 
    	    grp = grpList.getGroup(id, URIofGrp);

        } catch (GlmException e) {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying members"); 
    	    if (e instanceof GlmUserException) {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
    	    } else {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
    	    }
    	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
        	return result;
        }

        if (grp != null) {
	   		try {
	
	   		    // Attribute names come from the iterator and must be Strings. Each name is looked
	   		    // up again to read its type and value.
	   		    AttributeList attrList = grp.getAttributeList();
	   			Iterator i = attrList.getAttributeNames();
	   			
	   			// store attrs in session bean
	   			ArrayList displayResults = sessionBean.getDisplayResults();

	   			
	   			while (i.hasNext()) {
					// Each display entry is a three-element array: attribute name, type and value.
					String[] tempAttr = new String[3];
					
					tempAttr[0] = (String)i.next();
					
					Attribute tAttribute = attrList.getAttribute(tempAttr[0]);
					
					tempAttr[1] = tAttribute.getType();
					tempAttr[2] = tAttribute.getValue();
					displayResults.add(tempAttr);
	   			}
	        
	   			if (logger.isLoggable(Level.FINEST)) logger.finest("Number of Attributes: " + displayResults.size());
	   			sessionBean.setDisplayResults(displayResults);
	   			sessionBean.setDisplayResultsIndex(0);
	   			
			} catch (GlmException e) {
	 		    if (e instanceof GlmUserException) {
	    			exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    		} else {
	    			exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    		}
		    	result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
			}
        }

	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "displayGrpAttrs");

	return result; 
    }   
     
     
     /** Display Group Member Attributes Method (also supports subgroup_of_group).
       *
       * @param id            A String containing the name of the 
       *                       user making the request.
       * @param grpURI	  A String containing the URI of the group
       * @param memberURI    A String containing the URI of the member
       * @param sessionBean       The sessionBean
       *
       * @return ArrayList   The error messages (empty indicates a successful operation).
       */
      public static ArrayList displayGrpMemAttrs(String id, String grpURI,
    		  						String memberURI, AdminSelfCareSessionBean sessionBean) {
   	LocalizedMessage exceptionMsgs;

   	if (logger.isLoggable(Level.FINEST))
   	    logger.entering(CLASSNAME, "displayGrpMemAttrs");
   
   	URI URIofGrp = null;
   	URI URIofMember=null;
   	ArrayList result = new ArrayList();

   	// Cast to URI from String
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    URIofGrp = new URI(grpURI);
	} catch (URISyntaxException e) {
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);   	    
	    result.add(exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI was malformed"); 
	    e.printStackTrace();
	    return result;
	}
		
	// Cast to URI from String
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    URIofMember = new URI(memberURI);
	} catch (URISyntaxException e) {
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);   	    
	    result.add(exceptionMsgs.getMessage("MEMBER_URI_INVALID", new String[] {memberURI}));
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Member URI was malformed"); 
	    e.printStackTrace();
	    return result;
	}
	
        // Get the group by the URI, in order to display the Attributes of the Member
        Group grp;
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface"); 
    	    grp = grpList.getGroup(id, URIofGrp);

        } catch (GlmException e) {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying members"); 
    	    if (e instanceof GlmUserException) {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
    	    } else {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
    	    }
    	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
        	return result;
        }

        if (grp != null) {
        	
    		MemberOfGroup mofG;
        	
    		try {
			
						mofG = grp.getMember(URIofMember);

	    		} catch (GlmException e) {
	    		    
	    			if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying members, maybe it is a subgroup");
	
	    			// this might be a subgroup, so try again
	
	    			String errorString = e.getMsgID();
	    			// Only MEMBER_NOT_FOUND leads to the subgroup lookup. Any other error from
	    			// getMember ends the method with that message.
	    			if (!errorString.equals("MEMBER_NOT_FOUND"))    {			
	    				// if error was no member found then try again, else quit
	    				if (e instanceof GlmUserException) {
	    					exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
	    				} else {
	    					exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
	    				}
	    				result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
	    				return result;
					}
	
					// retry the try to get the subgroup
					try {
						// The member URI is tried again as a subgroup. Its failure message is the
						// one returned, not the original MEMBER_NOT_FOUND.
						mofG = grp.getSubGroup(URIofMember);
					} catch (GlmException e2) {
					    if (e2 instanceof GlmUserException) {
				    		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
				    	} else {
				    		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
				    	}
						result.add(exceptionMsgs.getMessage(e2.getMsgID(), e2.getMsgData()));
						return result;
					}
	    		}

				// If neither lookup yields an object, no display results are written and the
				// result list stays empty.
				if (mofG != null) {
	
					try {
									
						// The attributes of a member or subgroup are read through the same
						// AttributeList calls used for the group itself.
						AttributeList attrList = mofG.getAttributeList();
						Iterator i = attrList.getAttributeNames();
								
						// store attrs in session bean
						ArrayList displayResults = sessionBean.getDisplayResults();
										
						while (i.hasNext()) {
							// Each entry is a three-element array: attribute name, type and value.
							String[] tempAttr = new String[3];
									
							tempAttr[0] = (String)i.next();
									
							Attribute tAttribute = attrList.getAttribute(tempAttr[0]);
									
							tempAttr[1] = tAttribute.getType();
							tempAttr[2] = tAttribute.getValue();
							displayResults.add(tempAttr);
						}
							        
						if (logger.isLoggable(Level.FINEST)) logger.finest("Number of Attributes: " + displayResults.size());
						sessionBean.setDisplayResults(displayResults);
						sessionBean.setDisplayResultsIndex(0);
										
					} catch (GlmException e) {
					    if (e instanceof GlmUserException) {
				    		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
				    	} else {
				    		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
				    	}
						result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
					}
				}
	    	}
	
		if (logger.isLoggable(Level.FINEST))
		    logger.exiting(CLASSNAME, "displayGrpMemAttrs");

		return result;
    }
      
    
      /** Display Membership Method (including all subgroups).
        *
        * @param id        A String containing the name of the 
        *                   user making the request.
        * @param memURI   A String containing the URI of the identity for 
        *                    whom membership is being requested.
        * @param sessionBean The AdminSelfCareSessionBean
        *
        * @return ArrayList  The error messages (empty indicates a successful operation).
        */
       public static ArrayList displayMembership(String id, String memURI, AdminSelfCareSessionBean sessionBean) {
    	LocalizedMessage exceptionMsgs;

    	if (logger.isLoggable(Level.FINEST))
    	    logger.entering(CLASSNAME, "displayMembership");
    	
    	String memberURI = memURI;
    	ArrayList result = new ArrayList();
    	
    	// store the results of the display operation
    	ArrayList membershipResults = sessionBean.getDisplayResults();
    	
    	// Cast to URI from String
    	URI URIofMember=null;
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
	    URIofMember = new URI(memberURI);
	} catch (URISyntaxException e) {
	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);      
	    result.add(exceptionMsgs.getMessage("MEMBER_URI_INVALID", new String[] {memberURI}));
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Member URI was malformed"); 
    	    e.printStackTrace();
	    return result;
	}
	
        // Get the strings of all of the groups that this member belongs to
        URI[] grpURIs;
        try {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("Calling the Common Group List Interface");
    	    grpURIs = grpList.queryGroupMembership(id, URIofMember);	    
        } catch (GlmException e) {
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying membership"); 
    	    if (e instanceof GlmUserException) {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
    	    } else {
    		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
    	    }
    	    // if upon failure append exception string
    	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
    	    return result;
        }

        // Group URIs are appended to the bean's existing list. The display index is not reset
        // here.
        for (int i=0; i<grpURIs.length; i++) {
    	    membershipResults.add(grpURIs[i].toString());
        }
             
        // set result in session bean
        sessionBean.setDisplayResults(membershipResults);
        
	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "displayMembership");
	return result;
    }
       
       
       /** Display Permissions Method.
         *
         * @param id            A String containing the name of the 
         *                       user making the request.
         * @param grpURI       A String containing the URI of the Group 
         *                       whose permissions are to be displayed.
         * @param ident		A String containing the name of the identity. 
         *                       Can be null or empty, in which case all identities are listed.
         * @param sessionBean       The Bean for request params
         *
         * @return ArrayList    The error messages (empty indicates a successful operation).
         */
        public static ArrayList displayPerms(String id, String grpURI, 
        		String ident, AdminSelfCareSessionBean sessionBean) {
        	LocalizedMessage exceptionMsgs;

        	if (logger.isLoggable(Level.FINEST))
        	    logger.entering(CLASSNAME, "displayPerms");
      
        	URI URIofGrp = null;
        	ArrayList result = new ArrayList();

        	
           	// Cast to URI from String
            try {
        	    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
        	    URIofGrp = new URI(grpURI);
        	} catch (URISyntaxException e) {
        	    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);    	    

        	    result.add(exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
        	    if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI was malformed");
        	    e.printStackTrace();
        	    return result;		    	
        	    }
		
            // Get the group by the URI, in order to display 
        	// its permissions
            Group grp;
            try {
                grp = grpList.getGroup(id, URIofGrp);
            } catch (GlmException e) {
        	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying permissions");
        	    
        	    if (e instanceof GlmUserException) {
        		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
        	    } else {
        		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
        	    }
        	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
            	return result;
            }
		
	    // Get the Group's AccessControlList
    	    ArrayList displayResults = sessionBean.getDisplayResults();
            try {
		    AccessControlList acl = grp.getAccessControlList();

		    // A null or empty identity lists every identity in the access control list. Otherwise
		    // only that identity's permissions are listed.
		    if (ident != null && !ident.equals("")) {
 				// Each entry is a two-element array: the identity string and its permission bits
 				// as an Integer.
 				Object[] identity = new Object[2]; 
 				int perms = acl.getPermissions(ident);
				identity[0] = ident;
				identity[1] = new Integer(perms);
				displayResults.add(identity);
		    } else {
	    	    // Get all permissions in the AccessControlList
	    	    // as an Iterator, and store each in the 
	    	    // display results.
				Iterator i = acl.getIdentities();
				while (i.hasNext()) {
				    // This overwrites the ident parameter. Each pass holds the identity currently
				    // being listed.
				    ident = (String)i.next();
					int perms = acl.getPermissions(ident);
					Object[] identity = new Object[2]; 
					identity[0] = ident;
					identity[1] = new Integer(perms);
				    displayResults.add(identity);
				}
		    }
			
        	} catch (GlmException e) {
        	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying permissions");
        	    
        	    if (e instanceof GlmUserException) {
        		exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
        	    } else {
        		exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
        	    }
        	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
        	    return result;
        	}
        	// The entries are appended to the bean's existing display list. On an error partway
        	// through, the entries added so far stay in that list, but this set call is skipped.
        	sessionBean.setDisplayResults(displayResults);
            	
		if (logger.isLoggable(Level.FINEST))
		    logger.exiting(CLASSNAME, "displayPerms");
		return result;
        }    

        /** Set Group Permission Initialization Method.
          *
          * @param id        A String containing the name of the 
          *                   user making the request.
          * @param grpURI   A String containing the URI of the Group whose
          *                    permissions will be set or updated.
          * @param ident    A String containing the URI of the identity whose
          *                    permissions will be set or updated.
          * @param sessionBean The AdminSelfCareSessionBean for current request info
          *
          */
         public static void setPermsInit(String id, String grpURI, String ident, AdminSelfCareSessionBean sessionBean) {
   
		if (logger.isLoggable(Level.FINEST))
		    logger.entering(CLASSNAME, "setPermsInit");
	
		// Bits map to slots by position: 1 to [0], 2 to [1], 4 to [2], 8 to [3], 16 to [4]. Higher
		// bits are ignored. For example, perms 5 gives true, false, true, false, false.
		boolean[] permissions = new boolean[5];
		URI URIofGrp = null;
	
		// Cast to URI from String
		try {
		    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
		    URIofGrp = new URI(grpURI);
		} catch (URISyntaxException e) {
		    // A malformed group URI clears the stored permissions instead of reporting a message,
		    // because this method returns nothing.
		    sessionBean.clearCurrentIdPerms();
		    return;		    	
		}
	    
		// Get permissions for this identity on this Group and store them in the session bean
		try {
		    	Group grp = grpList.getGroup(id, URIofGrp);	
		    	AccessControlList acl = grp.getAccessControlList();
		    	int perms = acl.getPermissions(ident);
											
				// set permissions array, one flag per permission bit
				if ((perms & 1)==1) permissions[0] = true;
				else permissions[0] = false;
										
				if ((perms & 2)==2) permissions[1] = true;
				else permissions[1] = false;
						
				if ((perms & 4)==4) permissions[2] = true;
				else permissions[2] = false;
		
				if ((perms & 8)==8) permissions[3] = true;
				else permissions[3] = false;	    
		
				if ((perms & 16)==16) permissions[4] = true;
				else permissions[4] = false;
				
				// set values in session bean
				sessionBean.setCurrentIdPerms(permissions);
				// The current group is updated only after its permissions have been read.
				sessionBean.setCurrentGroupURI(grpURI);
	   			
		} catch (GlmException e) {
			
			    // On any group list error, the stored permissions are cleared and no message is
			    // produced.
			    sessionBean.clearCurrentIdPerms();
	    	    return;
		}
	
		if (logger.isLoggable(Level.FINEST))
		    logger.exiting(CLASSNAME, "setPermsInit");
    } 
    
     
     /** Set Group Permissions Method.
       *
       * @param id        A String containing the name of the 
       *                   user making the request.
       * @param grpURI   A String containing the URI of the Group whose
       *                    permissions will be set or updated.
       * @param ident    A String containing the URI of the identity whose
       *                         permissions will be set or updated.
       * @param perms An int representing the permissions to be set
       * @param sb The AdminSelfCareSessionBean for current request info
       *
       * @return ArrayList     The result messages of the operation.
       */
      public static ArrayList setPermissions(String id, String grpURI, String ident, int perms, 
    		  									AdminSelfCareSessionBean sb) {
    	LocalizedMessage exceptionMsgs;

    	if (logger.isLoggable(Level.FINEST))
    	    logger.entering(CLASSNAME, "setPermissions");
    	
    	URI URIofGrp = null;
    	ArrayList result = new ArrayList();

		// Cast to URI from String
		try {
		    if (logger.isLoggable(Level.FINEST)) logger.finest("Casting to URI");
		    URIofGrp = new URI(grpURI);
		} catch (URISyntaxException e) {
		    exceptionMsgs = LocalizedMessage.getBundle(RepositoryUserMsgs.RESOURCE_BUNDLE, locale);   	    
		    result.add(exceptionMsgs.getMessage("GROUP_URI_INVALID", new String[] {grpURI}));
		    if (logger.isLoggable(Level.FINEST)) logger.finest("Group URI was malformed");
	                e.printStackTrace();
		    return result;		    	
		    }
	    
	    // Set permissions for this identity on this Group
		try {
			grpList.setGroupAccess(id, ident, URIofGrp, perms);
		} catch (GlmException e) {
			
		    if (e instanceof GlmUserException) {
		    	exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
		    } else {
		    	exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
		    }
		    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
		    return result;
		}
	    
	// The bean's current identity changes only after setGroupAccess succeeded.
	result.add(returnMsgs.getMessage("setPermissionsSuccess", new String[] {ident, grpURI}));	
		
	// set session bean new identity
	sb.setCurrentIdentity(ident);
		
	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "setPermissions");
	return result;
    }      

     
     /** Get Admin Domains for specified Identity.
       *
       * @param requestor   The String identity for which you want the domains 
       * 				 it has admin authority in.
       * @param adl  The AdminDomainList that contains the domain listing
       *                    (fetched for the identity if null).
       *
       * @return ArrayList The Strings representing admin Domains
       */
      public static ArrayList getAdminDomains(String requestor, AdminDomainList adl) {

   	if (logger.isLoggable(Level.FINEST))
   	    logger.entering(CLASSNAME, "getAdminDomains");
   
   	ArrayList adminDomains = new ArrayList();
		
   	// Get the Strings corresponding to domains in which the 
   	// input identity is an admin
		
   	try {
	    // Get the AdminDomainList
	    
   	    if (adl==null) {
   	    	// The domain list is fetched only when none is passed in. displayDelegatedAdmins
   	    	// passes its own list so it is not fetched again for every identity.
   	    	adl = grpList.getAdminDomainList(requestor);	    
   	    }
	    
	    // Get the Admin Domains
   	    Iterator i = adl.getAdminDomains(requestor);
		    while (i.hasNext()) {
			adminDomains.add((String)i.next());
		    }
	    
	    if (logger.isLoggable(Level.FINEST))
	        logger.exiting(CLASSNAME, "getAdminDomains");
	    return adminDomains;		
		    
	} catch (GlmException e) {
    	    // On failure this returns the domains gathered so far, possibly none. No message
    	    // reaches the caller.
    	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when getting Admin Domains for requester " + requestor);
    	    return adminDomains;
        }						
    }     
     
     
     /** Display All Delegated Admins Method.
       *
       * @param id        A String containing the name of the 
       *                   user making the request.
       * @param sessionBean The AdminSelfCare_sessionBean
       *
       * @return ArrayList    The error messages (empty indicates a successful operation).
       */
      public static ArrayList displayDelegatedAdmins(String id, AdminSelfCareSessionBean sessionBean) {
    	LocalizedMessage exceptionMsgs;

    	if (logger.isLoggable(Level.FINEST))
    	    logger.entering(CLASSNAME, "displayDelegatedAdmins");
      
    	ArrayList result = new ArrayList();

    	// 	Get all delegated admins corresponding to each domain, and 
    	// build string display list. Note that you don't list the requestor
  	    ArrayList displayResults = sessionBean.getDisplayResults();
	   
		try {
					
   		   // Get the requester's AdminDomainList
   			AdminDomainList adl = grpList.getAdminDomainList(id);
   			
   			// get all of the admin identities
   			Iterator i = adl.getAdminIdentities();
   			
   			while (i.hasNext()) {
   			    String temp = (String)i.next();
   			    
   			    // don't want to list the requestor or any identity
   			    // if that identity has no domains
   			    if (temp.equals(id)) continue;
   			    ArrayList domains = getAdminDomains(temp, adl);
   			    if (domains.size() < 1) continue;
   			    
	   		    // build an entry for this identity; 
	   		    // each result is a string array of length 2; 1st element 
	   		    // is the admin identity, second the domain
	   			for (int j=0, k=domains.size(); j<k; j++) {
	   			    // This adds one two-element entry per admin identity and domain pair: the
	   			    // identity first, then the domain. An admin of three domains adds three
	   			    // entries.
	   			    String[] forestEntry = new String[2];
	   			    forestEntry[0] = temp;	    	
	   			    forestEntry[1] = (String)domains.get(j);
			   	
			   	// store the entry in the display results
		   		displayResults.add(displayResults.size(), forestEntry);
	   			}
   			}
		} catch (GlmException e) {
		    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when displaying Delegated Admins");
		    
		    if (e instanceof GlmUserException) {
				exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
				} else {
				exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
				}
				result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
				return result;				
		    }

	if (logger.isLoggable(Level.FINEST))
	    logger.exiting(CLASSNAME, "displayDelegatedAdmins");
	return result;
    }
      
      
      /** Delegate Admin Method.
        *
        * @param id    		A String containing the name of the 
        *                   admin requester.
        * @param adminId    A String containing the name of the new identity
        *                     to be made admin.
        * @param adminScope A String indicating the new admin scope
        *
        * @return ArrayList (empty indicates a successful operation, otherwise 
        					it contains the error message).
        */
       public static ArrayList delegateAdmin(String id, String adminId, String adminScope) {
     	LocalizedMessage exceptionMsgs;
    
     	if (logger.isLoggable(Level.FINEST))
     	    logger.entering(CLASSNAME, "delegateAdmins");

     	ArrayList result = new ArrayList();
     	
     	try {
     	    // An empty result means the admin was added. On failure the single message comes from
     	    // the bundle chosen by the exception type.
     	    grpList.addAdmin(id, adminId, adminScope);	    
     	} catch (GlmException e) {
     	    if (logger.isLoggable(Level.FINEST)) logger.finest("GLM Exception when delegating an admin");
     	    
     	    if (e instanceof GlmUserException) {
     	    	exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
     	    } else {
     	    	exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
     	    }
     	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
     	}

     	if (logger.isLoggable(Level.FINEST))
     	    logger.exiting(CLASSNAME, "delegateAdmins");
     	return result;
    }
       

     /** Remove Delegated Admin Method.
       *
       * @param id   	 A String containing the name of the 
       *                   admin requester.
       * @param adminId  A String containing the name of the
       * 					admin identity to be removed.
       * @param adminScope   A String containing the admin scope 
       * 						by which adminId should be removed.
       *
       * @return ArrayList (empty indicates a successful operation, 
       * 				    otherwise it contains the error message).
       */
      public static ArrayList removeDelegatedAdmin(String id, String adminId, String adminScope) {
    	LocalizedMessage exceptionMsgs;

    	if (logger.isLoggable(Level.FINEST))
    	    logger.entering(CLASSNAME, "removeDelegatedAdmins");

    	ArrayList result = new ArrayList();

    	try {
     	    // An empty result means the admin was removed for that scope.
     	    grpList.deleteAdmin(id, adminId, adminScope);
     	} catch (GlmException e) {
     	    if (e instanceof GlmUserException) {
     	    	exceptionMsgs = LocalizedMessage.getBundle(GlmUserException.RESOURCE_BUNDLE, locale);
     	    } else {
     	    	exceptionMsgs = LocalizedMessage.getBundle(GlmSystemException.RESOURCE_BUNDLE, locale);    	    
     	    }
     	    result.add(exceptionMsgs.getMessage(e.getMsgID(), e.getMsgData()));
     	}

    	if (logger.isLoggable(Level.FINEST))
    	    logger.exiting(CLASSNAME, "removeDelegatedAdmins");
    	return result;
    }
}
