/*
 * Keeps one cached loading dialog per context hash code. On first use for a context, show creates
 * a LoadingDialogFragment, attaches a DialogCallbackWrapper bound to that context, shows it and
 * caches it in dialogMap; later calls for the same context show the cached fragment again. dismiss
 * only asks the cached fragment to close, and the wrapper's onDismiss clears the cache, so show
 * must have run for a context before dismiss finds anything. Both methods print exceptions and do
 * not rethrow them.
 */
package app.constellation.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import ui.databinding.LoadingBinding;
import ui.dialog.BaseDialogFragment;
import ui.dialog.LoadingDialogFragment;
import support.dialog.state.callback.DialogStateCallback;
import common.util.log.LogUtil;

public final class DialogManager {
    public static final DialogManager INSTANCE = new DialogManager();
    // one loading dialog per context, keyed by the context's hash code
    public static final HashMap<Integer, BaseDialogFragment<LoadingBinding>> dialogMap = new HashMap<>();

    public static void show$default(DialogManager dialogManager, Context context, DialogStateCallback callback, int flags) {
        StringBuilder startBuilder = new StringBuilder("map的长度为：");
        startBuilder.append(dialogMap.size());
        // Logs the map size on every call, which shows whether entries are being released.
        LogUtil.error("日志", startBuilder.toString());
        if (context != null) {
            try {
                if (dialogMap.get(Integer.valueOf(context.hashCode())) == null) {
                    BaseDialogFragment loadingDialogFragment = new LoadingDialogFragment();
                    loadingDialogFragment.callback = new DialogCallbackWrapper(null, context);
                    BaseDialogFragment.showInContext(loadingDialogFragment, context, null, 2, null);
                    // Stored only after showInContext returns, so a failed show leaves no entry
                    // and the next call tries again with a new fragment.
                    dialogMap.put(Integer.valueOf(context.hashCode()), loadingDialogFragment);
                } else {
                    BaseDialogFragment<LoadingBinding> baseDialogFragment = dialogMap.get(Integer.valueOf(context.hashCode()));
                    if (baseDialogFragment != null) {
                        BaseDialogFragment.showInContext(baseDialogFragment, context, null, 2, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void show(Context context) {
        // A null context only logs the map size and shows nothing.
        show$default(this, context, null, 2);
    }

    public final void dismiss(Context context) {
        if (context != null) {
            // Finishing activities are skipped. The map entry is not removed here, only through
            // the wrapper's onDismiss callback.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                try {
                    BaseDialogFragment baseDialogFragment = dialogMap.get(Integer.valueOf(context.hashCode()));
                    if (baseDialogFragment != null) {
                        baseDialogFragment.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
