/*
 * Converts between a map of string names to string values and flat comma-separated name=value
 * text, writing the empty name as default. string2Map reverses map2String.
 */
package com.ibm.glm.xcap.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

public class XcapMapUtils {

    public static final String COPYRIGHT = 
        "\n\nLicensed Materials - Property of IBM \n\n5724-O05\n\n(C) Copyright IBM Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nIBM Corp.\n\n";

    private static final String CLASSNAME = XcapMapUtils.class.getName();
  
    private static final Logger logger =  Logger.getLogger(CLASSNAME);

    public XcapMapUtils() {
    }

    /**
     * The output ends in a trailing comma and follows the map's iteration order; for example
     * {""=a, x=b} may give default=a,x=b,. Every key and value must be a String, or the casts
     * fail.
     */
    public static String map2String(Map map) {
        final String METHOD = "map2String(Map map)";        
        logger.entering(CLASSNAME, METHOD);
        
        StringBuffer sb = new StringBuffer();

        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            String value = (String) map.get(name);
            
            if (name.length() == 0) {
                name = "default";
            }
            sb.append(name + "=" + value + ",");
        }

        logger.exiting(CLASSNAME, METHOD, sb.toString());        
        return sb.toString();
    }

    public static Map string2Map(String attrValue) {
        final String METHOD = "string2Map(String attrValue)";        
        logger.entering(CLASSNAME, METHOD, attrValue);
        Map myMap = new HashMap();
        // split drops the trailing empty piece that map2String leaves. Pieces without '=' are
        // skipped, and each piece is cut at its first '=', so x=a=b gives name x and value a=b.
        String [] nameValues = attrValue.split(",");
        for (int i = 0; i < nameValues.length; i++) {
            int index = nameValues[i].indexOf("=");
            if (index >= 0) {
                String name = nameValues[i].substring(0, index);
                String value = nameValues[i].substring(index+1, nameValues[i].length());

                if (name.equals("default")) {
                    name = "";
                }
                myMap.put(name, value);
            }
        }
        return myMap;
    }
}
