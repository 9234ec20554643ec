/*
 * Part of the SIP servlet container stand-in: a SIP session (javax.servlet.sip.SipSession), the
 * container's side of the dialog that an initial request opens. It holds attributes, its
 * application session and siplet, and the dialog state from which it creates requests in the
 * dialog: Call-ID, the local tag (the To tag of the container's responses), the remote tag, the
 * remote target (the Contact of the last request), the route set and the local CSeq.
 */
package sipcontainer;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.sip.SipServlet;
import javax.servlet.sip.SipSession;
import javax.sip.address.Address;
import javax.sip.address.URI;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.RecordRouteHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.message.Request;

class Session extends Handler {

    final SipContainer container;

    final ApplicationSession application;

    final SipServlet servlet;

    final String localTag = UUID.randomUUID().toString().substring(0, 8);

    /** The key of the dialog: Call-ID and local tag. */
    final String id;

    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    private final CallIdHeader callId;

    private final Address local;

    private final Address remote;

    private final String remoteTag;

    private final List<RecordRouteHeader> routes = new ArrayList<>();

    private URI target;

    private long cseq;

    Session(SipContainer container, ApplicationSession application, SipServlet servlet, Request request) {
        super(SipSession.class);
        this.container = container;
        this.application = application;
        this.servlet = servlet;
        callId = (CallIdHeader) request.getHeader(CallIdHeader.NAME);
        id = callId.getCallId() + ";" + localTag;
        local = ((ToHeader) request.getHeader(ToHeader.NAME)).getAddress();
        FromHeader from = (FromHeader) request.getHeader(FromHeader.NAME);
        remote = from.getAddress();
        remoteTag = from.getTag();
        for (ListIterator<?> route = request.getHeaders(RecordRouteHeader.NAME); route.hasNext();) {
            routes.add((RecordRouteHeader) route.next());
        }
        target(request);
        application.sessions.add(this);
        container.sessions.put(id, this);
    }

    /** A request of the remote side refreshes the remote target: its Contact, else its From. */
    synchronized void target(Request request) {
        ContactHeader contact = (ContactHeader) request.getHeader(ContactHeader.NAME);
        target = (contact != null ? contact.getAddress() : remote).getURI();
    }

    Object call(String member, Object[] args) throws Exception {
        switch (member) {
            case "getId":
                return id;
            case "getAttribute":
                return attributes.get(args[0]);
            case "setAttribute":
                attributes.put((String) args[0], args[1]);
                return null;
            case "getApplicationSession":
                return application.proxy;
            case "createRequest":
                return new Message(this, request((String) args[0]), null).proxy;
            case "toString":
                return "SipSession(" + id + ")";
            default:
                throw unsupported("SipSession." + member);
        }
    }

    /** A new request in the dialog, from the local side to the remote target. */
    private synchronized Request request(String method) throws Exception {
        if (!application.valid) {
            throw new IllegalStateException("SIP session " + id + " is invalidated");
        }
        HeaderFactory headers = container.headers;
        List<ViaHeader> via = new ArrayList<>();
        via.add(headers.createViaHeader(container.host, container.port, "udp", null));
        Request request = container.messages.createRequest((URI) target.clone(), method, callId,
                headers.createCSeqHeader(++cseq, method), headers.createFromHeader(local, localTag),
                headers.createToHeader(remote, remoteTag), via, headers.createMaxForwardsHeader(70));
        for (RecordRouteHeader route : routes) {
            request.addHeader(headers.createRouteHeader(route.getAddress()));
        }
        request.addHeader(container.contact());
        return request;
    }
}
