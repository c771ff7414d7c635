/*
 * Builds SpannableStrings showing a wealth or popularity level as a prefix, one placeholder
 * character covered by a level icon and, for wealth, a rank title. Every public level builder
 * funnels into buildLevelSpan, which picks the text and has setLevelIcon put a scaled ImageSpan
 * over the placeholder. Icon size comes from iconWidth and iconHeight, so the setters must run
 * before building. String variants return an empty span when LevelUtil.isInteger rejects the
 * input. Two further helpers colour runs of text.
 */
package cn.zenrevik.sing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LevelSpanBuilder {

    private Context context;
    /**
     * Both defaults are replaced by the constructor before any span can be built.
     */
    private int iconWidth = 40;
    private int iconHeight = 40;

    public LevelSpanBuilder(Context context) {
        this.context = context;
        // The width is 19 as passed to DisplayUtils.dipToPx; copying it into the height keeps the
        // icon square.
        this.iconWidth = DisplayUtils.dipToPx(this.context, 19.0F);
        this.iconHeight = this.iconWidth;
    }

    public void setIconWidth(int width) {
        this.iconWidth = width;
    }

    public int getIconWidth() {
        return this.iconWidth;
    }

    public void setIconHeight(int height) {
        this.iconHeight = height;
    }

    public int getIconHeight() {
        return this.iconHeight;
    }

    /**
     * Uses a full-width colon, while buildWealthSpanWithLabel uses an ASCII one.
     */
    public SpannableString buildWealthSpan(int wealth) {
        String label = "财富：";
        return buildRichSpan(label, wealth);
    }

    /**
     * Input that LevelUtil.isInteger rejects yields an empty span and never reaches parseInt.
     */
    public SpannableString buildWealthSpanFromString(String wealth) {
        SpannableString spanString = null;
        if(LevelUtil.isInteger(wealth)) {
            int richValue = Integer.parseInt(wealth);
            spanString = buildWealthSpan(richValue);
        } else {
            spanString = new SpannableString("");
        }
        return spanString;
    }

    /**
     * Wealth uses the richlevel icon family and also appends a rank title.
     */
    public SpannableString buildRichSpan(String prefix, int rich) {
        final String type = "richlevel";
        return buildLevelSpan(this.context, prefix, rich, type);
    }

    public SpannableString buildRichSpanFromString(String prefix, String rich) {
        SpannableString spanString = null;
        if(LevelUtil.isInteger(rich)) {
            int richValue = Integer.parseInt(rich);
            final String type = "richlevel";
            spanString = buildLevelSpan(this.context, prefix, richValue, type);
        } else {
            spanString = new SpannableString("");
        }
        return spanString;
    }

    public SpannableString buildPopularitySpan(int popularity) {
        String label = "人气：";
        return buildGradeSpan(label, popularity);
    }

    public SpannableString buildPopularitySpanWithLabel(String grade) {
        String label = "人气:";
        return buildGradeSpanFromString(label, grade);
    }

    public SpannableString buildWealthSpanWithLabel(String wealth) {
        String label = "财富:";
        return buildRichSpanFromString(label, wealth);
    }

    /**
     * Popularity uses the gradelevel icon family and gets only the icon placeholder, no title.
     */
    public SpannableString buildGradeSpan(String prefix, int grade) {
        final String type = "gradelevel";
        return buildLevelSpan(this.context, prefix, grade, type);
    }

    public SpannableString buildGradeSpanFromString(String prefix, String grade) {
        SpannableString spanString = null;
        if(LevelUtil.isInteger(grade)) {
            int gradeValue = Integer.parseInt(grade);
            final String type = "gradelevel";
            spanString = buildLevelSpan(this.context, prefix, gradeValue, type);
        } else {
            spanString = new SpannableString("");
        }

        return spanString;
    }

    public SpannableString buildPopularitySpanFromString(String popularity) {
        SpannableString spanString = null;
        if(LevelUtil.isInteger(popularity)) {
            int popularityValue = Integer.parseInt(popularity);
            spanString = buildPopularitySpan(popularityValue);
        } else {
            spanString = new SpannableString("");
        }

        return spanString;
    }

    /**
     * For prefix "财富：" (3 chars) and level 12 the text becomes prefix + "图" + getRankName(12),
     * 12/5 = 2 selecting "骑士", and drawable richlevel12 covers index 3 to 4. A null prefix puts
     * the placeholder at 0. At level 99 or above no icon is attached and the placeholder stays
     * visible as text.
     */
    private SpannableString buildLevelSpan(Context context,
                                           String prefix,
                                           int levelValue,
                                           String type) {
        SpannableString spanString = null;
        final String levelPrefix = "图";

        String levelName = "";
        StringBuilder sb =new StringBuilder(prefix != null ? prefix : "");
        int startIndex = prefix != null ? prefix.length() : 0;
        if("richlevel".equals(type)) {
            levelName = getRankName(levelValue);
            sb.append(levelPrefix).append(levelName);
            spanString = new SpannableString(sb.toString());
            if (levelValue < 99) {
                setLevelIcon(context, spanString, type + levelValue, startIndex, startIndex + 1);
            }
        } else {
            // One placeholder character after the prefix carries the icon
            int endPos = startIndex + 1;
            sb.append(levelPrefix);
            spanString = new SpannableString(sb.toString());
            if (levelValue < 99) {
                setLevelIcon(context, spanString, type + levelValue, startIndex, endPos);
            }
        }

        return spanString;
    }

    /**
     * Groups levels by five with integer division: 0–4 give case 0, 65–69 case 13, 70 or more the
     * default. Division truncates toward zero, so -1 to -4 also give case 0 while -5 and below
     * reach the default.
     */
    private String getRankName(int levelValue) {
        String result = "";
        int idx = levelValue / 5;
        switch (idx) {
            case 0:
                result = "平民";
                break;
            case 1:
                result = "乡绅";
                break;
            case 2:
                result = "骑士";
                break;
            case 3:
                result = "男爵";
                break;
            case 4:
                result = "子爵";
                break;
            case 5:
                result = "伯爵";
                break;
            case 6:
                result = "侯爵";
                break;
            case 7:
                result = "公爵";
                break;
            case 8:
                result = "大公";
                break;
            case 9:
                result = "大公主";
                break;
            case 10:
                result = "王子";
                break;
            case 11:
                result = "亲王";
                break;
            case 12:
                result = "国王";
                break;
            case 13:
                result = "皇帝";
                break;
            default:
                result = "神豪";
                break;
        }
        return result;
    }

    /**
     * Matches include the surrounding whitespace, so in "a 1 2 b" the match " 1 " consumes the
     * space before 2 and 2 stays plain. Each match is enlarged 1.2 times and coloured with ARGB
     * 0xFFF97157.
     */
    public SpannableString highlightNumbers(String continuousAmount) {
        SpannableString spanString = new SpannableString(continuousAmount);
        Pattern pattern = Pattern.compile("\\s+[0-9]+\\s+");
        Matcher matcher = pattern.matcher(continuousAmount);
        while (matcher.find()) {
           String matchRegex = matcher.group();
           int startIndex = matcher.start();
           int endIndex = startIndex + matchRegex.length();
            spanString.setSpan(new RelativeSizeSpan(1.2f), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(0xFFF97157), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return  spanString;
    }

    /**
     * Colours the first occurrence of firstHighlight and, if lastHighlight is non-null, the last
     * occurrence of lastHighlight; both must occur in nickName, since indexOf otherwise returns -1
     * and the span would start at -1.
     */
    public SpannableString highlightFirstAndLast(String nickName, String firstHighlight, String lastHighlight) {
        SpannableString spanString = new SpannableString(nickName);
        int idx = nickName.indexOf(firstHighlight);
        int endIdx = idx + firstHighlight.length();
        spanString.setSpan(new ForegroundColorSpan(0xFF2B2B2B), idx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (lastHighlight != null) {
            idx = nickName.lastIndexOf(lastHighlight);
            endIdx = idx + lastHighlight.length();
            spanString.setSpan(new ForegroundColorSpan(0xFF2B2B2B), idx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * getIdentifier returns 0 when no drawable carries the name, and the text then gets no icon.
     * The decoded RGB_565 bitmap is rescaled with filtering to the current icon size; the length
     * check keeps the span inside the text.
     */
    private void setLevelIcon(Context context, SpannableString spanString, String iconName, int startIndex, int endIndex) {
        int resId = context.getResources().getIdentifier(iconName,"drawable", context.getPackageName());
        if (resId != 0) {
            Bitmap sizeBitmap = null;
            Bitmap b = null;
            b = BitmapUtils.decodeResource(this.context, resId);
            sizeBitmap = Bitmap.createScaledBitmap(b, this.iconWidth, this.iconHeight, true);
            ImageSpan icon = new ImageSpan(context, sizeBitmap);
            if (spanString.length() >= endIndex) {
                spanString.setSpan(icon, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
