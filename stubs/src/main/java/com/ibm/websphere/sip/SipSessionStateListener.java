/*
 * Stand-in for the application server's SIP session state listener: its SIP container tells it
 * before a SIP session is passivated and after one is activated (replication and fail-over).
 * The SIP container stand-in (sipcontainer.SipContainer) is one node without replication, so it
 * registers such a listener from sip.xml but never passivates a session.
 */
package com.ibm.websphere.sip;

import javax.servlet.sip.SipSessionEvent;

public interface SipSessionStateListener {

    void sessionWillPassivate(SipSessionEvent event);

    void sessionDidActivate(SipSessionEvent event);
}
