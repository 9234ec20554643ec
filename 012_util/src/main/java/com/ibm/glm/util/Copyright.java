package com.ibm.glm.util;

/**
 * Holds only static string constants. All but SERVER_COPYRIGHT_LOG are compile-time constants that
 * javac copies into classes using them, so those classes need recompiling after a change.
 * CLASSNAME repeats Version by hand, so update both together.
 */
public class Copyright {


/**
 * Short copyright notice.
 */
  public static final String COPYRIGHT_SHORT = "\n\n(C) Copyright Northwind Labs 2006  All Rights Reserved.\n\n";
  
/**
 * Full copyright notice.
 */
  public static final String COPYRIGHT=
    "\n\n" +
    "Licensed Materials - Property of Northwind Labs \n\n" +
    "5724-O05\n\n" +
    "(C) Copyright Northwind Labs 2006  All Rights Reserved. \n\n" +
    "US Government Users Restricted Rights - Use, duplication, or \n"+
    "disclosure restricted by GSA ADP Schedule Contract with \n"+
    "Northwind Labs.\n\n";


/**
 * Always null.
 */
  public static final String SERVER_COPYRIGHT_LOG = null;




    /**
     * Contains the version number of the current version.
     */
    public static final String Version = "1.2";



/**
 * Contains the date the referenced version was extracted from source.
 */
 public static final String Extracted = "8/25/06 at 16:24:07";


/**
 * Contains the date this file was last changed.
 */
 public static final String Last_Changed = "8/25/06 at 15:44:05";
 

/**
 * Contains the name of this class with its version and date.
 */
   public static final String CLASSNAME = "com.ibm.glm.util.Copyright(1.2 - 8/25/06)";


} //class Copyright
