/*
 * Stand-in for the fault and alarm service's RecordAlarmRequest (not served by any registry).
 */
package com.ibm.soa.sp.fltalm;

public class RecordAlarmRequest {

    String code, detail, host, message, suggestedAction, serviceImplName, source, globalTransactionID;

    AlarmEnumeration type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuggestedAction(String suggestedAction) {
        this.suggestedAction = suggestedAction;
    }

    public void setServiceImplName(String serviceImplName) {
        this.serviceImplName = serviceImplName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(AlarmEnumeration type) {
        this.type = type;
    }

    public void setGlobalTransactionID(String globalTransactionID) {
        this.globalTransactionID = globalTransactionID;
    }
}
