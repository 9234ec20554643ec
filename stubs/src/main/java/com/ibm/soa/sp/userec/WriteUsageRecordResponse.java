/*
 * Stand-in for the usage record service's WriteUsageRecordResponse (not served by any registry).
 */
package com.ibm.soa.sp.userec;

public class WriteUsageRecordResponse {

    private final Long recordID;

    WriteUsageRecordResponse(Long recordID) {
        this.recordID = recordID;
    }

    /** The new record's id, or null when the record was not written. */
    public Long getRecordID() {
        return recordID;
    }
}
