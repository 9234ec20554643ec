package com.ibm.glm.repository.beans;

/**
 * A group or member-of-group attribute as the repository stores it: a name, a type and a value.
 * The type and the value may be null; the repository then leaves them out of the entry.
 */
public class Attribute
{
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor \n\n5724-O05\n\n(C) Copyright Sample Vendor 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nSample Vendor\n\n";

    private String name = null;
    private String type = null;
    private String value = null;

    /**
     * Creates a new instance of Attribute.
     */
    public Attribute() {}

    /**
     * Returns the name.
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the type.
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type.
     * @param type The type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the value.
     * @return String
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     * @param value The value to set
     */
    public void setValue(String value) {
        this.value = value;
    }
}
