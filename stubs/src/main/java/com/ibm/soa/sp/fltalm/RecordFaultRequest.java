/*
 * Stand-in for the fault and alarm service's RecordFaultRequest (not served by any registry).
 */
package com.ibm.soa.sp.fltalm;

public class RecordFaultRequest {

    String code, detail, message, serviceImplName, source, globalTransactionID;

    SeverityEnumeration severity;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServiceImplName(String serviceImplName) {
        this.serviceImplName = serviceImplName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSeverity(SeverityEnumeration severity) {
        this.severity = severity;
    }

    public void setGlobalTransactionID(String globalTransactionID) {
        this.globalTransactionID = globalTransactionID;
    }
}
