/*
 * Stand-in for the usage record service's WriteUsageRecordRequest (not served by any registry).
 */
package com.ibm.soa.sp.userec;

public class WriteUsageRecordRequest {

    int code;

    long recordTime;

    String eventType, globalTransactionID, serviceImplName;

    String[] serviceAttributes, serviceValues;

    public void setCode(int code) {
        this.code = code;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setGlobalTransactionID(String globalTransactionID) {
        this.globalTransactionID = globalTransactionID;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setServiceImplName(String serviceImplName) {
        this.serviceImplName = serviceImplName;
    }

    public void setServiceAttributes(String[] serviceAttributes) {
        this.serviceAttributes = serviceAttributes;
    }

    public void setServiceValues(String[] serviceValues) {
        this.serviceValues = serviceValues;
    }
}
