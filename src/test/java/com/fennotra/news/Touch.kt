package com.fennotra.news

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue

/**
 * A finger's touch at the view's centre, sent to its window as a device sends it (down, then up).
 * Fails unless the press went to this view or one of its children: a piece lying on it, or the
 * view pushed out of sight or squeezed to nothing, takes it instead. performClick hides all three.
 */
fun View.touchCentre() {
    val shown = Rect()
    assertTrue("${name()} is out of sight or has no size", isShown && getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0)
    val pressed = pressCentre()
    assertTrue("a touch at ${name()}'s centre went to ${pressed.last().name()}", this in pressed)
}

/** A user's touch: the view scrolled into sight, as a finger scrolls to it, then touched at its centre; the click it posts runs. */
fun View.scrollToAndTouch() {
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    touchCentre()
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}

/** A finger's down and up at the view's centre, sent to its window; the views that the press went to, from the window down. */
fun View.pressCentre(): List<View> {
    val xy = IntArray(2).also(::getLocationInWindow)
    return pressAt(xy[0] + width / 2f, xy[1] + height / 2f)
}

/** A finger's down and up at the window's point (x, y); the views that the press went to, from the window down. */
fun View.pressAt(x: Float, y: Float): List<View> {
    val root = rootView
    root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    val pressed = generateSequence(root) { (it as? ViewGroup)?.touchTarget() }.toList()
    root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    return pressed
}

/** A finger's down and up on the middle of [words] as this text lays them out, sent to its window. */
fun TextView.touchWords(words: String) {
    val middle = text.indexOf(words) + words.length / 2
    val xy = IntArray(2).also(::getLocationInWindow)
    val line = layout.getLineForOffset(middle)
    val x = xy[0] + totalPaddingLeft + layout.getPrimaryHorizontal(middle)
    val y = xy[1] + totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
    assertTrue("a touch on \"$words\" went elsewhere", this in pressAt(x, y))
}

/** A control a user can tell: shown, with a size, and with its art or a word, its own or a shown child's. */
fun View.assertShowsArtOrWord() {
    fun View.tells(): Boolean = isShown && (!contentDescription.isNullOrBlank() ||
        (this as? TextView)?.let { it.text.isNotBlank() || it.compoundDrawables.any { d -> d != null } } == true ||
        (this as? ImageView)?.drawable != null || (this as? ViewGroup)?.let { g -> (0 until g.childCount).any { g.getChildAt(it).tells() } } == true)
    assertTrue("${name()} is not shown or has no size", isShown && width > 0 && height > 0)
    assertTrue("${name()} has neither art nor a word", tells())
}

/** Text of colour [text] reads on colour [behind]: their contrast is at least 4.5:1. */
fun assertReadsOn(what: String, text: Int, behind: Int) {
    val (light, dark) = listOf(text, behind).map { android.graphics.Color.luminance(it) + 0.05 }.sortedDescending()
    assertTrue("$what reads on its background", light / dark >= 4.5)
}

/** The child that took the last press: the framework keeps it as the group's first touch target. */
private fun ViewGroup.touchTarget(): View? {
    val target = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }.get(this) ?: return null
    return target.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(target) as View?
}

private fun View.name() = if (id > 0) resources.getResourceEntryName(id) else javaClass.simpleName
