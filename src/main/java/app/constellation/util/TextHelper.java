/*
 * String helpers for text views. highlightText turns one substring of a TextView's text into a
 * colored, clickable link, while joinWithSeparator and splitText convert between a list of strings
 * and one separated string.
 */
package app.constellation.util;

import android.os.Build;
import kotlin.collections.CollectionsKt;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import omg.xingzuo.liba_base.R;

import app.constellation2.ConstellationApp;
import lib.core.util.ViewClickListener;
import app.support2.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class TextHelper {
    public static final TextHelper INSTANCE = new TextHelper();

    public final void highlightText(TextView tv, String allTextStr, String colorTextStr, int colorRes, ViewClickListener listener) {
        Intrinsics.checkParameterIsNotNull(tv, "tv");
        Intrinsics.checkParameterIsNotNull(allTextStr, "allTextStr");
        Intrinsics.checkParameterIsNotNull(colorTextStr, "colorTextStr");
        // If colorTextStr does not occur, the method throws a RuntimeException whose message names
        // both strings, and the TextView is left untouched.
        if (StringsKt.contains(allTextStr, colorTextStr, false)) {
            // Only the first case-sensitive occurrence is styled; for "Read the terms now" and
            // "terms", start is 9 and end is 14.
            int start = StringsKt.indexOf(allTextStr, colorTextStr, 0, false);
            int end = colorTextStr.length() + start;
            SpannableString spannableStr = new SpannableString(allTextStr);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
            // not join the span.
            spannableStr.setSpan(new ClickableHighlightSpan(colorRes, listener), start, end, 33);

            int transparentRes = R.color.oms_mmc_transparent;
            int colorValue;
            if (Build.VERSION.SDK_INT >= 23) {
                colorValue = AppHelpers.getThemedColor(ConstellationApp.getInstance().getResources(), transparentRes);
            } else {
                colorValue = AppHelpers.getColorRes(transparentRes);
            }

            // A transparent highlight color hides the usual tinted background that a tapped link
            // gets.
            tv.setHighlightColor(colorValue);
            tv.setText(spannableStr);
            // LinkMovementMethod routes touches to the span's onClick; without it the text is
            // colored but cannot be tapped.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            throw new RuntimeException(AppHelpers.concatFour(allTextStr, "  不包含  ", colorTextStr, "  文字"));
        }
    }

    /**
     * A null list throws at iterator(), and jointFormat is appended verbatim.
     */
    public final String joinWithSeparator(List<String> listStr, String jointFormat) {
        Intrinsics.checkParameterIsNotNull(jointFormat, "jointFormat");
        StringBuffer sb = new StringBuffer();
        int curIndex = 0;
        Iterator<String> iterator = listStr.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            int index = curIndex++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String curStrNotNull = (String) item;
            sb.append(curStrNotNull);
            // A separator follows each item except the last one and except empty ones:
            // ["a","","b"] with "," gives "a,b", while ["a","b",""] gives "a,b,".
            if (index != listStr.size() - 1 && !(curStrNotNull.length() == 0)) {
                sb.append(jointFormat);
            }
        }

        String query = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(query, "sb.toString()");
        return query;
    }

    /**
     * Returns a new mutable list, and null or empty input gives an empty list. Empty pieces are
     * kept, so "a,,b" split on "," yields "a", "", "b". Any exception is printed and whatever was
     * collected is returned.
     */
    public final List<String> splitText(String allTextStr, String jointFormat) {
        Intrinsics.checkParameterIsNotNull(jointFormat, "jointFormat");
        List returnStr = new ArrayList();

        try {
            boolean isEmpty;
            if (allTextStr != null && allTextStr.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (!isEmpty) {
                returnStr.addAll(StringsKt.split(allTextStr, new String[]{jointFormat}, false, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnStr;
    }
}
