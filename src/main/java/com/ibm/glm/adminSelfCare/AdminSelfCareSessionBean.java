package com.ibm.glm.adminSelfCare;

import java.util.ArrayList;

/**
 * Session state for the admin screens: the current menu and console pages, the selected group,
 * member and identity, the attribute and permission flags being edited, and paged results.
 */
public class AdminSelfCareSessionBean
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n"
            + "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with " 
            + "\nIBM Corp.\n\n";

    /**
     * These stay null until their setters are called.
     */
    private String menuJSP       = null;
    private String consoleJSP    = null;
    private String prevConsoleJSP = null;
    private String userType      = null;

    /**
     * These start empty rather than null, so the getters return a non-null string until a setter
     * passes null.
     */
    private String currentGroupURI  = "";
    private String currentMemberURI = "";
    private String currentIdentity  = "";





    /**
     * addAction is either Add or Remove. True indicates Add, False indicates Remove
     */
    private boolean addAction = true;

    /**
     * currentAttribute has 3 elements. [0] name [1] type [2] value
     */
    private String[] currentAttribute = {"", "", ""};

    /**
     * currentIdPerms has 5 elements, each a boolean permission flag.
     */
    private boolean[] currentIdPerms = {
        false, false, false, false, false
    };

    /**
     * adminDomains stores the list of domains the admin has authority over.
     */
    private ArrayList adminDomains;


    /**
     * displayResults stores the results shown to the user.
     */
    private ArrayList displayResults = new ArrayList();

    /**
     * displayResultsIndex represents where we are currently located in the list of
     * displayResults.
     */
    private int      displayResultsIndex  = 0;
    /**
     * This starts as an empty list, so getResultsMessage is non-null before any message is set.
     */
    private ArrayList resultsMessage  = new ArrayList();

    /*
     * Getters and Setters
     */


    /** Sets the menu */
    public void setMenu(String menu)
    {
        menuJSP = menu;
    }


    /** Sets the Console */
    public void setConsole(String console)
    {
        consoleJSP = console;
    }

    
    public void setPrevConsole(String prevConsole)
    {
        prevConsoleJSP = prevConsole;
    }


    /** Sets the User Type */
    public void setUserType(String type)
    {
        userType = type;
    }


    /** Sets the current group of interest. */
    public void setCurrentGroupURI(String groupURI)
    {
        currentGroupURI = groupURI;
    }


    /** Sets the current Group Member of interest. */
    public void setCurrentMemberURI(String memberURI)
    {
        currentMemberURI = memberURI;
    }


    /** Sets the current identity of interest. */
    public void setCurrentIdentity(String id)
    {
        currentIdentity = id;
    }


    public void setAddAction(boolean add)
    {
        addAction = add;
    }


    /** Sets the currentAttribute. */
    public void setCurrentAttribute(String name, String type, String value)
    {
        // Writes go into the existing array, so an array already returned by getCurrentAttribute
        // sees the new values.
        currentAttribute[0] = name;
        currentAttribute[1] = type;
        currentAttribute[2] = value;
    }


    /** Sets the currentIdPerms. */
    public void setCurrentIdPerms(boolean[] perms)
    {
        // The array is filled in place and keeps its 5 slots. perms needs at least 5 entries, or
        // an ArrayIndexOutOfBoundsException is thrown. Extra entries are ignored.
        for (int i = 0; i < currentIdPerms.length; i++)
            currentIdPerms[i] = perms[i];
    }


    /** Sets the current Display Results. */
    public void setDisplayResults(ArrayList results)
    {
        // The caller's list is stored as is. Unlike setResultsMessage, no escaping is applied.
        displayResults = results;
    }


    /** Sets the current Display Results Index. */
    public void setDisplayResultsIndex(int index)
    {
        // The index is not checked against the size of displayResults.
        displayResultsIndex = index;
    }

    /** Sets the resultsMessage. */
    public void setResultsMessage(ArrayList resultsMessage)
    {
        // Escaping rewrites the caller's list in place. A null list, a null entry or a non-String
        // entry throws.
        resultsMessage = makeHTMLFriendly(resultsMessage);
        this.resultsMessage = resultsMessage;
    }

    
    private ArrayList makeHTMLFriendly(ArrayList resultsMessage)
    {
        String temp;
        
        for(int i = 0; i < resultsMessage.size(); i++)
        {
            temp = (String) resultsMessage.get(i);
            temp = lessThanGreaterThanCharsReplacement(temp);
            resultsMessage.set(i, temp);
        }
        
        return resultsMessage;
    }

    private String lessThanGreaterThanCharsReplacement(String msg)
    {
        // Only < and > are replaced, so "a<b>" becomes "a&lt;b&gt;". The replacement text has no
        // angle brackets, so the order of these two steps does not matter.
        msg = msg.replace("<", "&lt;");
        msg = msg.replace(">", "&gt;");
        return msg;
    }


    /** Sets the AdminDomains */
    public void setAdminDomains(ArrayList domains)
    {
        adminDomains = domains;
    }


    /** Clears the currentIdPerms */
    public void clearCurrentIdPerms()
    {
        // The flags are reset in place, so the same array instance stays shared with earlier
        // callers.
        for (int i = 0; i < currentIdPerms.length; i++)
            currentIdPerms[i] = false;
    }


    /** Retrieves the menu */
    public String getMenu()
    {
        return menuJSP;
    }


    /** Retrieves the console */
    public String getConsole()
    {
        return consoleJSP;
    }

    
    public String getPrevConsole()
    {
        return prevConsoleJSP;
    }


    /** Retrieves the UserType */
    public String getUserType()
    {
        return userType;
    }


    public String getCurrentGroupURI()
    {
        return currentGroupURI;
    }


    public String getCurrentMemberURI()
    {
        return currentMemberURI;
    }


    public String getCurrentIdentity()
    {
        return currentIdentity;
    }


    public boolean getAddAction()
    {
        return addAction;
    }


    /**
     * This returns the internal array, so a caller writing to it changes the session state.
     */
    public String[] getCurrentAttribute()
    {
        return currentAttribute;
    }


    /**
     * This returns the internal array, so a caller writing to it changes the session state.
     */
    public boolean[] getCurrentIdPerms()
    {
        return currentIdPerms;
    }


    public ArrayList getDisplayResults()
    {
        return displayResults;
    }


    public int getDisplayResultsIndex()
    {
        return displayResultsIndex;
    }


    public ArrayList getResultsMessage()
    {
        return resultsMessage;
    }


    public ArrayList getAdminDomains()
    {
        // This is null until setAdminDomains is called.
        return adminDomains;
    }


    

}
