package app.login;

import x.g.a.f.a;

/**
 * Holds the OneKeyLogin whose resultCallback ResultNotifier reads.
 */
public class LoginListener implements a {
    public final OneKeyLogin login;

    public LoginListener(OneKeyLogin login){
        this.login = login;
    }
}
