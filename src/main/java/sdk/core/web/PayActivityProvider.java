package sdk.core.web;

/** A host of web pages that can pay: the pay screen its pages' payments open. */
public interface PayActivityProvider {
    Class<?> getPayActivityClass();
}
