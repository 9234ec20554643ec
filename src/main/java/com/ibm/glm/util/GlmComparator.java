package com.ibm.glm.util;

import com.ibm.glm.mbean.GlmConfig;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to perform comparisons, additions to HashSets, and 
 * fetching Objects within a HashMap to ensure that case sensitive comparisons
 * are performed when isCaseSensitive is true and case insensitive comparisons
 * are performed when isCaseSensitive is false.
 */
public class GlmComparator {
	
	public static final String COPYRIGHT = 
		"\n\n"+
		"Licensed Materials - Property of IBM "+
        "\n\n5724-O05"+
        "\n\n(C) Copyright IBM Corp. 2006 "+" All Rights Reserved. "+
        "\n\nUS Government Users Restricted Rights - Use, duplication, or "+
        "\ndisclosure restricted by GSA ADP Schedule Contract with "+
        "\nIBM Corp."+
        "\n\n";

	/**
	 * Used only by the instance equals; the static methods take their config as a parameter.
	 */
	private GlmConfig config = null;
	
	/**
	 * Compares two Strings, case sensitively or not depending on
	 * <code>config</code>.  Two null Strings are equal.
	 */
	public static boolean equals(GlmConfig config, String string1, String string2) {
		if (config.isCaseSensitive()) {
			// The XOR is true when exactly one side is null, which makes the result false; when
			// both are null the second test returns true. Example: "Abc" and "aBC" are equal only
			// when case insensitive.
			return (((string1 == null) ^
					(string2 == null)) == false) &&
					((string1 == null) || string1.equals(string2));
		} else {
			return (((string1 == null) ^
					(string2 == null)) == false) &&
					((string1 == null) || string1.equalsIgnoreCase(string2));
		}
	}
	
	/**
	 * Adds <code>toAdd</code> to <code>in</code>.  When case sensitivity is
	 * disabled, the Object is only added if no element of <code>in</code>
	 * matches it ignoring case.
	 * @param config GlmConfig object used to indicate if this should be a case
	 * sensitive match or not.
	 * @param in Set to add to
	 * @param toAdd Object to add
	 */
	public static void add(GlmConfig config,
			Set in,
			Object toAdd) {
		// Elements are matched by toString, so toAdd and every element of in must be non-null. The
		// spelling added first wins: adding "ABC" to {"abc"} leaves the set unchanged.
		if (!config.isCaseSensitive()) {
			String toMatch = toAdd.toString();
			boolean foundMatch = false;
			
			Iterator it = in.iterator();
			
			while (it.hasNext()) {
				foundMatch = toMatch.equalsIgnoreCase(it.next().toString());
				
				if (foundMatch) {
					break;
				}
			}
			
			if (!foundMatch) {
				in.add(toAdd);
			}
		} else {
			in.add(toAdd);
		}
	}
	
	/**
	 * Adds all elements of <code>from</code> to <code>in</code>.  When case
	 * sensitivity is disabled, each element is only added if no element of
	 * <code>in</code> matches it ignoring case.
	 * @param config GlmConfig object used to indicate if this should be a case
	 * sensitive match or not.
	 * @param in Set to add to
	 * @param from Set whose elements are added
	 */
	public static void addAll(GlmConfig config,
			Set in,
			Set from) {
		if (config.isCaseSensitive()) {
			in.addAll(from);
		} else {
			// Each candidate is checked against in as it grows, so "a" and "A" within from
			// collapse into whichever comes first. The cost is proportional to the size of from
			// times the size of in.
			Iterator it = from.iterator();
			
			while (it.hasNext()) {
				Object toAdd = it.next();
				String toMatch = toAdd.toString();
				boolean foundMatch = false;
				
				Iterator it2 = in.iterator();
				
				while (it2.hasNext()) {
					foundMatch = toMatch.equalsIgnoreCase(it2.next().toString());
					
					if (foundMatch) {
						break;
					}
				}
				
				if (!foundMatch) {
					in.add(toAdd);
				}
			}
		}
	}

	/**
	 * This method is used to fetch a value within a map.  If case sensitivity
	 * is enabled, then the <code>key</code> object is used to fetch an object
	 * from <code>map</code>.  If case insensitivity is enabled, then the map
	 * is traversed to find a match.  If a match is not found, then null is
	 * returned. 
	 * @param config GlmConfig object used to indicate if this should be a case
	 * sensitive match or not.
	 * @param map Map to fetch object from
	 * @param key This is either an Object to use to fetch an object from the map
	 * (when case sensitivity is enabled) or an Object whose string form is
	 * matched against the keys (when case insensitivity is enabled)
	 * @return An Object from <code>map</code>
	 */
	public static Object get(GlmConfig config, Map map, Object key) {
		Object ret = null;
		
		if (!config.isCaseSensitive()) {
			// This returns the first key in the map's iteration order that matches ignoring case.
			// If a map holds both "A" and "a", which value is returned depends on that order. A
			// missing key and a key mapped to null both give null.
			String sKey = key.toString();
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String foundKey = entry.getKey().toString();
				
				if (foundKey.equalsIgnoreCase(sKey)) {
					ret = entry.getValue();
					break;
				}
			}
		} else {
			ret  = map.get(key);
		}
		
		return ret;
	}
	
	/**
	 * Used to check if <code>value</code> exists within the specified
	 * <code>coll</code> parameter.
	 * @param coll Collection to search
	 * @param value value to search for
	 * @return true if <code>value</code> was found in <code>coll</code>
	 */
	public static boolean contains(GlmConfig config, Collection coll, Object value) {
		// The iterator is consumed only up to the first match.
		return contains(config, coll.iterator(), value);
	}

	/**
	 * Used to check if <code>value</code> exists within the specified
	 * <code>it</code> parameter.
	 * @param it Iterator containing the collection of Objects to be searched
	 * @param value value to search for
	 * @return true if <code>value</code> was found in <code>it</code>
	 */
	public static boolean contains(GlmConfig config, Iterator it, Object value) {
		boolean ret = false;
		
		if (config.isCaseSensitive()) {
			while (it.hasNext()) {
				Object found = it.next();
				// Elements are compared by their own equals, so a null element throws; value may
				// be null.
				if (found.equals(value)) {
					ret = true;
					break;
				}
			}
		} else {
			while (it.hasNext()) {
				String found = it.next().toString();
				// value must be non-null here, and so must every element visited.
				if (found.equalsIgnoreCase(value.toString())) {
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}
	
	public GlmComparator(GlmConfig config) {
		this.config = config;
	}
	
	public boolean equals(String string1, String string2) {
		return equals(config, string1, string2);
	}
}
