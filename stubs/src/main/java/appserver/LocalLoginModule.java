/*
 * Part of the application server stand-in: the "WSLogin" login. It checks the user and password
 * against the server's user registry (the realm file) and gives the subject a current
 * WSCredential.
 */
package appserver;

import com.ibm.websphere.security.cred.WSCredential;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class LocalLoginModule implements LoginModule {

    /** A credential that stays current until the subject logs out. */
    static class Credential implements WSCredential {

        final String user;

        boolean destroyed;

        Credential(String user) {
            this.user = user;
        }

        public boolean isDestroyed() {
            return destroyed;
        }

        public boolean isCurrent() {
            return !destroyed;
        }

        public String toString() {
            return "WSCredential(" + user + ")";
        }
    }

    private Subject subject;

    private CallbackHandler handler;

    private Credential credential;

    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
        this.subject = subject;
        this.handler = handler;
    }

    public boolean login() throws LoginException {
        NameCallback name = new NameCallback("user");
        PasswordCallback password = new PasswordCallback("password", false);
        try {
            handler.handle(new Callback[] {name, password});
        } catch (Exception e) {
            throw new LoginException(e.toString());
        }
        char[] given = password.getPassword();
        if (!UserRegistry.check(name.getName(), given == null ? null : new String(given))) {
            throw new FailedLoginException("user " + name.getName() + " not known or password wrong");
        }
        credential = new Credential(name.getName());
        return true;
    }

    public boolean commit() {
        subject.getPublicCredentials().add(credential);
        return true;
    }

    public boolean abort() {
        credential = null;
        return true;
    }

    public boolean logout() {
        if (credential != null) {
            credential.destroyed = true;
            subject.getPublicCredentials().remove(credential);
        }
        return true;
    }
}
