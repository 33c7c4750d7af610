package lib.core.util.ltv;

/** Receives the ltv id: the id that the orders and account requests send as product_id. */
public interface LtvCallback {
    void onLtvId(String ltvId);
}
