/*
 * Holds fixed legal notice strings and, when the class loads, builds a framed server banner from
 * build and product values read from Version. The banner is assembled once in the static
 * initializer, and running the class directly writes it to the logger at INFO level.
 */
package com.ibm.glm.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates copyright information in human-readable format
 */
public class Copyright{

  public static final String Version_2     = "1.3";
  public static final String Extracted     = "8/25/06 at 16:24:08";
  public static final String Last_Changed  = "8/25/06 at 15:44:08";
  /**
   * Also serves as the logger name, so it must stay declared above the logger field that reads it
   * during static initialization.
   */
  public static final String CLASSNAME = "com.ibm.glm.util.Copyright(1.3 - 8/25/06)";

  public static final String  COPYRIGHT_SHORT =
    "\n\n"+
    "(C) Copyright IBM Corp. 2006  All Rights Reserved.\n\n";
    
    
    public static final String  COPYRIGHT =
    "\n\n"+
    "Licensed Materials - Property of IBM \n\n"+
    "5724-O05\n\n"+
    "(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\n"+
    "US Government Users Restricted Rights - Use, duplication, or \n"+
    "disclosure restricted by GSA ADP Schedule Contract with \n"+
    "IBM Corp.\n\n";

    public static final String YEARS = "2006";

  /**
   * Message logger
   */
  private static final Logger logger = Logger.getLogger(CLASSNAME);
  
  public static final String SERVER_COPYRIGHT_LOG;
  static{
    // The leading newline pushes the banner below the log record header; every following line gets
    // the same eight-space indent, and dashed rules frame it top and bottom.
    StringBuffer sb = new StringBuffer("\n");
    sb.append("        ").append("-------------------------------------------------------\n");
    sb.append("        ").append(Version.SERVER_NAME).append(" ").append(Version.SERVER_VERSION).append("\n");
    sb.append("        ").append("Build Level: ").append(Version.BUILD_NUMBER).append(" ").append(Version.BUILD_DATE).append(" ").append(Version.BUILD_TIME).append("\n");
    sb.append("        ").append("Licensed Materials - Property of IBM\n");
    sb.append("        ").append(Version.PRODUCT_NUMBER).append("\n");
    sb.append("        ").append("(C) Copyright IBM Corp. ").append(YEARS).append(" All Rights Reserved.\n");
    sb.append("        ").append("-------------------------------------------------------\n");
    SERVER_COPYRIGHT_LOG = sb.toString();
  }
  
  public static void main(String[] argv){
    logger.log(Level.INFO, SERVER_COPYRIGHT_LOG);
  }

}
