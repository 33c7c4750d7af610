/*
 * Callbacks for a chooser: cancellation, a changed value and the final selected value.
 */
package app.constellation;

public interface ConstellationListener {
    void onCancel();

    void onChanged(String value);

    void onSelected(String value);
}
