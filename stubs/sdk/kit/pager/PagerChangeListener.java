// Stand-in for the pager kit's page change listener (sdk.kit.pager, not served). PagerCardView
// only takes one; nothing calls it, so it has no members.
package sdk.kit.pager;

public interface PagerChangeListener {
}
