/*
 * Builds HTTP responses for an XCAP server. It produces error responses that set the status,
 * content type and UTF-8 encoding, optionally followed by an ErrorMessage body; a fixed xcap-caps
 * capabilities document; and an xcap-diff string reporting an etag change on one document. The
 * overloads that write a body first call the header-only overload, so headers are set before the
 * writer is taken. The xcap-caps output advertises the same four AUIDs that
 * XcapRequestUtils.VALID_AUIDS accepts.
 */
package com.ibm.glm.xcap.server.utils;

import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.mbean.GlmMBeanNotActiveException;
import com.ibm.glm.xcap.utils.ErrorMessage;
import com.ibm.glm.xcap.utils.ParseErrorMessageException;
import com.ibm.glm.xcap.utils.XCAPRequest;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class XcapResponseUtils {

  public static final String COPYRIGHT = "\n\n" +
  "Licensed Materials - Property of Example Vendor \n\n" +
  "5724-O05\n\n" +
  "(C) Copyright Example Vendor 2006  All Rights Reserved. \n\n" +
  "US Government Users Restricted Rights - Use, duplication, or \n" +
  "disclosure restricted by GSA ADP Schedule Contract with \n" +
  "Example Vendor.\n\n";

  /**
   * Generate an XCAP standard HTTP error response.
   * @param resp
   * @param contentType
   * @param errorCode
   */
  public static void setResponseError(HttpServletResponse resp, String contentType, int errorCode) {
    // Content type and encoding must be set before getWriter is called; the servlet writer picks
    // its charset when it is first obtained.
    resp.setContentType(contentType);
    resp.setCharacterEncoding("UTF-8");
    resp.setStatus(errorCode);
  } // end method

  /**
   * Generate an XCAP response error.
   * @param resp
   * @param contentType
   * @param errorCode
   * @param xcapErrorType
   * @throws ParseErrorMessageException
   * @throws IOException
   */
  public static void setResponseError(HttpServletResponse resp, String contentType, int errorCode, short xcapErrorType)
     throws ParseErrorMessageException, IOException {
    // Delegating first sets the status and headers, so the UTF-8 encoding applies to the writer
    // used on the next lines.
    setResponseError(resp, contentType, errorCode);
    // The error type alone selects the message; the string form of ErrorMessage becomes the
    // response body, and any ParseErrorMessageException is left for the caller.
    ErrorMessage errorMsg = new ErrorMessage(xcapErrorType );
    resp.getWriter().println(errorMsg.toString());
  }

  /**
   * Generate an XCAP response error.
   * @param resp
   * @param contentType
   * @param errorCode
   * @param xcapErrorType
   * @param data
   * @throws ParseErrorMessageException
   * @throws IOException
   */
  public static void setResponseError(HttpServletResponse resp, String contentType, int errorCode, short xcapErrorType, Object[] data )
     throws ParseErrorMessageException, IOException {
    setResponseError(resp, contentType, errorCode );
    // Same as the shorter overload, but the data array is handed to ErrorMessage along with the
    // type to fill in the message.
    ErrorMessage errorMsg = new ErrorMessage(xcapErrorType, data );
    resp.getWriter().println(errorMsg.toString());
  }


  /**
   * Responds with the XCAP Capabilities (xcap-caps) supported by this application.
   * @param resp
   * @throws IOException
   */
  public static void setXcapCapsResponse( HttpServletResponse resp ) throws IOException {
    resp.setContentType(  "application/xcap-caps+xml" );
    resp.setCharacterEncoding( "UTF-8" );
    resp.setStatus( HttpServletResponse.SC_OK );
    PrintWriter respWriter = resp.getWriter();
    respWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    respWriter.println("<xcap-caps xmlns=\"urn:ietf:params:xml:ns:xcap-caps\"");
    respWriter.println("     xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    respWriter.println("     xsi:schemaLocation=\"urn:ietf:params:xml:ns:xcap-caps xcap-caps.xsd\">");
    // These four AUIDs mirror VALID_AUIDS in XcapRequestUtils; a change to one list should be made
    // in the other, or the server would advertise what it rejects or reject what it advertises.
    respWriter.println("  <auids>");
    respWriter.println("    <auid>xcap-caps</auid>");
    respWriter.println("    <auid>resource-lists</auid>");
    respWriter.println("    <auid>rls-services</auid>");
    respWriter.println("    <auid>"+XcapRequestUtils.XCAP_DIRECTORY_AUID+"</auid>");
    respWriter.println("  </auids>");
    respWriter.println("  <extensions>");
    respWriter.println("    <!-- No extensions defined -->");
    respWriter.println("  </extensions>");
    // Lists the namespaces of the documents and error bodies this server exchanges.
    respWriter.println( "  <namespaces>");
    respWriter.println( "    <namespace>urn:ietf:params:xml:ns:xcap-caps</namespace>");
    respWriter.println( "    <namespace>urn:ietf:params:xml:ns:xcap-error</namespace>");
    respWriter.println( "    <namespace>urn:ietf:params:xml:ns:resource-lists</namespace>");
    respWriter.println( "    <namespace>urn:ietf:params:xml:ns:rls-services</namespace>");
    respWriter.println( "    <namespace>urn:oma:params:ns:resource-list:oma-uriusage</namespace>");
    respWriter.println("  </namespaces>");
    respWriter.println("</xcap-caps>");
  } // end method setXcapCapsResponse( HttpServletResponse resp )

  /**
   * Creates a String containing a valid xcap-diff document
   * @param xcapReq
   * @param oldEtag
   * @param newEtag
   * @return String XCAP Diff
   */
  public static String createXcapDiff( XCAPRequest xcapReq, String oldEtag, String newEtag ){
    StringBuffer xcapDiff = new StringBuffer();
    GlmConfig glmConfig = null;
    try {
      // The configuration supplies the xcap-root URL written into the root element.
      glmConfig = GlmConfigFactory.getGlmConfig();
    } catch (GlmMBeanNotActiveException e) {
      e.printStackTrace();
    }
    xcapDiff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    xcapDiff.append("<xcap-diff xmlns=\"urn:ietf:params:xml:ns:xcap-diff\"");
    xcapDiff.append( " xcap-root=\"" + glmConfig.getXcapRootURL() + "\">" );
    // The document element carries new-etag, then doc-selector, then previous-etag, and closes
    // itself; the etags are inserted as given, without escaping.
    xcapDiff.append( " <document new-etag=\"" + newEtag + "\"");
    xcapDiff.append( "     doc-selector=\"" + xcapReq.getAuid() + "/" );
    String docPath;
    // The selector is the AUID plus a global or per-user path, e.g. AUID "resource-lists", user
    // "u1", document "index" gives "resource-lists/users/u1/index", while a global request gives
    // "resource-lists/global/index".
    if( xcapReq.isGlobalDocument() ){
      docPath = "global/" + xcapReq.getXmlName();
    } // end if
    else {
      docPath = "users/" + xcapReq.getUserName() + "/" + xcapReq.getXmlName();
    } // end else
    xcapDiff.append( docPath + "\"" );
    xcapDiff.append( "     previous-etag=\"" + oldEtag +"\"/>" );
    xcapDiff.append("</xcap-diff>");

    return xcapDiff.toString();
  } // end method createXcapDiff

} // end class
