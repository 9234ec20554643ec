package com.ibm.glm.xcap.server.utils;

import com.ibm.glm.xcap.utils.XCAPRequest;

/**
 * Static checks on an XCAPRequest. AUIDs and document names are matched without regard to case.
 */
public class XcapRequestUtils {

  public static final String COPYRIGHT = "\n\n" +
  "Licensed Materials - Property of Example Vendor \n\n" +
  "5724-O05\n\n" +
  "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" +
  "US Government Users Restricted Rights - Use, duplication, or \n" +
  "disclosure restricted by GSA ADP Schedule Contract with \n" +
  "Example Vendor.\n\n";

  //
  // XCAP Application Unique IDs
  //
  public static final String RESOURCE_LISTS_AUID = "resource-lists";
  public static final String RLS_SERVICES_AUID = "rls-services";
  public static final String PRES_RULES_AUID = "org.openmobilealliance.pres-rules";
  public static final String XCAP_DIRECTORY_AUID = "org.openmobilealliance.xcap-directory";
  public static final String XCAP_CAPS_AUID = "xcap-caps";

  //
  // others
  //
  public static final String POC_RULES_AUID = "org.openmobilealliance.poc-rules";
  public static final String POC_GROUPS_AUID = "org.openmobilealliance.poc-groups";

  // collection of all valid AUID's
  public static final String[] VALID_AUIDS =
    {
      RESOURCE_LISTS_AUID,
      RLS_SERVICES_AUID,
      XCAP_CAPS_AUID,
      XCAP_DIRECTORY_AUID
    };

  // The documentName for Global Index documents is "index"
  private final static String INDEX_DOC = "index";

  /**
   * Validate the AUID from the request. We'll consider it valid if a
   *  case insensitive match is found.
   */
  public static boolean isValidAUID( XCAPRequest request ){
    // Only the four AUIDs listed in VALID_AUIDS pass. The other AUID constants in this class are
    // not in that array, so this check rejects them.
    boolean isValid = false;
    // The AUID must not be null, or equalsIgnoreCase throws a NullPointerException.
    String auid = request.getAuid();
    for( int i=0; i< VALID_AUIDS.length; i++ ){
      if( auid.equalsIgnoreCase(VALID_AUIDS[i]) ){
        isValid = true;
        break;
      }
    }
    return isValid;
  } // method isValidAUID()

  /**
   * Check for a request for the xcap-caps document.
   */
  public static boolean isXcapCaps( XCAPRequest xcapRequest ){
    xcapRequest.getXmlName();
    // All three must hold: the xcap-caps AUID, global scope and the document name "index". A
    // user-scoped document named "index" does not match.
    if (     xcapRequest.getAuid().equalsIgnoreCase(XcapRequestUtils.XCAP_CAPS_AUID)
         &&  xcapRequest.isGlobalDocument()
         &&  xcapRequest.getXmlName().equalsIgnoreCase(XcapRequestUtils.INDEX_DOC)) {
      return true;
    } // end if
    else {
      return false;
    } // end else
  } // end method


  /**
   * Check for a request for the RLS Services Global Index document.
   */
  public static boolean isRlsGlobalIndexRequest( XCAPRequest xcapRequest ){
    xcapRequest.getXmlName();
    // This is the same three-part test as isXcapCaps, applied to the rls-services AUID.
    if (     xcapRequest.getAuid().equalsIgnoreCase(XcapRequestUtils.RLS_SERVICES_AUID)
        &&  xcapRequest.isGlobalDocument()
        &&  xcapRequest.getXmlName().equalsIgnoreCase(XcapRequestUtils.INDEX_DOC)) {
      return true;
    } // end if
    else {
      return false;
    } // end else
  } // end method

} // end class
