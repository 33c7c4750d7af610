package com.velviria.pagerCard.view;

/**
 * The kind of a pager card, as PagerCardView.setType takes it. No caller names a kind, so none is
 * listed.
 */
public interface Type {
}
