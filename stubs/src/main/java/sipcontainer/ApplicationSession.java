/*
 * Part of the SIP servlet container stand-in: an application session
 * (javax.servlet.sip.SipApplicationSession), made with the SIP session of each initial request.
 * It holds attributes and its SIP sessions, and expires: after SESSION_TIMEOUT minutes, or as
 * many as setExpires last gave. On expiry the listeners' sessionExpired runs; unless one of them
 * set a new expiry, the session is then invalidated (sessionDestroyed), and its dialogs are gone.
 */
package sipcontainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipApplicationSessionListener;

class ApplicationSession extends Handler {

    /** The lifetime of a new application session, in minutes, until the siplet sets one. */
    static final int SESSION_TIMEOUT = 3;

    final SipContainer container;

    final String id = UUID.randomUUID().toString();

    final List<Session> sessions = new CopyOnWriteArrayList<>();

    volatile boolean valid = true;

    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    private ScheduledFuture<?> expiry;

    ApplicationSession(SipContainer container) {
        super(SipApplicationSession.class);
        this.container = container;
        setExpires(SESSION_TIMEOUT);
        container.fire(this, SipApplicationSessionListener::sessionCreated);
    }

    Object call(String member, Object[] args) {
        if (!valid && !member.equals("getId") && !member.equals("toString")) {
            throw new IllegalStateException("application session " + id + " is invalidated");
        }
        switch (member) {
            case "getId":
                return id;
            case "getAttribute":
                return attributes.get(args[0]);
            case "setAttribute":
                attributes.put((String) args[0], args[1]);
                return null;
            case "getSessions":
                List<Object> found = new ArrayList<>();
                for (Session session : sessions) {
                    found.add(session.proxy);
                }
                return found.iterator();
            case "setExpires":
                return setExpires((Integer) args[0]);
            case "toString":
                return "SipApplicationSession(" + id + ")";
            default:
                throw unsupported("SipApplicationSession." + member);
        }
    }

    /** Expires the session so many minutes from now; zero or less: never. */
    synchronized int setExpires(int minutes) {
        if (expiry != null) {
            expiry.cancel(false);
        }
        expiry = minutes <= 0 ? null : container.timers.schedule(this::expire, minutes, TimeUnit.MINUTES);
        return minutes;
    }

    private void expire() {
        ScheduledFuture<?> running;
        synchronized (this) {
            running = expiry;
        }
        container.fire(this, SipApplicationSessionListener::sessionExpired);
        synchronized (this) {
            if (expiry != running) {
                return;
            }
        }
        container.fire(this, SipApplicationSessionListener::sessionDestroyed);
        valid = false;
        for (Session session : sessions) {
            container.sessions.remove(session.id);
        }
    }
}
