/*
 * Inflates a view binding, exposes it through getBinding, and holds back one-time page setup until
 * the fragment is both resumed and not hidden. onResume and onHiddenChanged both lead into
 * setupIfNeeded. That method attaches a FateScrollListener to the binding's nestedScroll, calls
 * the initPageView hook and then sets initialized. onDestroyView clears initialized, so the next
 * view is set up again. The binding is only stored in onCreateView, so getBinding must not be
 * called before that.
 */
package app.base.binding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import tarot.benming.FateScrollListener;
import tarot.benming.TartotBenMingFragment;
import tarot.databinding.TarotBenMingBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBindingFragment<T extends androidx.viewbinding.ViewBinding> extends Fragment {
    public boolean initialized;
    public T binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates TarotBenMingBinding from the fragment's own layout inflater, not the inflater
        // passed in, and casts this to TartotBenMingFragment, so only instances of that subclass
        // get past this line.
        androidx.viewbinding.ViewBinding viewBinding = TarotBenMingBinding.inflate(((TartotBenMingFragment) this).getLayoutInflater());
        Intrinsics.checkExpressionValueIsNotNull(viewBinding, "TarotFragmentBenMingBind\u2026g.inflate(layoutInflater)");
        binding = (T) viewBinding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        return viewBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onResume() {
        super.onResume();
        setupIfNeeded();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            setupIfNeeded();
        }
    }

    private void setupIfNeeded() {
        // Setup waits until the fragment is resumed while visible, or is shown while resumed, and
        // runs only once for each view.
        if (!initialized && !isHidden()) {
            TartotBenMingFragment fragment = (TartotBenMingFragment) this;
            fragment.getBinding().nestedScroll.setOnScrollChangeListener(new FateScrollListener(fragment));
            initPageView();
            initialized = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here makes setup, including the scroll listener, run again on the new view
        // when the fragment returns.
        initialized = false;
    }

    /**
     * Hook for subclasses, empty by default, called once per view from setupIfNeeded after the
     * scroll listener is attached.
     */
    public void initPageView() {
    }

    /**
     * Returns the binding stored in onCreateView, and throws an uninitialized-property exception
     * if it is called before then.
     */
    public final T getBinding() {
        T t = binding;
        if (t != null) {
            return t;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        throw null;
    }

}
