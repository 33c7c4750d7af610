/*
 * A pair of callbacks: one fires when a check passes, the other when the user confirms being an
 * adult.
 */
package youth.callback;

public interface AdultCallback {

    void onPassed();

    void onAdultConfirmed();
}
