/*
 * Stand-in for the application server's ConfigService (not served by any registry):
 * the members the project calls, nothing more.
 */
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.Session;

import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface ConfigService {

    ObjectName[] resolve(Session session, String containmentPath) throws Exception;

    ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query)
            throws Exception;

    Object getAttribute(Session session, ObjectName id, String name) throws Exception;

    Object getAttribute(Session session, ObjectName id, String name, boolean includeDefault) throws Exception;

    AttributeList getAttributes(Session session, ObjectName id, String[] names, boolean includeDefault)
            throws Exception;

    void setAttributes(Session session, ObjectName id, AttributeList attributes) throws Exception;

    void discard(Session session) throws Exception;

    void save(Session session, boolean overwriteOnConflict) throws Exception;
}
