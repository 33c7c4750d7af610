package app.constellation2;

/**
 * The builder of the month fortune's pay parameters; PayWayCallbackWrapper names its one instance
 * and builds the PayParams itself.
 */
public final class PayParamsFactory {
    public static final PayParamsFactory INSTANCE = new PayParamsFactory();

    private PayParamsFactory() {
    }
}
