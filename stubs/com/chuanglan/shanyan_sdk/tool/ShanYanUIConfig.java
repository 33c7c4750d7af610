// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk, not served): the auth page's look,
// kept as set (the stand-in never shows the page).
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    /** Every setting by the setter's name (without "set"), as the builder received it. */
    public final Map<String, Object> values;
    public final List<View> customViews;

    ShanYanUIConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        customViews = new ArrayList<>(builder.customViews);
    }

    public static class Builder {
        final Map<String, Object> values = new HashMap<>();
        final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setNavColor(int color) { return put("NavColor", color); }
        public Builder setNavText(String text) { return put("NavText", text); }
        public Builder setNavTextColor(int color) { return put("NavTextColor", color); }
        public Builder setNavReturnImgPath(Drawable drawable) { return put("NavReturnImgPath", drawable); }
        public Builder setNavReturnImgHidden(boolean hidden) { return put("NavReturnImgHidden", hidden); }
        public Builder setNavReturnBtnOffsetX(int offset) { return put("NavReturnBtnOffsetX", offset); }
        public Builder setAuthBGImgPath(Drawable drawable) { return put("AuthBGImgPath", drawable); }
        public Builder setLogoImgPath(Drawable drawable) { return put("LogoImgPath", drawable); }
        public Builder setLogoWidth(int width) { return put("LogoWidth", width); }
        public Builder setLogoHeight(int height) { return put("LogoHeight", height); }
        public Builder setLogoOffsetY(int offset) { return put("LogoOffsetY", offset); }
        public Builder setLogoHidden(boolean hidden) { return put("LogoHidden", hidden); }
        public Builder setNumberColor(int color) { return put("NumberColor", color); }
        public Builder setNumFieldOffsetY(int offset) { return put("NumFieldOffsetY", offset); }
        public Builder setNumberSize(int size) { return put("NumberSize", size); }
        public Builder setLogBtnText(String text) { return put("LogBtnText", text); }
        public Builder setLogBtnTextColor(int color) { return put("LogBtnTextColor", color); }
        public Builder setLogBtnImgPath(Drawable drawable) { return put("LogBtnImgPath", drawable); }
        public Builder setLogBtnOffsetY(int offset) { return put("LogBtnOffsetY", offset); }
        public Builder setLogBtnTextSize(int size) { return put("LogBtnTextSize", size); }
        public Builder setLogBtnHeight(int height) { return put("LogBtnHeight", height); }
        public Builder setAppPrivacyColor(int textColor, int linkColor) { put("AppPrivacyTextColor", textColor); return put("AppPrivacyLinkColor", linkColor); }
        public Builder setPrivacyOffsetBottomY(int offset) { return put("PrivacyOffsetBottomY", offset); }
        public Builder setPrivacyState(boolean checked) { return put("PrivacyState", checked); }
        public Builder setPrivacyText(String first, String second, String third, String fourth, String fifth) {
            return put("PrivacyText", new String[]{first, second, third, fourth, fifth});
        }
        public Builder setSloganTextColor(int color) { return put("SloganTextColor", color); }
        public Builder setSloganOffsetY(int offset) { return put("SloganOffsetY", offset); }
        public Builder setSloganHidden(boolean hidden) { return put("SloganHidden", hidden); }

        /**
         * The stub keeps only the view and ignores finishOnClick, inTitleBar and listener, whereas
         * the SDK calls the listener when the view is clicked and then closes the auth page if
         * finishOnClick is true.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inTitleBar, ShanYanCustomInterface listener) {
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
