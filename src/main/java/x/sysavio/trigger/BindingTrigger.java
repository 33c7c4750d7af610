/*
 * Declares three getters: enabled and visible flags, plus an int view id.
 */
package x.sysavio.trigger;

public interface BindingTrigger {
    boolean isTriggerEnabled();
    boolean isTriggerVisible();
    int getBindingTriggerViewId();
}
