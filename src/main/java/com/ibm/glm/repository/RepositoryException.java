/*
 * Carries a repository failure as an error category, a message identifier and substitution
 * variables, alongside the standard message and cause from Exception. The four constructors differ
 * only in whether a message text and a cause are passed to the superclass, and the setters can
 * change the three extra fields afterwards.
 */
package com.ibm.glm.repository;

public class RepositoryException extends Exception
{
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

   // common error information
   public static int TYPE_USER_ERROR = 0;
   /**
    * These are the categories stored in type, but the constructors and setType accept any int, so
    * other values are not rejected.
    */
   public static int TYPE_SYSTEM_ERROR = 1;

   private int type;
   private String messageId;
   private String[] variables;

   public RepositoryException(String message, int type, String messageId, String[] variables)
   {
      super(message);
      this.messageId = messageId;
      this.variables = variables;
      this.type = type;
   }

   /**
    * Without a message argument, getMessage returns null, so callers have to rely on messageId and
    * variables.
    */
   public RepositoryException(int type, String messageId, String[] variables)
   {
      this.messageId = messageId;
      this.variables = variables;
      this.type = type;
   }

   /**
    * Passing only the cause makes getMessage return the cause's toString, or null when t is null.
    */
   public RepositoryException(int type, String messageId, String[] variables, Throwable t)
   {
      super(t);
      this.messageId = messageId;
      this.variables = variables;
      this.type = type;
   }

   public RepositoryException(String message, int type, String messageId, String[] variables, Throwable t)
   {
      super(message, t);
      this.messageId = messageId;
      this.variables = variables;
      this.type = type;
   }

   public int getType()
   {
      return type;
   }

   public String getMessageId()
   {
      return messageId;
   }

   /**
    * Returns the stored array itself, so a caller's changes to it are visible through this
    * exception.
    */
   public String[] getVariables()
   {
      return variables;
   }
   
   public void setType(int type) {
      this.type = type;
   }

   public void setMessageId(String messageId) {
      this.messageId = messageId;
   }

   public void setVariables(String[] variables) {
      this.variables = variables;
   }
}
