package com.ibm.glm.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Primarily used to allow us to access localized messages within a resource
 * bundle that can contain parameters. 
 */
public class LocalizedMessage {

    public static final String COPYRIGHT =
        "\n\n" +
        "Licensed Materials - Property of IBM " +
        "\n\n5724-O05" +
        "\n\n(C) Copyright IBM Corp. 2006 " + " All Rights Reserved. " +
        "\n\nUS Government Users Restricted Rights - Use, duplication, or " +
        "\ndisclosure restricted by GSA ADP Schedule Contract with " +
        "\nIBM Corp." +
        "\n\n";

    private ResourceBundle rb;

    public LocalizedMessage(ResourceBundle resourceBundle) {
        this.rb = resourceBundle;
    }

    /**
     * Performs the same function as the <code>getBundle</code> method of the
     * java.util.ResourceBundle class.  Calling
     * <code>LocalizedMessage rb = LocalizedMessage.getBundle(baseName);</code> is equivalent to calling
     * <code>LocalizedMessage rb = new LocalizedMessage(ResourceBundle.getBundle(baseName));</code>
     * @param baseName The base name of the resource bundle, a fully qualified class name
     * @return a resource bundle for the given base name and the default locale.
     * @see java.util.ResourceBundle#getBundle(String)
     */
    public static LocalizedMessage getBundle(String baseName) {
        return new LocalizedMessage(ResourceBundle.getBundle(baseName));
    }

    /**
     * Performs the same function as the <code>getBundle</code> method of the
     * java.util.ResourceBundle class.  Calling
     * <code>LocalizedMessage rb = LocalizedMessage.getBundle(baseName,locale);</code> is equivalent
     * to calling
     * <code>LocalizedMessage rb = new LocalizedMessage(ResourceBundle.getBundle(baseName,locale));</code>
     * @param baseName The base name of the resource bundle, a fully qualified class name
     * @param locale The locale for which a resource bundle is desired
     * @return a resource bundle for the given base name and the locale.
     * @see java.util.ResourceBundle#getBundle(String,Locale)
     */
    public static LocalizedMessage getBundle(String baseName, Locale locale) {
        return new LocalizedMessage(ResourceBundle.getBundle(baseName, locale));
    }

    /**
     * Retrieves localized, formatted messages by message key.
     * This is essentially the same as how getString(String) would be called if the
     * resource bundle were being used. However, we also perform parameter
     * substitution in the return value.
     * @param messageKey the message key
     * @param arguments the arguments
     * @return the formatted message for the message key
     *
     */
    public String getMessage(String messageKey, Object[] arguments) {
        // A missing key throws MissingResourceException. The text is a MessageFormat pattern: {0},
        // {1}, ... take the arguments in order, and a single quote must be doubled, so "Don''t"
        // yields "Don't" only through this method.
        return MessageFormat.format(rb.getString(messageKey), arguments);
    }

    /**
     * Retrieves localized, unformatted messages by message key
     * @param messageKey the message key
     * @return the message for the message key
     *
     */
    public String getMessage(String messageKey) {
        // The text is returned raw, with no MessageFormat pass, so placeholders and doubled quotes
        // are left as written.
        return rb.getString(messageKey);
    }

}
