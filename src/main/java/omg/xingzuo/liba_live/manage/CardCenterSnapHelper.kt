package omg.xingzuo.liba_live.manage

import android.content.Context
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A card layout manager: the cards stand in one row, each overlapping the one before by
 * [overlapRatio] of a card plus [itemSpace] px, the card at the scroll position in the centre.
 * The further a card is from the centre, the smaller ([changeMode] 1 and 2) and the fainter
 * ([changeMode] 2, by [alphaSize] per card) it is. With [infinite] the row wraps round.
 * A drag moves the cards by [moveSpeed] of the finger's distance.
 */
class CardCenterSnapHelper(
    context: Context,
    val orientation: Int,
    var itemSpace: Int,
    val reverseLayout: Boolean
) : RecyclerView.LayoutManager() {

    var smoothScrollInterpolator: Interpolator? = null
    var infinite = false
    var changeMode = 0
    var overlapRatio = 0F
    var alphaSize = 0F
    var moveSpeed = 1F
    var isClickSnap = true

    /** The scroll position in px; card i is centred when it equals i * interval. */
    private var offset = 0F
    private var interval = 0F

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun canScrollHorizontally() = orientation == 0

    override fun canScrollVertically() = orientation != 0

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (state.itemCount == 0) return
        val first = recycler.getViewForPosition(0)
        measureChildWithMargins(first, 0, 0)
        val size = if (orientation == 0) getDecoratedMeasuredWidth(first) else getDecoratedMeasuredHeight(first)
        recycler.recycleView(first)
        interval = size * (1 - overlapRatio) + itemSpace
        if (interval <= 0) interval = 1F
        if (!infinite) offset = offset.coerceIn(0F, (state.itemCount - 1) * interval)
        layoutCards(recycler, state.itemCount)
    }

    private fun layoutCards(recycler: RecyclerView.Recycler, count: Int) {
        detachAndScrapAttachedViews(recycler)
        val centre = (if (orientation == 0) width else height) / 2F
        val centreIndex = (offset / interval).roundToInt()
        val reach = ((if (orientation == 0) width else height) / interval).toInt() / 2 + 1
        val cards = ArrayList<Pair<Int, Float>>()
        for (i in centreIndex - reach..centreIndex + reach) {
            if (!infinite && (i < 0 || i >= count)) continue
            cards.add(i to (i * interval - offset))
        }
        // The centre card is added last, so it is drawn above the others.
        cards.sortByDescending { abs(it.second) }
        for ((i, distance) in cards) {
            val position = Math.floorMod(i, count)
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            val shift = if (reverseLayout) -distance else distance
            if (orientation == 0) {
                val left = (centre + shift - w / 2F).toInt()
                val top = (height - h) / 2
                layoutDecorated(view, left, top, left + w, top + h)
            } else {
                val top = (centre + shift - h / 2F).toInt()
                val left = (width - w) / 2
                layoutDecorated(view, left, top, left + w, top + h)
            }
            val cardsAway = abs(distance) / interval
            val scale = if (changeMode >= 1) (1 - 0.1F * cardsAway).coerceAtLeast(0.5F) else 1F
            view.scaleX = scale
            view.scaleY = scale
            view.alpha = if (changeMode >= 2) (1 - alphaSize * cardsAway).coerceIn(0F, 1F) else 1F
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dx, recycler, state)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scrollBy(dy, recycler, state)

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (state.itemCount == 0 || delta == 0 || interval <= 0) return 0
        var move = delta * moveSpeed
        if (!infinite) {
            val max = (state.itemCount - 1) * interval
            move = (offset + move).coerceIn(0F, max) - offset
        }
        offset += move
        layoutCards(recycler, state.itemCount)
        return if (moveSpeed == 0F) 0 else (move / moveSpeed).toInt()
    }

    override fun scrollToPosition(position: Int) {
        offset = position * interval
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        if (moveSpeed == 0F) return
        val distance = ((position * interval - offset) / moveSpeed).toInt()
        if (orientation == 0) recyclerView.smoothScrollBy(distance, 0, smoothScrollInterpolator)
        else recyclerView.smoothScrollBy(0, distance, smoothScrollInterpolator)
    }

}
