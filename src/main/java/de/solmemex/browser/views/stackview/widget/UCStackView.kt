/*
 * Lays the adapter's cards out as a vertical stack with each card a quarter card height below the
 * one before it, and scrolls the stack with scrollY. Any adapter change rebuilds every child. A
 * horizontal drag slides and fades the touched card; past a third of the width the card is removed
 * and its old index is reported. animateShow and selectTab scale the selected card between its
 * stack slot and the full view size, and selectedPosition follows that card when others are
 * removed.
 */
package de.solmemex.browser.views.stackview.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import de.solmemex.browser.views.stackview.adapter.BaseStackAdapter

/**
 * 选项卡卡片堆叠：卡片自上而下层叠排列，上下拖动滚动，左右滑动卡片关闭它
 */
class UCStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * How far in pixels a finger must move before the gesture counts as a swipe or a scroll.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var onChildDismissedListener: ((Int) -> Unit)? = null
    /**
     * Kept in a field so the adapter setter can unregister exactly the lambda it registered.
     */
    private val observer: () -> Unit = { rebuild() }
    /**
     * Index of the card last chosen by animateShow or selectTab; it is shifted when a card before
     * it is dismissed.
     */
    private var selectedPosition = 0

    private var downX = 0f
    /**
     * downX is set only on the down event, so swipe offsets are measured from where the touch
     * began. lastY moves with each scroll step, so scrolling is incremental.
     */
    private var lastY = 0f
    private var touchedChild: View? = null
    private var swiping = false
    private var scrolling = false

    var adapter: BaseStackAdapter<*>? = null
        set(value) {
            // Unregistering from the old adapter first stops its later notifications from
            // rebuilding this view.
            field?.unregisterObserver(observer)
            field = value
            value?.registerObserver(observer)
            rebuild()
        }

    fun setOnChildDismissedListener(listener: (Int) -> Unit) {
        onChildDismissedListener = listener
    }

    fun getSelectedChild() = getChildAt(selectedPosition)

    /**
     * Creates and binds one new view per position, so dismiss transforms and any other per-view
     * state are discarded.
     */
    private fun rebuild() {
        removeAllViews()
        val adapter = adapter ?: return
        for (position in 0 until adapter.getItemCount()) {
            val child = adapter.onCreateView(this)
            adapter.onBindView(child, position)
            addView(child)
        }
    }

    /**
     * The card is 85% of the inner width; a 1000 px wide view with no padding gives 850.
     */
    private fun cardWidth(width: Int) = (width - paddingLeft - paddingRight) * 17 / 20

    /**
     * The card keeps the view's inner aspect ratio: at 1000x2000 it is 850 * 2000 / 1000 = 1700.
     * Before the view has a width the result is 0, which avoids dividing by zero.
     */
    private fun cardHeight(width: Int, height: Int) =
            if (width > 0) cardWidth(width) * (height - paddingTop - paddingBottom) / (width - paddingLeft - paddingRight) else 0

    // 相邻卡片的间距，每张卡片露出四分之一
    private fun step() = cardHeight(width, height) / 4

    /**
     * Takes the spec sizes as they are and measures every card to exactly the card size; max(0)
     * covers padding larger than the view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, cardWidth(width)), MeasureSpec.EXACTLY)
        val childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, cardHeight(width, height)), MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(childWidth, childHeight)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centres the cards: in a 1000 px view, left = (1000 - 850) / 2 = 75.
        val left = paddingLeft + (r - l - paddingLeft - paddingRight - cardWidth(r - l)) / 2
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // With 1700 px cards the step is 425, so card 3 starts 1275 px below the top padding.
            val top = paddingTop + i * step()
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
        // Adding or removing cards changes the maximum scroll, so the current offset is clamped
        // again after every layout.
        scrollTo(0, clampScroll(scrollY))
    }

    private fun maxScroll(): Int {
        if (childCount == 0) return 0
        // Four 1700 px cards put the last bottom at 1275 + 1700 = 2975; in a 2000 px view with no
        // padding, the maximum scroll is 975.
        return Math.max(0, getChildAt(childCount - 1).bottom + paddingBottom - height)
    }

    private fun clampScroll(y: Int) = Math.min(Math.max(0, y), maxScroll())

    private fun childAt(x: Float, y: Float): View? {
        // 后加的卡片盖在前面的上面，所以从后往前找
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            // The touch y is shifted by scrollY into the children's coordinates.
            if (x >= child.left && x < child.right && y + scrollY >= child.top && y + scrollY < child.bottom) return child
        }
        return null
    }

    private fun startTouch(ev: MotionEvent) {
        downX = ev.x
        lastY = ev.y
        touchedChild = childAt(ev.x, ev.y)
        swiping = false
        scrolling = false
    }

    /**
     * Returns false on down so cards can still get taps. It takes over the gesture once a move
     * turns into a swipe or a scroll.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.x - downX)
                val dy = Math.abs(ev.y - lastY)
                // A swipe needs a card under the finger and a move that is mainly horizontal.
                // Otherwise a vertical move past the slop starts a scroll.
                if (dx > touchSlop && dx > dy && touchedChild != null) swiping = true
                else if (dy > touchSlop) scrolling = true
                return swiping || scrolling
            }
        }
        return false
    }

    /**
     * Always returns true so the view keeps getting the gesture even when the touch starts on
     * empty space. If the gesture was not intercepted, the swipe or scroll decision is made here
     * instead.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> {
                val child = touchedChild
                if (!swiping && !scrolling) {
                    // Unlike onInterceptTouchEvent, this check does not compare dx with dy.
                    if (Math.abs(ev.x - downX) > touchSlop && child != null) swiping = true
                    else if (Math.abs(ev.y - lastY) > touchSlop) scrolling = true
                }
                if (swiping && child != null) {
                    child.translationX = ev.x - downX
                    // Alpha falls linearly with distance; a card dragged half the width is at 0.5.
                    child.alpha = 1 - Math.min(1f, Math.abs(child.translationX) / width)
                } else if (scrolling) {
                    // Moving the finger up raises scrollY, which shows later cards.
                    scrollTo(0, clampScroll(scrollY + (lastY - ev.y).toInt()))
                    lastY = ev.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val child = touchedChild
                if (swiping && child != null) {
                    // In a 900 px wide view, a card dragged more than 300 px either way is
                    // dismissed; otherwise it animates back in 200 ms.
                    if (Math.abs(child.translationX) > width / 3) {
                        dismissChild(indexOfChild(child), child.translationX > 0)
                    } else {
                        child.animate().translationX(0f).alpha(1f).setDuration(200).start()
                    }
                }
                touchedChild = null
                swiping = false
                scrolling = false
            }
        }
        return true
    }

    /**
     * 卡片滑出后移除，再告诉监听者它原来的位置
     */
    private fun dismissChild(position: Int, toRight: Boolean) {
        // An index with no child does nothing.
        val child = getChildAt(position) ?: return
        child.animate().translationX(if (toRight) width.toFloat() else -width.toFloat()).alpha(0f)
                .setDuration(200).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Clears the listener so a later animation on the same view does not run
                        // this removal again.
                        child.animate().setListener(null)
                        // The index is looked up again at the end, because a rebuild or other
                        // removal may happen during the 200 ms; a card that is no longer attached
                        // is left alone.
                        val index = indexOfChild(child)
                        if (index < 0) return
                        removeViewAt(index)
                        // Keeps selectedPosition on the same card: with selection 3, removing card
                        // 1 makes it 2. Removing the selected last card of three moves it to 1.
                        if (index < selectedPosition) selectedPosition--
                        if (selectedPosition >= childCount) selectedPosition = Math.max(0, childCount - 1)
                        onChildDismissedListener?.invoke(index)
                    }
                }).start()
    }

    /**
     * Closing from code always slides the card out to the right.
     */
    fun closeTab(position: Int) {
        dismissChild(position, true)
    }

    /**
     * show 为 true：选中的卡片从整屏缩回它在堆叠中的位置，选项卡界面渐显；false 时反过来。
     * 卡片还没排好位置时，等它排好再动画。
     */
    fun animateShow(position: Int, contentView: View, pagersView: View, show: Boolean, end: Runnable) {
        selectedPosition = position
        contentView.visibility = View.VISIBLE
        whenLaidOut(getChildAt(position), end) { child ->
            if (show) scrollTo(0, clampScroll(child.top - paddingTop))
            pagersView.alpha = if (show) 0f else 1f
            // The pager fades over the same 300 ms as the card.
            pagersView.animate().alpha(if (show) 1f else 0f).setDuration(300).start()
            animateCard(child, show, Runnable {
                // The pager alpha is reset to 1 at the end, even after fading out.
                pagersView.alpha = 1f
                end.run()
            })
        }
    }

    /**
     * 选中的卡片放大到整屏，然后执行 end
     */
    fun selectTab(position: Int, end: Runnable) {
        selectedPosition = position
        whenLaidOut(getChildAt(position), end) { child -> animateCard(child, false, end) }
    }

    /**
     * With no card, end runs at once and the animation is skipped. Without a size yet, it waits
     * for one layout change; if there is still no size then, end runs instead of action.
     */
    private fun whenLaidOut(child: View?, end: Runnable, action: (View) -> Unit) {
        if (child == null) {
            end.run()
        } else if (width > 0 && child.width > 0) {
            action(child)
        } else {
            child.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                    v.removeOnLayoutChangeListener(this)
                    if (width > 0 && v.width > 0) action(v) else end.run()
                }
            })
        }
    }

    // 整屏状态：卡片以左上角为轴放大到和本 View 一样大
    private fun animateCard(child: View, shrink: Boolean, end: Runnable) {
        // A 1000x2000 view with an 850x1700 card gives a scale of about 1.176 on both axes.
        val fullScaleX = width.toFloat() / child.width
        val fullScaleY = height.toFloat() / child.height
        val fullX = -child.left.toFloat()
        // These offsets move the card's top-left corner to the view's top-left on screen, taking
        // the current scroll into account.
        val fullY = -(child.top - scrollY).toFloat()
        child.pivotX = 0f
        child.pivotY = 0f
        // Raising the card stops later cards in the stack from drawing over it while it grows.
        child.translationZ = 1f
        // When shrinking, the card first jumps to the full-screen state and then animates back to
        // its slot.
        if (shrink) {
            child.scaleX = fullScaleX
            child.scaleY = fullScaleY
            child.translationX = fullX
            child.translationY = fullY
        }
        child.animate().scaleX(if (shrink) 1f else fullScaleX).scaleY(if (shrink) 1f else fullScaleY)
                .translationX(if (shrink) 0f else fullX).translationY(if (shrink) 0f else fullY)
                .setDuration(300).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        child.animate().setListener(null)
                        // Every transform is reset before end runs, so the card is back in its
                        // stack slot at its normal size.
                        child.scaleX = 1f
                        child.scaleY = 1f
                        child.translationX = 0f
                        child.translationY = 0f
                        child.translationZ = 0f
                        end.run()
                    }
                }).start()
    }
}
