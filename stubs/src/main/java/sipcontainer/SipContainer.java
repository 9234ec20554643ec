/*
 * The SIP servlet container stand-in (no registry serves a SIP servlet container): it hosts the
 * siplets and listeners that a sip.xml names, on SIP over UDP at a host and port of its settings, over the jain-sip
 * stack. Of the sip.xml it reads the servlet classes, the listener classes, and the mappings that
 * equal request.method to a value; a class that cannot be loaded is logged and skipped. Each
 * initial request whose method is mapped gets a new application session and SIP session and
 * goes to its siplet (any other initial request gets 404), each request in a dialog to the siplet
 * of the dialog's SIP session (481 for an unknown dialog), and a siplet that throws before it has
 * answered gets 500 sent for it. What the siplet sends goes out, and the responses to its requests
 * come back to it. Application sessions expire as ApplicationSession says, telling the
 * SipApplicationSessionListeners. The container authenticates no one and proxies nothing.
 */
package sipcontainer;

import gov.nist.javax.sip.SipStackImpl;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.sip.SipApplicationSession;
import javax.servlet.sip.SipApplicationSessionEvent;
import javax.servlet.sip.SipApplicationSessionListener;
import javax.servlet.sip.SipServlet;
import javax.sip.ClientTransaction;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionState;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Unlike a SIP servlet container, which evaluates the whole rule of each servlet mapping and tells
 * every kind of listener it deploys, this maps siplets only on request.method equality and tells
 * only SipApplicationSessionListeners. It authenticates no one and proxies nothing.
 */
public class SipContainer implements SipListener {

    private static final Logger logger = Logger.getLogger(SipContainer.class.getName());

    final String host;

    final int port;

    final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "sip-container-timers");
        thread.setDaemon(true);
        return thread;
    });

    final MessageFactory messages;

    final HeaderFactory headers;

    private final AddressFactory addresses;

    /** The SIP sessions by dialog: Call-ID and local tag. */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** The siplets by the request method mapped to them. */
    private final Map<String, SipServlet> servlets = new HashMap<>();

    private final List<Object> listeners = new ArrayList<>();

    private SipStack stack;

    SipProvider provider;

    private SipContainer(String host, int port) throws Exception {
        this.host = host;
        this.port = port;
        messages = SipFactory.getInstance().createMessageFactory();
        headers = SipFactory.getInstance().createHeaderFactory();
        addresses = SipFactory.getInstance().createAddressFactory();
    }

    /**
     * Deploys the sip.xml and listens on the port; null, and nothing started, when no siplet of
     * it could be loaded.
     */
    public static SipContainer start(String host, int port, Path sipXml) throws Exception {
        SipContainer container = new SipContainer(host, port);
        container.deploy(sipXml);
        if (container.servlets.isEmpty()) {
            logger.warning("SIP container not started: no siplet of " + sipXml + " could be loaded");
            return null;
        }
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "sipcontainer-" + port);
        properties.setProperty("javax.sip.AUTOMATIC_DIALOG_SUPPORT", "off"); // the SIP sessions keep the dialogs
        container.stack = new SipStackImpl(properties);
        container.provider = container.stack.createSipProvider(container.stack.createListeningPoint(host, port, "udp"));
        container.provider.addSipListener(container);
        container.stack.start();
        logger.info("SIP container listening on udp " + host + ":" + port + " for " + container.servlets.keySet());
        return container;
    }

    public void stop() {
        stack.stop();
        timers.shutdownNow();
        for (SipServlet servlet : new HashSet<>(servlets.values())) {
            servlet.destroy();
        }
    }

    private void deploy(Path sipXml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element app = factory.newDocumentBuilder().parse(sipXml.toFile()).getDocumentElement();
        Map<String, SipServlet> byName = new HashMap<>();
        for (Element servlet : elements(app, "servlet")) {
            String name = text(servlet, "servlet-name");
            SipServlet loaded = (SipServlet) load(text(servlet, "servlet-class"));
            if (loaded != null) {
                // This config answers only getServletName, and getServletContext and
                // getInitParameter throw; a real container's ServletConfig gives the servlet
                // context and the sip.xml init parameters.
                loaded.init((ServletConfig) new Handler(ServletConfig.class) {
                    Object call(String member, Object[] args) {
                        if (member.equals("getServletName")) {
                            return name;
                        }
                        throw unsupported("ServletConfig." + member);
                    }
                }.proxy);
                byName.put(name, loaded);
            }
        }
        for (Element mapping : elements(app, "servlet-mapping")) {
            // Any equal element under the mapping maps the method outright, even one nested in not
            // or and. Other conditions, such as contains, are ignored, unlike a container that
            // evaluates the whole rule.
            for (Element equal : elements(mapping, "equal")) {
                SipServlet servlet = byName.get(text(mapping, "servlet-name"));
                if (servlet != null && text(equal, "var").equals("request.method")) {
                    servlets.put(text(equal, "value"), servlet);
                }
            }
        }
        for (Element listener : elements(app, "listener-class")) {
            Object loaded = load(listener.getTextContent().trim());
            if (loaded != null) {
                listeners.add(loaded);
            }
        }
    }

    private static Object load(String className) throws Exception {
        try {
            return Class.forName(className, true, SipContainer.class.getClassLoader()).getDeclaredConstructor()
                    .newInstance();
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            logger.warning("SIP container: " + className + " not loaded, skipped: " + e);
            return null;
        }
    }

    private static List<Element> elements(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            found.add((Element) nodes.item(i));
        }
        return found;
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    ContactHeader contact() throws Exception {
        SipURI uri = addresses.createSipURI(null, host);
        uri.setPort(port);
        return headers.createContactHeader(addresses.createAddress(uri));
    }

    void fire(ApplicationSession application, BiConsumer<SipApplicationSessionListener, SipApplicationSessionEvent> event) {
        for (Object listener : listeners) {
            if (listener instanceof SipApplicationSessionListener) {
                try {
                    event.accept((SipApplicationSessionListener) listener,
                            new SipApplicationSessionEvent((SipApplicationSession) application.proxy));
                } catch (RuntimeException e) {
                    logger.log(Level.WARNING, "listener " + listener + " failed on " + application.proxy, e);
                }
            }
        }
    }

    public void processRequest(RequestEvent event) {
        Request request = event.getRequest();
        // ACKs are dropped, whereas a SIP servlet container hands the ACK for a 2xx response to
        // the siplet's doAck.
        if (request.getMethod().equals(Request.ACK)) {
            return;
        }
        ServerTransaction transaction = event.getServerTransaction();
        try {
            if (transaction == null) {
                transaction = provider.getNewServerTransaction(request);
            }
            String tag = ((ToHeader) request.getHeader(ToHeader.NAME)).getTag();
            Session session = null;
            if (tag != null) {
                session = sessions.get(((CallIdHeader) request.getHeader(CallIdHeader.NAME)).getCallId() + ";" + tag);
                if (session != null) {
                    session.target(request);
                }
            } else if (servlets.containsKey(request.getMethod())) {
                session = new Session(this, new ApplicationSession(this), servlets.get(request.getMethod()), request);
            }
            if (session == null) {
                transaction.sendResponse(messages.createResponse(tag != null ? 481 : 404, request));
                return;
            }
            session.servlet.service((ServletRequest) new Message(session, request, transaction).proxy, null);
        } catch (Exception e) {
            logger.log(Level.WARNING, "SIP container: " + request.getMethod() + " failed", e);
            try {
                if (transaction != null && (transaction.getState() == TransactionState.TRYING
                        || transaction.getState() == TransactionState.PROCEEDING)) {
                    transaction.sendResponse(messages.createResponse(500, request));
                }
            } catch (Exception again) {
                logger.log(Level.WARNING, "SIP container: no 500 sent", again);
            }
        }
    }

    /** Hands a response to the siplet whose SIP session sent the request. */
    public void processResponse(ResponseEvent event) {
        ClientTransaction transaction = event.getClientTransaction();
        Session session = transaction == null ? null : (Session) transaction.getApplicationData();
        if (session == null || !session.application.valid) {
            return;
        }
        try {
            session.servlet.service(null, (ServletResponse) new Message(session, event.getResponse(), null).proxy);
        } catch (Exception e) {
            logger.log(Level.WARNING, "SIP container: response to " + session.proxy + " failed", e);
        }
    }

    public void processTimeout(TimeoutEvent event) {
        logger.info("SIP container: no response to " + (event.isServerTransaction() ? event.getServerTransaction()
                : event.getClientTransaction()).getRequest().getMethod());
    }

    public void processIOException(IOExceptionEvent event) {
        logger.warning("SIP container: I/O error towards " + event.getHost() + ":" + event.getPort());
    }

    public void processTransactionTerminated(TransactionTerminatedEvent event) {
    }

    public void processDialogTerminated(DialogTerminatedEvent event) {
    }
}
