/*
 * Delayed close posted by ForgetPasswordCallback: finishes the forget-password activity, and skips
 * this when the fragment has no activity by the time it runs.
 */
package login.ui;

public class FinishActivityTask implements Runnable {
    public final ForgetEmailFragment fragment;

    public FinishActivityTask(ForgetEmailFragment forgetEmailFragment) {
        this.fragment = forgetEmailFragment;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
