/*
 * Drives the chat input bar: the text field, the send button, the emoji toggle and a paged emoji
 * panel. The constructor fills the pager from the emoji parser's page lists, wraps the grid pages
 * with a blank page at each end, and adds one dot indicator per pager page.
 * EmojiPageChangeListener and EmojiItemClickListener share this object's package-level fields
 * (pager, indicators, currentPage, emojiAdapters, inputEditText) to track the visible page and
 * edit the text. The toggle swaps between the emoji panel and the soft keyboard, and send clicks
 * are forwarded to an OnSendBtnClickListener.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.emoji.EmojiAdapter;
import cn.zenrevik.sing.ui.emoji.EmojiItem;
import cn.zenrevik.sing.ui.emoji.EmojiParser;
import cn.zenrevik.sing.ui.emoji.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InputController implements View.OnClickListener {
    Activity activity;
    private ImageView emojiToggleButton;
    private Button sendButton;
    EditText inputEditText;

    private List<List<EmojiItem>> emojiPages;
    ViewPager pager;
    private ArrayList<View> pageViews;

    private LinearLayout indicatorLayout;
    ArrayList<ImageView> indicators;
    /**
     * Index into emojiAdapters of the visible grid, which is one less than the pager position
     * because of the leading blank page.
     */
    int currentPage = 0;
    List<EmojiAdapter> emojiAdapters;

    private View emojiPanel;

    private OnSendBtnClickListener sendBtnClickListener;

    /**
     * Created during field initialisation, before the constructor body runs, so initPages can
     * attach it to every grid.
     */
    AdapterView.OnItemClickListener emojiItemClickListener = new EmojiItemClickListener(this);

    public InputController(Activity activityContext) {
        activity = activityContext;

        // 获取表情数据
        EmojiParser parser = EmojiParser.getInstance(activityContext);
        emojiPages = parser.emojiLists;

        // Order matters: initViews finds indicatorLayout and pager, initPages must build pageViews
        // before initIndicators sizes the dots from it, and initViewPager then hands those pages
        // to the pager.
        initViews();
        initPages();
        initIndicators();
        initViewPager();
    }

    public void setOnSendBtnClickListener(OnSendBtnClickListener listener) {
        sendBtnClickListener = listener;
    }

    public void initViews() {

        sendButton = (Button) activity.findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);

        inputEditText = (EditText) activity.findViewById(R.id.input_chat);
        pager = (ViewPager) activity.findViewById(R.id.emoji_viewpager);
        indicatorLayout = (LinearLayout) activity.findViewById(R.id.emoji_indicator);
        inputEditText.setOnClickListener(this);
        // Every text change runs InputLengthWatcher, which only warns past the length limit and
        // does not shorten the text.
        inputEditText.addTextChangedListener(new InputLengthWatcher(this));

        emojiToggleButton = (ImageView) activity.findViewById(R.id.emoji_toggle_btn);
        emojiToggleButton.setOnClickListener(this);

        emojiPanel = activity.findViewById(R.id.layout_emoji);

    }

    /**
     * 回收资源的方法
     */
    public void recycle() {
        // Calls release on the same EmojiParser instance the constructor read its pages from.
        EmojiParser.getInstance(activity).release();
    }

    /**
     * 初始化每页表情
     */
    private void initPages() {
        // Pages are laid out as [blank, grid 0 .. grid n-1, blank]; with 3 emoji pages this gives
        // 5 pager pages, and emojiAdapters index i sits at pager position i + 1.
        pageViews = new ArrayList<View>();
        View nullView1 = new View(activity);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);

        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojiPages.size(); i++) {
            GridView view = new GridView(activity);
            EmojiAdapter adapter = new EmojiAdapter(activity, emojiPages.get(i));
            view.setAdapter(adapter);
            emojiAdapters.add(adapter);
            view.setOnItemClickListener(emojiItemClickListener);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pageViews.add(view);
        }

        View nullView2 = new View(activity);
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * 初始化标识
     */
    private void initIndicators() {
        indicators = new ArrayList<ImageView>();
        // One dot per pager page, blanks included, so the indicator index equals the pager
        // position; both end dots are hidden, and dot 1 starts active to match the initial page.
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.web_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.width = 8;
            params.height = 8;
            indicatorLayout.addView(imageView, params);
            if (i == 0 || i == pageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.web_point_active);
            }
            indicators.add(imageView);
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private void initViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(adapter);
        // Starts on the first grid page, past the leading blank, with currentPage 0 to match.
        pager.setCurrentItem(1);
        currentPage = 0;
        pager.setOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    /**
     * Highlights the dot at position and resets the others; index 0 is skipped because it belongs
     * to the hidden leading blank.
     */
    void updateIndicator(int position) {
        for (int index = 1; index < indicators.size(); index++) {
            if (position == index) {
                indicators.get(index).setBackgroundResource(R.drawable.web_point_active);
            } else {
                indicators.get(index).setBackgroundResource(R.drawable.web_point);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_chat:
                // Tapping the text field only closes an open emoji panel.
                hideEmojiPanel();
                break;

            case R.id.emoji_toggle_btn:
                // hideEmojiPanel returns true only if the panel was open, so the toggle either
                // closes it and raises the keyboard, or opens it and hides the keyboard.
                if (hideEmojiPanel()) {
                    showKeyboard();
                } else {
                    showEmojiPanel();
                    hideKeyboard();
                }
                break;
            case R.id.send_btn:
                if (sendBtnClickListener != null) {
                    sendBtnClickListener.onSendClick(v);
                }
                break;
        }
    }

    public String getInputText() {
        // Returns the trimmed text, or an empty string when the field was not found.
        if (inputEditText != null) {
            return inputEditText.getText().toString().trim();
        }
        return "";
    }

    public void setInputText(String text) {
        if (inputEditText != null) {
            inputEditText.setText(text);
        }
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void clearHint() {
        inputEditText.setHint("");
    }

    public void hideKeyboard() {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                inputEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // The field is made focusable and given focus before showSoftInput, so the keyboard opens
        // on a focused view.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, 0);
        emojiToggleButton.setBackgroundResource(R.drawable.input_bar_smiley);
    }

    public boolean hideEmojiPanel() {
        boolean hideFinish = false;
        if (emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
            emojiToggleButton.setBackgroundResource(R.drawable.input_bar_smiley);
            hideFinish = true;
        } else {
            hideFinish = false;
        }
        return hideFinish;
    }

    public void showEmojiPanel() {
        emojiPanel.setVisibility(View.VISIBLE);
        emojiToggleButton.setBackgroundResource(R.drawable.input_bar_keyboard);

    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public interface OnSendBtnClickListener {
        void onSendClick(View sendBtn);
    }
}
