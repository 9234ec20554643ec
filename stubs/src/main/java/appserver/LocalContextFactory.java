/*
 * Part of the application server stand-in: its naming service. One name space for the whole
 * process, so "new InitialContext()" finds the bound objects from any thread.
 */
package appserver;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class LocalContextFactory implements InitialContextFactory {

    private static final Map<String, Object> names = new ConcurrentHashMap<>();

    public static void bind(String name, Object object) {
        names.put(name, object);
    }

    public Context getInitialContext(Hashtable<?, ?> environment) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "lookup":
                            Object found = names.get(args[0].toString());
                            if (found == null) {
                                throw new NameNotFoundException(args[0].toString());
                            }
                            return found;
                        // In this stub, bind replaces an existing binding just as rebind does,
                        // unlike the javax.naming.Context contract, under which bind throws
                        // NameAlreadyBoundException.
                        case "bind":
                        case "rebind":
                            names.put(args[0].toString(), args[1]);
                            return null;
                        case "unbind":
                            names.remove(args[0].toString());
                            return null;
                        case "close":
                            return null;
                        case "getEnvironment":
                            return environment;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "LocalContext" + names.keySet();
                        default:
                            throw new OperationNotSupportedException(method.getName());
                    }
                });
    }
}
