/*
 * Marker type with no methods; PayInfoRequest casts its instance to PayFragment.ProductCallback.
 */
package app.pay.detail;

public interface PayCallback {
}
