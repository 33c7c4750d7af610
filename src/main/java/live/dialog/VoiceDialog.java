/*
 * Shows a bottom sheet listing voice entries, with a close button and a go button. The constructor
 * stores the list, the price, a goType that picks the go button's visibility and text, and an
 * optional go callback. onCreate builds the list, shows an empty state when the list has no
 * entries, wires both buttons to dismiss the sheet, and forwards item clicks to the onItemClick
 * field. Button strings are read from LiveSdk.application, while the list adapter gets the
 * activity passed in.
 */
package live.dialog;

import ui.recycler.adapter.OnItemClickListener;
import ui.recycler.adapter.RainAdapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.adapter.DialogVoiceAdapter;
import app.live.pay.TimeFormatUtils;
import app.support2.AppHelpers;
import lib.core.util.ViewClickListener;
import live.sdk.LiveSdk;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import omg.xingzuo.liba_live.R;
import omg.xingzuo.liba_live.bean.LiveRoomVoiceSituser;

public final class VoiceDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    public final Activity activity;
    /**
     * Passed to TimeFormatUtils.formatDuration for the free-voice text. Elsewhere only its sign
     * matters: a value greater than zero chooses the free variants.
     */
    public final long price;
    /**
     * -2 and -1 hide the go button, 0 and 1 show it with price-dependent text, and 2 hides it. Any
     * other value leaves the button as the layout defines it.
     */
    public final int goType;
    public final List<LiveRoomVoiceSituser> voiceList;
    public final Function0<Unit> onGoClick;
    /**
     * Read at click time, so it can be assigned after the dialog is created or shown. Null makes
     * item clicks do nothing.
     */
    public Function2<? super List<LiveRoomVoiceSituser>, ? super Integer, Unit> onItemClick = null;

    /**
     * activity and voiceList must be non-null. The activity also supplies the context for the
     * sheet's theme.
     */
    public VoiceDialog(Activity activity, long price, int goType, List voiceList, Function0 onGoClick, Function2 onItemClick, int defaultsMask) {
        super(activity, R.style.LiveTransparentBottomSheetDialog);

        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(voiceList, "voiceList");
        this.activity = activity;
        this.price = price;
        this.goType = goType;
        this.voiceList = voiceList;
        // bit 16 of the mask leaves onGoClick at its default; the item click callback is only set later through the field
        this.onGoClick = (defaultsMask & 16) != 0 ? null : onGoClick;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int stringID;
        setContentView(R.layout.xz_live_dialog_voice);
        super.onCreate(savedInstanceState);

        // The empty state and the list are toggled as a pair, so exactly one is visible when both
        // views exist.
        if (voiceList.isEmpty()) {
            LinearLayout vLlEmpty = (LinearLayout) findViewById(R.id.vLlEmpty);
            if (vLlEmpty != null) {
                vLlEmpty.setVisibility(View.VISIBLE);
            }
            RecyclerView vRvVoice = (RecyclerView) findViewById(R.id.vRvVoice);
            if (vRvVoice != null) {
                vRvVoice.setVisibility(View.GONE);
            }
        } else {
            LinearLayout vLlEmpty = (LinearLayout) findViewById(R.id.vLlEmpty);
            if (vLlEmpty != null) {
                vLlEmpty.setVisibility(View.GONE);
            }
            RecyclerView vRvVoice = (RecyclerView) findViewById(R.id.vRvVoice);
            if (vRvVoice != null) {
                vRvVoice.setVisibility(View.VISIBLE);
            }
        }
        RecyclerView vRvVoice = (RecyclerView) findViewById(R.id.vRvVoice);
        if (vRvVoice != null) {
            // The layout manager and adapter are attached even for an empty list.
            vRvVoice.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView vRvVoice1 = (RecyclerView) findViewById(R.id.vRvVoice);
        if (vRvVoice1 != null) {
            vRvVoice1.setAdapter(new DialogVoiceAdapter(activity, voiceList));
        }
        switch (goType) {
            case -2:
            case -1:
                TextView vTvGoVoice = (TextView) findViewById(R.id.vTvGoVoice);
                if (vTvGoVoice != null) {
                    vTvGoVoice.setVisibility(View.GONE);
                }
                break;
            case 0:
                TextView vTvGoVoice1 = (TextView) findViewById(R.id.vTvGoVoice);
                if (vTvGoVoice1 != null) {
                    vTvGoVoice1.setVisibility(View.VISIBLE);
                }
                // A positive price shows the free-voice format filled with the formatted duration.
                // Zero or a negative price uses the plain go-now text.
                if (price > 0) {
                    TextView vTvGoVoice2 = (TextView) findViewById(R.id.vTvGoVoice);
                    if (vTvGoVoice2 != null) {
                        String formatDuration = TimeFormatUtils.INSTANCE.formatDuration(price);
                        Application mApplication = LiveSdk.application;
                        // All button strings come from LiveSdk.application, so it must be set
                        // before this dialog is shown.
                        if (mApplication == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                            throw null;
                        }
                        vTvGoVoice2.setText(mApplication.getString(R.string.xz_live_format_free_voice, formatDuration));
                    }
                } else {
                    TextView vTvGoVoice3 = (TextView) findViewById(R.id.vTvGoVoice);
                    if (vTvGoVoice3 != null) {
                        stringID = R.string.xz_live_go_voice_now;
                        Application mApplication = LiveSdk.application;
                        if (mApplication == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                            throw null;
                        }
                        vTvGoVoice3.setText(AppHelpers.getAppString(mApplication, stringID,
                                "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));
                    }
                }
                break;
            case 1:
                TextView vTvGoVoice4 = (TextView) findViewById(R.id.vTvGoVoice);
                if (vTvGoVoice4 != null) {
                    vTvGoVoice4.setVisibility(View.VISIBLE);
                }
                // goType 1 reverses the check: zero or a negative price gives the cancel text, and
                // a positive price gives the cancel-free text.
                if (price <= 0) {
                    TextView vTvGoVoice5 = (TextView) findViewById(R.id.vTvGoVoice);
                    if (vTvGoVoice5 != null) {
                        stringID = R.string.xz_live_cancel_go_voice;
                        Application mApplication = LiveSdk.application;
                        if (mApplication == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                            throw null;
                        }
                        vTvGoVoice5.setText(AppHelpers.getAppString(mApplication, stringID,
                                "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));
                    }
                } else {
                    TextView vTvGoVoice6 = (TextView) findViewById(R.id.vTvGoVoice);
                    if (vTvGoVoice6 != null) {
                        stringID = R.string.xz_live_cancel_free_go_voice;
                        Application mApplication = LiveSdk.application;
                        if (mApplication == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                            throw null;
                        }
                        vTvGoVoice6.setText(AppHelpers.getAppString(mApplication, stringID,
                                "LiveSdkPlugin.getApplica\u2026esources.getString(resId)"));
                    }
                }
                break;
            case 2:
                TextView vTvGoVoice7 = (TextView) findViewById(R.id.vTvGoVoice);
                if (vTvGoVoice7 != null) {
                    vTvGoVoice7.setVisibility(View.GONE);
                    break;
                }
                break;
        }
        ImageView vIvClose = (ImageView) findViewById(R.id.vIvClose);
        if (vIvClose != null) {
            // Closing dismisses the sheet without calling onGoClick.
            vIvClose.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismiss();
                }
            });
        }
        TextView vTvGoVoice = (TextView) findViewById(R.id.vTvGoVoice);
        if (vTvGoVoice != null) {
            vTvGoVoice.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The go callback runs before dismiss, and the sheet is dismissed even when no
                    // callback was set.
                    if (onGoClick != null) {
                        onGoClick.invoke();
                    }
                    dismiss();
                }
            });
        }
        // The adapter set above is read back from the RecyclerView, and the listener is attached
        // only when it is a DialogVoiceAdapter. A missing vRvVoice therefore leaves item clicks
        // unhandled.
        RainAdapter baseRVAdapter = null;
        RecyclerView vRvVoice2 = (RecyclerView) findViewById(R.id.vRvVoice);
        if (vRvVoice2 != null) {
            RecyclerView.Adapter adapter = vRvVoice2.getAdapter();
            if (adapter instanceof DialogVoiceAdapter) {
                baseRVAdapter = (DialogVoiceAdapter) adapter;
            }
        }

        if (baseRVAdapter != null) {
            baseRVAdapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int position) {
                    // The field is read on each click, so the latest assigned callback receives
                    // the full voiceList and the clicked position. Its return value is ignored.
                    Function2 onItemClick = VoiceDialog.this.onItemClick;
                    if (onItemClick != null) {
                        Unit invoke = (Unit) onItemClick.invoke(voiceList, position);
                    }
                }
            };
        }
    }
}
