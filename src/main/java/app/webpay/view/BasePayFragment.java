package app.webpay.view;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The base of the pay and web pages' fragments: views found in the fragment's own view, and a
 * back press the page may take before its activity does.
 */
public class BasePayFragment extends Fragment {

    /** The view with id in this fragment's view; null before onCreateView returned one. */
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    /** True when the fragment took the back press; the activity then keeps its page. */
    public boolean onBackPressed() {
        return false;
    }
}
