package lib.common.guide.listener;

import java.util.List;

import lib.common.guide.model.GuideItem;

/** What a guide overlay reports: its items placed, a tap on one of them, and its closing. */
public interface GuideListener {
    void onGuideListReady(List<GuideItem> list);

    void onGuideItemClick(GuideItem guideItem, int index);

    void onDismiss();
}
