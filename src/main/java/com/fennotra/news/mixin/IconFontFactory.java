package com.fennotra.news.mixin;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Builds text prefixed by an icon glyph. The char constants are Unicode Private Use Area code
 * points, which show as icons only under the icon font.
 */
public class IconFontFactory{


  //Voxy Icon Unicode Codes
  public static final char IconFontClock = (char) 0xE101;
  public static final char IconFontArrow = (char) 0xE102;
  public static final char IconFontSadFace = (char) 0xE103;
  public static final char IconFontCheckMark = (char) 0xE104;
  public static final char IconFontX = (char) 0xE105;
  public static final char  IconFontPlay = (char) 0xE001;

  /**
   * Create a spannableString with an Icon and text
   * @param text the text
   * @param iconChar the text's icon as a char unicode code found in this file
   * @param iconColor text's icon color as a color int
   * @param assetManager the assets manager from which to load the font {@code (from context: mContext.getAssets() }
   * @return a SpannableString with the icon followed by the text
   */
  public static SpannableString iconSpannable(String text, char iconChar, Integer iconColor, AssetManager assetManager) {

    // The font is loaded from assets again on every call.
    Typeface iconFont = Typeface.createFromAsset(assetManager, "fonts/VoxyIcons-Regular.otf");
    // Index 0 is the icon and index 1 a space, so the text starts at index 2.
    SpannableString iconSpannable = new SpannableString(iconChar + " " + text);
    // Both spans cover only index 0, leaving the space and text in the view's own colour and font.
    // A null iconColor throws NullPointerException when unboxed.
    iconSpannable.setSpan(new ForegroundColorSpan(iconColor), 0, 1, 0);
    iconSpannable.setSpan(new CustomTypefaceSpan("",iconFont), 0 , 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE  );
    return iconSpannable;
  }


}
