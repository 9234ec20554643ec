/*
 * Stand-in for the fault and alarm service's AlarmEnumeration (not served by any registry).
 */
package com.ibm.soa.sp.fltalm;

public class AlarmEnumeration {

    public static final AlarmEnumeration Highest = new AlarmEnumeration("Highest");

    public static final AlarmEnumeration Higher = new AlarmEnumeration("Higher");

    private final String name;

    private AlarmEnumeration(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
