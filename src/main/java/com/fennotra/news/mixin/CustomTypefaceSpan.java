/*
 * A text span that forces a given typeface when text is measured and when it is drawn.
 */
package com.fennotra.news.mixin;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/** A span that draws its text in the given typeface (IconFontFactory's icon font). */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * Setting the typeface for drawing as well as for measuring keeps the laid-out width equal to
     * the drawn glyphs.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Only the typeface is replaced; the family name passed to super is not used by these
     * overrides.
     */
    private void apply(Paint paint) {
        paint.setTypeface(typeface);
    }
}
