/*
 * Part of the SIP servlet container stand-in: a SIP request or response as a siplet sees it
 * (javax.servlet.sip.SipServletRequest, SipServletResponse) over a jain-sip message. These are an
 * incoming request with its server transaction, the responses created for it, the requests a SIP
 * session creates and the responses that come back to them. Its From and To are
 * javax.servlet.sip.Address objects whose URI is a SipURI for sip: and sips: URIs.
 */
package sipcontainer;

import javax.servlet.sip.SipServletRequest;
import javax.servlet.sip.SipServletResponse;
import javax.servlet.sip.SipURI;
import javax.sip.ClientTransaction;
import javax.sip.ServerTransaction;
import javax.sip.address.Address;
import javax.sip.address.URI;
import javax.sip.header.CSeqHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.Header;
import javax.sip.header.ToHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * Unlike a SIP servlet container's messages, which implement all of SipServletRequest and
 * SipServletResponse, this answers only the members that call names and throws
 * UnsupportedOperationException for the rest. Its From and To addresses answer only getURI and
 * toString.
 */
class Message extends Handler {

    private final Session session;

    private final javax.sip.message.Message message;

    /** The server transaction of an incoming request and of the responses to it. */
    private final ServerTransaction transaction;

    Message(Session session, javax.sip.message.Message message, ServerTransaction transaction) {
        super(message instanceof Request ? SipServletRequest.class : SipServletResponse.class);
        this.session = session;
        this.message = message;
        this.transaction = transaction;
    }

    Object call(String member, Object[] args) throws Exception {
        SipContainer container = session.container;
        switch (member) {
            case "getMethod":
                return ((CSeqHeader) message.getHeader(CSeqHeader.NAME)).getMethod();
            case "getHeader":
                Header header = message.getHeader((String) args[0]);
                String line = header == null ? null : header.toString();
                return line == null ? null : line.substring(line.indexOf(':') + 1).trim();
            case "addHeader":
                message.addHeader(container.headers.createHeader((String) args[0], (String) args[1]));
                return null;
            case "getExpires":
                return message.getExpires() == null ? -1 : message.getExpires().getExpires();
            case "setExpires":
                message.setExpires(container.headers.createExpiresHeader((Integer) args[0]));
                return null;
            case "setContent":
                message.setContent(args[0], (ContentTypeHeader) container.headers.createHeader(ContentTypeHeader.NAME,
                        (String) args[1]));
                return null;
            case "getRawContent":
                return message.getRawContent();
            case "getCharacterEncoding":
                ContentTypeHeader type = (ContentTypeHeader) message.getHeader(ContentTypeHeader.NAME);
                return type == null ? null : type.getParameter("charset");
            case "getFrom":
                return address(((FromHeader) message.getHeader(FromHeader.NAME)).getAddress());
            case "getTo":
                return address(((ToHeader) message.getHeader(ToHeader.NAME)).getAddress());
            case "getSession":
                return session.proxy;
            case "getApplicationSession":
                return session.application.proxy;
            case "getUserPrincipal":
                // Always null here, unlike a SIP servlet container, which returns the
                // authenticated user's principal once it has authenticated the request.
                return null; // the container authenticates no one
            case "createResponse":
                Response response = container.messages.createResponse((Integer) args[0], (Request) message);
                if (args.length > 1) {
                    response.setReasonPhrase((String) args[1]);
                }
                ToHeader to = (ToHeader) response.getHeader(ToHeader.NAME);
                if (to.getTag() == null) {
                    to.setTag(session.localTag);
                }
                if (response.getStatusCode() / 100 == 2) {
                    response.addHeader(container.contact());
                }
                return new Message(session, response, transaction).proxy;
            case "send":
                if (message instanceof Response) {
                    transaction.sendResponse((Response) message);
                } else {
                    ClientTransaction sent = container.provider.getNewClientTransaction((Request) message);
                    sent.setApplicationData(session);
                    sent.sendRequest();
                }
                return null;
            case "getStatus":
                return ((Response) message).getStatusCode();
            case "getReasonPhrase":
                return ((Response) message).getReasonPhrase();
            case "isBranchResponse":
                return false; // the container does not proxy
            case "toString":
                return message.toString();
            default:
                throw unsupported((message instanceof Request ? "SipServletRequest." : "SipServletResponse.") + member);
        }
    }

    private static Object address(Address address) {
        URI uri = address.getURI();
        Handler sipUri = new Handler(uri.isSipURI() ? SipURI.class : javax.servlet.sip.URI.class) {
            Object call(String member, Object[] args) {
                if (member.equals("toString")) {
                    return uri.toString();
                }
                throw unsupported("URI." + member);
            }
        };
        return new Handler(javax.servlet.sip.Address.class) {
            Object call(String member, Object[] args) {
                switch (member) {
                    case "getURI":
                        return sipUri.proxy;
                    case "toString":
                        return address.toString();
                    default:
                        throw unsupported("Address." + member);
                }
            }
        }.proxy;
    }
}
