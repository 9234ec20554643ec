/*
 * Stand-in for the fault and alarm service's SeverityEnumeration (not served by any registry).
 */
package com.ibm.soa.sp.fltalm;

public class SeverityEnumeration {

    public static final SeverityEnumeration Severe = new SeverityEnumeration("Severe");

    private final String name;

    private SeverityEnumeration(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
