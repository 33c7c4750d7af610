package login.ui;

public class ForgetPasswordCallback extends x.s.a.d.f {
    public final ForgetEmailFragment forgetEmailFragment;

    public ForgetPasswordCallback(ForgetEmailFragment forgetEmailFragment) {
        this.forgetEmailFragment = forgetEmailFragment;
    }

    @Override
    public void c(x.s.a.i.a<String> response) {
        x.g.a.h.b.W0(forgetEmailFragment.getActivity(), "密码找回成功，请用新密码登录");
        // The activity is finished 2000 ms later, not immediately, and only in c; b leaves the
        // screen open.
        forgetEmailFragment.confirmButton.postDelayed(new FinishActivityTask(forgetEmailFragment), 2000L);
    }

    @Override
    public void b(x.s.a.i.a<String> response) {
        x.g.a.h.b.W0(forgetEmailFragment.getActivity(), x.s.a.k.a.a(response).b);
    }
}
