/*
 * Stand-in for the application server's ConfigServiceHelper (not served by any registry):
 * names of configuration objects and access to attribute lists. A configuration object is
 * named "config:type=<type>,id=<id>,name=<display name>".
 */
package com.ibm.websphere.management.configservice;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ConfigServiceHelper {

    public static final String DOMAIN = "config";

    /** The attribute of a configuration object's attribute list that holds its id. */
    public static final String ID = "id";

    /** A pattern that matches the objects of the type, or the one object with the id. */
    public static ObjectName createObjectName(Object configDataId, String type) throws MalformedObjectNameException {
        String id = configDataId == null ? "" : ",id=" + ObjectName.quote(configDataId.toString());
        return new ObjectName(DOMAIN + ":type=" + type + id + ",*");
    }

    public static Object getConfigDataId(AttributeList attributes) {
        return getAttributeValue(attributes, ID);
    }

    public static String getDisplayName(ObjectName name) {
        String displayName = name.getKeyProperty("name");
        return displayName == null ? null : ObjectName.unquote(displayName);
    }

    public static Object getAttributeValue(AttributeList attributes, String name) {
        for (Object o : attributes) {
            Attribute attribute = (Attribute) o;
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    public static void setAttributeValue(AttributeList attributes, String name, Object value) {
        for (int i = 0; i < attributes.size(); i++) {
            if (((Attribute) attributes.get(i)).getName().equals(name)) {
                attributes.set(i, new Attribute(name, value));
                return;
            }
        }
        attributes.add(new Attribute(name, value));
    }
}
