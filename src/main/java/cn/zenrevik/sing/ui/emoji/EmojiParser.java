package cn.zenrevik.sing.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.zenrevik.sing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set: text tokens such as "[微笑]" with drawables emoji_1, emoji_2 ... (an emoji whose
 * drawable is missing is left out). parse shows the known tokens of a text as their images;
 * emojiLists holds the picker pages, each ending with the delete key.
 */
public class EmojiParser {

	private static final String[] NAMES = { "微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴",
			"睡", "大哭", "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐" };
	private static final int PAGE_SIZE = 20;
	private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static EmojiParser instance;

	private final Context context;
	private final Map<String, Integer> emojis = new HashMap<String, Integer>();
	public final List<List<EmojiItem>> emojiLists = new ArrayList<List<EmojiItem>>();

	public static synchronized EmojiParser getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiParser(context.getApplicationContext());
		}
		return instance;
	}

	private EmojiParser(Context context) {
		this.context = context;
		List<EmojiItem> page = null;
		for (int i = 0; i < NAMES.length; i++) {
			int resId = context.getResources().getIdentifier("emoji_" + (i + 1), "drawable",
					context.getPackageName());
			if (resId == 0) {
				continue;
			}
			String text = "[" + NAMES[i] + "]";
			emojis.put(text, resId);
			if (page == null || page.size() == PAGE_SIZE) {
				page = new ArrayList<EmojiItem>();
				emojiLists.add(page);
			}
			page.add(item(resId, text));
		}
		// Short pages are padded with blank cells so the delete key always takes the last cell.
		for (List<EmojiItem> p : emojiLists) {
			while (p.size() < PAGE_SIZE) {
				p.add(item(0, ""));
			}
			p.add(item(R.drawable.delete_facial_selector, ""));
		}
	}

	private static EmojiItem item(int resId, String text) {
		EmojiItem item = new EmojiItem();
		item.setResId(resId);
		item.setText(text);
		return item;
	}

	/** The text with each known emoji token shown as its image; null gives an empty text. */
	public SpannableString parse(String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher matcher = TOKEN.matcher(spannable);
		while (matcher.find()) {
			Integer resId = emojis.get(matcher.group());
			if (resId != null) {
				spannable.setSpan(imageSpan(context, resId), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** The token text shown as the emoji image. */
	public SpannableString getEmojiSpan(Context context, int resId, String text) {
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(imageSpan(context, resId), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private static ImageSpan imageSpan(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}

	/** Drops the shared instance; the next getInstance builds it again. */
	public void release() {
		synchronized (EmojiParser.class) {
			instance = null;
		}
	}
}
