/*
 * Receives month-picker selections and unlock-card clicks from the month binders.
 */
package app.constellation.monthfortune;

public interface MonthDateSelectListener {
    void onMonthSelected(int month);

    void onUnlockClick(int solarType);
}
