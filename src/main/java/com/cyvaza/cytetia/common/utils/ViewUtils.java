/*
 * Builds styled text for a TextView by joining a prefix, a highlighted segment and a suffix, then
 * coloring only the middle segment with a ForegroundColorSpan. showColorText sets the result on
 * the view, while startSpan returns the builder for the caller to apply. Both give the view
 * LinkMovementMethod. The shorter overloads pass empty strings for the missing parts.
 */
package com.cyvaza.cytetia.common.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ViewUtils {

    /**
     * The arguments shift down one place: text becomes the colored segment and clickText becomes
     * the uncolored suffix, with no prefix.
     */
    public static void showColorText(String text, String clickText, int clickColor, TextView textView) {
        showColorText("", text, clickText, clickColor, textView);
    }

    /**
     * With an empty prefix and suffix, the whole text is colored.
     */
    public static void showColorText(String text, int clickColor, TextView textView) {
        showColorText("", text, "", clickColor, textView);
    }

    public static void showColorText(String pre, String clickText, String after, int clickColor, TextView textView) {
        String showText = pre + clickText + after;
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(clickColor);
        // The range covers exactly the middle segment. For example, pre "Agree to ", clickText
        // "Terms" and after "." give the range 9 to 14. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge from taking the color.
        builder.setSpan(foregroundColorSpan, pre.length(), pre.length() + clickText.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = null;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(clickableSpan, pre.length(), pre.length() + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }

    public static SpannableStringBuilder startSpan(String pre, String clickText, String after, int clickColor,
                                                   TextView textView) {
        String showText = pre + clickText + after;
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(clickColor);
        builder.setSpan(foregroundColorSpan, pre.length(), pre.length() + clickText.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = null;
        // The TextView's movement method is changed here even though startSpan only returns the
        // builder.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(clickableSpan, pre.length(), pre.length() + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }
}
