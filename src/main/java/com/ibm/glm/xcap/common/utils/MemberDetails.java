/*
 * Holds a member object together with its attributes keyed by attribute name. It also orders lists
 * of such holders by the integer stored in their ImsGlmXcap:ElementPosition attribute. Adding an
 * attribute whose name is already present replaces the earlier one. sortDetailsByPosition reads
 * positions through getPosition and returns a new list, leaving the input list unchanged.
 */
package com.ibm.glm.xcap.common.utils;

import com.ibm.glm.common.Attribute;
import com.ibm.glm.common.AttributeList;
import com.ibm.glm.common.beans.AttributeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemberDetails {
    
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp \n\n5724-O05\n\n(C) Copyright Example Corp. 2006  All Rights Reserved. \n\nUS Government Users Restricted Rights - Use, duplication, or \ndisclosure restricted by GSA ADP Schedule Contract with \nExample Corp.\n\n";
    
    private Object memberObject;
    /**
     * Keyed by attribute name, with one Attribute per name; iteration follows HashMap order, not
     * insertion order.
     */
    private HashMap memberAttributes;
    
    public MemberDetails(Object memberObject) {
        this.memberObject = memberObject;
        this.memberAttributes = new HashMap();
    }
    
    public void addAttribute(String name, String value) {
        Attribute attr = new AttributeBean(name, value);
        this.memberAttributes.put(name, attr);
    }
    
    public void addAttribute(Attribute glmAttr) {
        this.memberAttributes.put(glmAttr.getName(), glmAttr);
    }
    
    public void addAttributes(AttributeList attrList) {
    	// Copy each attribute of the list into this member
    	Iterator iter = attrList.getAttributeNames();
    	while (iter.hasNext()) {
    		Attribute attr = attrList.getAttribute((String) iter.next());
   			this.addAttribute(attr);
    	}
    	
    }
    public Object getMemberObject() {
        return this.memberObject;
    }
    /**
     * Copies the values into a new array in the map's iteration order, which is unspecified.
     */
    public Attribute[] getMemberAttributes() {
        Attribute[] attrArray = new Attribute[memberAttributes.size()];
        Iterator iter = memberAttributes.keySet().iterator();
        int i=0;
        while(iter.hasNext()) {
            attrArray[i++] = (Attribute) memberAttributes.get(iter.next());
        }
        return attrArray;
    }
    /**
     * Returns the live map rather than a copy, so changes made through it change this member.
     */
    public HashMap getMemberAttributeMap() {
        return this.memberAttributes;
    }
    
    /**
     * Places positioned members in slots 0 up to the highest position and appends unpositioned
     * ones after them in input order. For example, with A at 2, B unpositioned, C at 0 and D at 2,
     * the slots become [C, null, A, B], then D joins slot 2 as [D, A], giving C, D, A, B. A
     * negative position makes tempList.get throw IndexOutOfBoundsException.
     */
    public static ArrayList sortDetailsByPosition (List originalList) {
        // First determine the max position number
        int maxPosition = 0;
        for (int i = 0; i < originalList.size(); i++) {
        	Integer currentPosition = getPosition(((MemberDetails) originalList.get(i)));
        	if(currentPosition != null) {
	            maxPosition = (currentPosition.intValue() > maxPosition) ? 
	                 		 currentPosition.intValue() : maxPosition;
        	}
        }
        // Fill out the tempList to maxPosition and add everything to it
        // Positions which are null will be appended to the end
        ArrayList tempList = new ArrayList();
        // One null slot per position from 0 to maxPosition; slots left empty are dropped when the
        // result is built.
        for (int i = 0; i < maxPosition+1; i++) {
            tempList.add(null);
        }
        
        for (int i = 0; i < originalList.size(); i++) {
        	MemberDetails details = (MemberDetails) originalList.get(i);
        	Integer position = MemberDetails.getPosition(details);        	
        	
            if (position == null ) {
            	tempList.add(details);
            } else {
            	int intPos = position.intValue();
                if (tempList.get(intPos) == null) {
                   tempList.set(intPos, details); 
                } else {
                   // Members sharing a position are kept together in one slot, the later one first,
                   // so no other slot is shifted.
                   Object existing = tempList.get(intPos);
                   if (!(existing instanceof ArrayList)) {
                       ArrayList bucket = new ArrayList();
                       bucket.add(existing);
                       tempList.set(intPos, bucket);
                       existing = bucket;
                   }
                   ((ArrayList) existing).add(0, details);
                }
            }
        }
        
        ArrayList sortedList = new ArrayList();
        
        for (int i = 0; i < tempList.size(); i++) {
        	if (tempList.get(i) instanceof ArrayList) {
        		sortedList.addAll((ArrayList) tempList.get(i));
        	} else if (tempList.get(i) != null) {
        		sortedList.add(tempList.get(i));
        	}
        }
        
        return sortedList;       
    }
	
	private static Integer getPosition(MemberDetails details) {
		Integer position = null;
        Map attrMap = details.getMemberAttributeMap();
        Attribute attr = (Attribute) attrMap.get("ImsGlmXcap:ElementPosition");
        if (attr != null) {
        	// A value that is not a decimal integer makes the Integer constructor throw
        	// NumberFormatException.
        	position = new Integer(attr.getValue());
        }	
        return position;				
	}	   
}
