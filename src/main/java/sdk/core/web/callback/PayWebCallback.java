package sdk.core.web.callback;

/** A web page that can pay: it reloads itself after a payment and handles back in its history. */
public interface PayWebCallback {
    /** (Re)loads the page. */
    void loadUrl();

    /** True when the page went back in its own history. */
    boolean onBackPressed();
}
