/*
 * RelativeLayout subclass with no behaviour of its own; LoadMoreListView takes it as its footer.
 */
package com.talvavan.pay;

import android.widget.RelativeLayout;

public class FooterView extends RelativeLayout {

    protected FooterView() {
        super(null);
    }
}
