package app.bootstrap;

import android.content.Context;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

public final class LoginInitializer implements x.p.b.a {

    /**
     * Passes the handler's current user info, the context and a fixed long to v0.
     */
    @Override
    public void a(Context context) {
        // LoginMsgHandler.getMsgHandler()
        x.u.h.a.b.c handler = x.u.h.a.b.c.a();
        TalvavanUserInFo userInfo = handler.b_3;
        x.g.a.h.b.v0(context, userInfo, 2890760L);
    }

    @Override
    public void b(Context context) {
    }
}
