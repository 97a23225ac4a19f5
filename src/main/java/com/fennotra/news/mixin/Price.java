/*
 * Parses a display price such as "$1,234.56" or "1 234,56 €" into currency text, a double value, a
 * String.format pattern and a DecimalFormat, which toString puts back together. parsePrice finds
 * the number by regex and records which side the currency is on and how it is spaced.
 * currencyToDecimalFormat then sets the DecimalFormat's separators from the input and returns a
 * dot-decimal string for Double.parseDouble. The constructor is private, so parsePrice builds
 * every instance.
 */
package com.fennotra.news.mixin;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Price {
  public DecimalFormat decimalFormat;
  public String currency;
  public double value;
  public String pattern;

  private Price() {}


  /**
   * Example: "1 234,56" has a comma three places from the end, so the comma becomes the decimal
   * mark ("1 234.56"). The space is then the group mark and is stripped, which returns "1234.56"
   * and a format that prints "1 234,56".
   */
  private static String currencyToDecimalFormat(String cur, Price p) {
    char decimalDelim = '.';
    char groupDelim = 0;
    String tmp = cur;

    if(tmp.length() >= 3) {
      char[] array = tmp.toCharArray();

      if(array[array.length - 2] == ',') {
        array[array.length - 2] = '.';
        decimalDelim = ',';
      } else if(array[array.length - 3] == ',') {
        array[array.length - 3] = '.';
        decimalDelim = ',';
      }

      tmp = new String(array);
    }
    if(tmp.contains(",")) {
      groupDelim = ',';
      tmp = tmp.replaceAll(",","");
    } else if(tmp.contains(" ")) {
      groupDelim = ' ';
      tmp = tmp.replaceAll(" ","");
    }

    DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    if(groupDelim != 0) {
      p.decimalFormat = new DecimalFormat("###,###.00");
      dfs.setGroupingSeparator(groupDelim);
    } else {
      p.decimalFormat = new DecimalFormat("######.00");
    }
    dfs.setDecimalSeparator(decimalDelim);

    p.decimalFormat.setDecimalFormatSymbols(dfs);
    return tmp.replaceAll(",", "");
  }

  public static Price parsePrice(String price) {
    Price p = new Price();
    StringBuilder builder = new StringBuilder();
    String tmpPrice;
    // A match needs a digit followed by at least one more digit, comma, dot or whitespace, so a
    // lone "5" fails and group throws IllegalStateException. Trailing spaces can match too, which
    // is why the number is trimmed later.
    Pattern pattern = Pattern.compile("(?:[0-9]{1,3})(?:[0-9,.\\s]+)");
    Matcher m = pattern.matcher(price);
    m.find();

    tmpPrice = m.group();

    if(price.indexOf(tmpPrice) == 0) {
      if(price.length() != tmpPrice.length()) {
        p.currency = price.substring(tmpPrice.length());
      } else {
        p.currency = "";
      }
    } else {
      p.currency = price.substring(0, price.indexOf(tmpPrice));
    }

    p.currency = p.currency.trim();

    // An empty currency also starts the string, so a bare number gets the currency-first pattern.
    // "%1s" takes the currency by ordinary indexing and "%2$s" takes the formatted number.
    if(price.startsWith(p.currency)) {
      builder.append("%1s");
      char charAfterCurrency = price.charAt(p.currency.length());

      if(charAfterCurrency == ' ' || charAfterCurrency == '\u00A0') {
        builder.append(' ');
      }
      builder.append("%2$s");
    } else {
      builder.append("%2$s");
      char charBeforeCurrency = price.charAt(price.indexOf(p.currency) - 1);

      if(charBeforeCurrency == ' ' || charBeforeCurrency == '\u00A0') {
        builder.append(' ');
      }
      builder.append("%1s");
    }

    p.pattern = builder.toString();
    tmpPrice = Price.currencyToDecimalFormat(trim(tmpPrice), p);
    p.value = Double.parseDouble(tmpPrice);

    return p;
  }

  /**
   * Unlike String.trim, this also strips the no-break space U+00A0 from both ends.
   */
  public static String trim(String str) {
    int debut = 0, fin = str.length() - 1;
    while (debut <= fin && (str.charAt(debut) <= ' ' || str.charAt(debut) == '\u00A0')) debut ++;
    while (fin >= debut && (str.charAt(fin) <= ' ' || str.charAt(fin) == '\u00A0')) fin --;

    if (debut != 0 || fin != str.length() -1)
      str = str.substring(debut, fin + 1);

    return str;
  }

  @Override
  public String toString() {
    if(pattern != null) {
      return String.format(pattern,currency, decimalFormat.format(value));
    } else {
      return "";
    }
  }
}
