/*
 * Part of the SIP servlet container stand-in: the base of its SIP Servlet API objects. Each is a
 * proxy of an API interface whose called members a subclass answers; equals and hashCode are
 * identity, and any other member throws UnsupportedOperationException.
 */
package sipcontainer;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.ParseException;

import javax.sip.InvalidArgumentException;
import javax.sip.SipException;

abstract class Handler implements InvocationHandler {

    final Object proxy;

    Handler(Class<?> type) {
        proxy = Proxy.newProxyInstance(Handler.class.getClassLoader(), new Class[] {type}, this);
    }

    /** Answers a called member; args is never null. */
    abstract Object call(String member, Object[] args) throws Exception;

    static UnsupportedOperationException unsupported(String member) {
        return new UnsupportedOperationException(member + " is not supported by the SIP container stand-in");
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                try {
                    return call(method.getName(), args == null ? new Object[0] : args);
                } catch (ParseException | InvalidArgumentException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                } catch (SipException e) {
                    throw new IOException(e.getMessage(), e);
                }
        }
    }
}
