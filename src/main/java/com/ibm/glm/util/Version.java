package com.ibm.glm.util;

import java.util.ResourceBundle;

/**
 * Version is a utility class that contains constants defining
 * the version of the server
 */
public class Version {
   /**
    * Serial Version UID
    */
   private static final long serialVersionUID = 1L;
   
   /**
    * Copyright statement
    */
   private static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corp. 2006  All Rights Reserved.\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
   
   /** The name of the server */
   public static final String SERVER_NAME;
   
   /** The info (name/version) about the server */
   public static final String SERVER_INFO;
   
   /** The server version - in dot separated notation */
   public static final String SERVER_VERSION;
   
   /** The major value of the server version */
   public static final int SERVER_VERSION_MAJOR;
   
   /** The minor value of the server version */
   public static final int SERVER_VERSION_MINOR;
   
   /** The milli value of the server version */
   public static final int SERVER_VERSION_MILLI;
   
   /** The micro value of the server version */
   public static final int SERVER_VERSION_MICRO;
   
   /** The build number of the server */
   public static final String BUILD_NUMBER;
   
   /** The build date */
   public static final String BUILD_DATE;
   
   /** The build time */
   public static final String BUILD_TIME;

   /** The product number */
   public static final String PRODUCT_NUMBER;
   

   private static final String SERVER_VERSION_MAJOR_DEFAULT = "6"; //$NON-NLS-1$
   private static final String SERVER_VERSION_MINOR_DEFAULT = "1"; //$NON-NLS-1$
   private static final String SERVER_VERSION_MILLI_DEFAULT = "0"; //$NON-NLS-1$
   private static final String SERVER_VERSION_MICRO_DEFAULT = "0"; //$NON-NLS-1$

   
   /**
    * Initialize all the constants
    */
   static {
      // A missing bundle or key throws MissingResourceException here, which fails class
      // initialization.
      ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.glm.util.Version"); //$NON-NLS-1$
      String versionMajor = bundle.getString("server.version.major"); //$NON-NLS-1$
      String versionMinor = bundle.getString("server.version.minor"); //$NON-NLS-1$
      String versionMilli = bundle.getString("server.version.milli"); //$NON-NLS-1$
      String versionMicro = bundle.getString("server.version.micro"); //$NON-NLS-1$
      
      // Fall back to the defaults when the @ placeholders weren't filtered
      if (versionMajor.startsWith("@")) {
          versionMajor = SERVER_VERSION_MAJOR_DEFAULT;
      }
      if (versionMinor.startsWith("@")) {
          versionMinor = SERVER_VERSION_MINOR_DEFAULT;
      }
      if (versionMilli.startsWith("@")) {
          versionMilli = SERVER_VERSION_MILLI_DEFAULT;
      }
      if (versionMicro.startsWith("@")) {
          versionMicro = SERVER_VERSION_MICRO_DEFAULT;
      }

      // A value that neither starts with "@" nor parses as an int throws NumberFormatException and
      // fails class initialization.
      SERVER_VERSION_MAJOR = Integer.parseInt(versionMajor);
      SERVER_VERSION_MINOR = Integer.parseInt(versionMinor);
      SERVER_VERSION_MILLI = Integer.parseInt(versionMilli);
      SERVER_VERSION_MICRO = Integer.parseInt(versionMicro);
      
      StringBuffer version = new StringBuffer();
      version.append(SERVER_VERSION_MAJOR);
      version.append('.');
      version.append(SERVER_VERSION_MINOR);
      if (SERVER_VERSION_MILLI > 0 || SERVER_VERSION_MICRO > 0) {
         version.append('.');
         version.append(SERVER_VERSION_MILLI);
      }
      if (SERVER_VERSION_MICRO > 0) {
         version.append('.');
         version.append(SERVER_VERSION_MICRO);
      }
      SERVER_VERSION = version.toString();
      
      
      SERVER_NAME = bundle.getString("server.name"); //$NON-NLS-1$
      
      // For example SERVER_NAME + "/6.1" when milli and micro are both zero.
      SERVER_INFO = SERVER_NAME + "/" + SERVER_VERSION; //$NON-NLS-1$
      
      // The build and product values get no "@" fallback, so unfiltered placeholder text is kept
      // as is.
      BUILD_NUMBER = bundle.getString("build.number"); //$NON-NLS-1$
      
      BUILD_DATE = bundle.getString("build.date"); //$NON-NLS-1$
      
      BUILD_TIME = bundle.getString("build.time"); //$NON-NLS-1$
      
      PRODUCT_NUMBER = bundle.getString("product.number"); //$NON-NLS-1$
   }
   
   /**
    * Nobody should ever construct this utility class
    */
   private Version() {
   }
}
