/*
 * Stand-in for the fault and alarm service's FaultAlarmUtil (not served by any registry):
 * records each alarm and fault, with its code, message and severity, in the log.
 */
package com.ibm.soa.sp.fltalm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

public class FaultAlarmUtil {

    private static final Logger logger = Logger.getLogger(FaultAlarmUtil.class.getName());

    public static void recordAlarm(RecordAlarmRequest req, boolean useCEI, String appName, Subject subject,
            int minAlarmInterval) {
        logger.log(Level.SEVERE, "ALARM {0} [{1}] {2}: {3} (host {4}, service {5}, source {6}, detail {7}, action {8})",
                new Object[] {req.code, req.type, appName, req.message, req.host, req.serviceImplName, req.source,
                    req.detail, req.suggestedAction});
    }

    public static void recordFault(RecordFaultRequest req, boolean useCEI, String appName, Subject subject) {
        logger.log(Level.SEVERE, "FAULT {0} [{1}] {2}: {3} (service {4}, source {5}, detail {6})",
                new Object[] {req.code, req.severity, appName, req.message, req.serviceImplName, req.source,
                    req.detail});
    }
}
