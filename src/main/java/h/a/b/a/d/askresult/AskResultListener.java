/*
 * Callbacks for answer-row clicks, each with the row's adapter position.
 */
package h.a.b.a.d.askresult;

public interface AskResultListener {
    void onServiceAction(int position);
    // type 0 ->语音,1 ->头像
    void onItemAction(int position, int type);
}
