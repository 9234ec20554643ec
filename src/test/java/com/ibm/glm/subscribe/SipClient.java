/*
 * A SIP user agent for the tests. It opens its own UDP listening point with jain-sip and sends
 * SUBSCRIBE requests to the server, each time waiting for the first final response. It answers and
 * queues every NOTIFY it receives, and tests take them with nextNotify. The fields callId, toUri,
 * toTag, identity and cseq hold the state of the current dialog: subscribe starts a new dialog and
 * resubscribe reuses it. So resubscribe must come after subscribe, because send reads the toUri
 * and callId that subscribe sets.
 */
package com.ibm.glm.subscribe;

import java.net.DatagramSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/** The tests' own SIP user agent: one subscription dialog at a time, over UDP, with jain-sip. */
class SipClient implements SipListener {

    /**
     * Counts the clients made in this JVM, so that each client's stack gets a name of its own.
     */
    private static int stacks;

    /**
     * Filled by processRequest, which the SIP stack calls, and drained by nextNotify. It is
     * package-visible, so tests can also read it directly.
     */
    final BlockingQueue<Request> notifies = new LinkedBlockingQueue<>();

    /**
     * Holds every response that processResponse receives, provisional ones included; send skips
     * any below 200.
     */
    private final BlockingQueue<Response> responses = new LinkedBlockingQueue<>();

    /** The status with which NOTIFYs are answered. */
    volatile int notifyAnswer = Response.OK;

    private final String host;

    /**
     * port is this client's own UDP port, chosen in the constructor; serverPort is where every
     * SUBSCRIBE is sent.
     */
    private final int port, serverPort;

    private final SipProvider provider;

    private final HeaderFactory headers = SipFactory.getInstance().createHeaderFactory();

    private final MessageFactory messages = SipFactory.getInstance().createMessageFactory();

    private final AddressFactory addresses = SipFactory.getInstance().createAddressFactory();

    /**
     * toTag stays null until the first final response of a dialog arrives; subscribe clears it
     * again for the next dialog.
     */
    private String callId, toUri, toTag, identity;

    /**
     * Never reset, so each SUBSCRIBE from this client carries a higher CSeq than the one before,
     * across dialogs too.
     */
    private long cseq;

    SipClient(String host, int serverPort) throws Exception {
        this.host = host;
        this.serverPort = serverPort;
        // Binding to port 0 lets the OS pick a free port. The socket is closed right away so that
        // the listening point below can bind that port.
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "test-client-" + ++stacks);
        // With this off, the stack builds no dialogs of its own, so the client keeps Call-ID, tags
        // and CSeq in its own fields.
        properties.setProperty("javax.sip.AUTOMATIC_DIALOG_SUPPORT", "off");
        SipStack stack = SipFactory.getInstance().createSipStack(properties);
        provider = stack.createSipProvider(stack.createListeningPoint(host, port, "udp"));
        // This object receives every request and response that arrives on the provider.
        provider.addSipListener(this);
    }

    /** A new subscription of the identity to the URI; the final response. */
    Response subscribe(String identity, String toUri, String event, int expires) throws Exception {
        this.identity = identity;
        this.toUri = toUri;
        callId = provider.getNewCallId().getCallId();
        // A To header without a tag marks an initial SUBSCRIBE; send then records the tag from the
        // answer.
        toTag = null;
        return send(event, expires);
    }

    /** A SUBSCRIBE in the dialog of the last subscription: a refresh, or with 0 its end. */
    Response resubscribe(String event, int expires) throws Exception {
        return send(event, expires);
    }

    private Response send(String event, int expires) throws Exception {
        SipURI requestUri = addresses.createSipURI(toUri.replaceAll("^[a-z]+:|@.*$", ""), host);
        requestUri.setPort(serverPort);
        Address to = addresses.createAddress(toUri);
        // The Contact points at this client's listening point, so that NOTIFYs in the dialog come
        // back here.
        SipURI contact = addresses.createSipURI("client", host);
        contact.setPort(port);
        // The From tag and the Via branch both come from the Call-ID hash, so they stay the same
        // within a dialog. The branch also includes cseq, which gives each request its own branch,
        // e.g. z9hG4bK-<hash>-3.
        Request request = messages.createRequest(requestUri, Request.SUBSCRIBE, headers.createCallIdHeader(callId),
                headers.createCSeqHeader(++cseq, Request.SUBSCRIBE),
                headers.createFromHeader(addresses.createAddress("sip:client@example.com"), "c" + callId.hashCode()),
                headers.createToHeader(to, toTag),
                java.util.List.of(headers.createViaHeader(host, port, "udp", "z9hG4bK-" + callId.hashCode() + "-" + cseq)),
                headers.createMaxForwardsHeader(70));
        request.addHeader(headers.createContactHeader(addresses.createAddress(contact)));
        request.addHeader(headers.createHeader("Event", event));
        request.addHeader(headers.createExpiresHeader(expires));
        request.addHeader(headers.createHeader("P-Asserted-Identity", "<glm:" + identity + ">"));
        // Sent without a client transaction: on loopback nothing is lost, and the answer comes to
        // processResponse all the same.
        provider.sendRequest(request);
        Response response;
        // Waits up to 10 s for each response and drops provisional ones; the result is null if no
        // response comes within 10 s of the previous one.
        do {
            response = responses.poll(10, TimeUnit.SECONDS);
        } while (response != null && response.getStatusCode() < 200);
        // The tag is taken from the first final response only, even an error, and later SUBSCRIBEs
        // in the dialog reuse it. For example, a 200 with To tag "abc" makes each resubscribe send
        // To;tag=abc.
        if (response != null && toTag == null) {
            toTag = ((ToHeader) response.getHeader(ToHeader.NAME)).getTag();
        }
        return response;
    }

    /** The next NOTIFY, or null when none comes in the time. */
    Request nextNotify(int seconds) throws InterruptedException {
        // Returns null if nothing arrives within the given number of seconds.
        return notifies.poll(seconds, TimeUnit.SECONDS);
    }

    public void processRequest(RequestEvent event) {
        Request request = event.getRequest();
        try {
            // Each request gets an answer: a NOTIFY gets the current notifyAnswer and any other
            // method gets 405. If the answer cannot be sent, an IllegalStateException is thrown
            // and the NOTIFY is not queued.
            provider.sendResponse(messages.createResponse(Request.NOTIFY.equals(request.getMethod())
                    ? notifyAnswer : Response.METHOD_NOT_ALLOWED, request));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (Request.NOTIFY.equals(request.getMethod())) {
            // Only NOTIFYs are queued, after they have been answered.
            notifies.add(request);
        }
    }

    public void processResponse(ResponseEvent event) {
        responses.add(event.getResponse());
    }

    /**
     * Timeouts, I/O errors and terminations are ignored; a lost response shows up only as a null
     * from send.
     */
    public void processTimeout(TimeoutEvent event) {
    }

    public void processIOException(IOExceptionEvent event) {
    }

    public void processTransactionTerminated(TransactionTerminatedEvent event) {
    }

    public void processDialogTerminated(DialogTerminatedEvent event) {
    }
}
