/*
 * Fields that BaseMeanDialog reads when it builds the view and sends its request.
 */
package app.tarot.dialog;

import app.ui.adapter.ListDiffer;

/**
 * 塔罗牌意解释
 */
public final class MeanDialog extends BaseMeanDialog {
    public String title = "";
    public final ListDiffer adapter = new ListDiffer();
    public String cardId = "0";
    public String imageUrl = "";
}
