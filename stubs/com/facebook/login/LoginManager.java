// Stand-in for the Facebook SDK's LoginManager (j its companion, e logOut): logging out forgets the Facebook login (outside SDK not served; called members only).
package com.facebook.login;

public class LoginManager {
    public static final Companion j = new Companion();
    private static final LoginManager INSTANCE = new LoginManager();
    public boolean loggedIn;

    public static final class Companion {
        public LoginManager a() {
            return INSTANCE;
        }
    }

    public void e() {
        loggedIn = false;
    }
}
