/*
 * Handles taps in the emoji grids: the delete cell removes text before the cursor, and any cell
 * with text appends that emoji as a span to the input field. The tapped item is looked up in the
 * adapter at the controller's currentPage, so currentPage must match the visible grid.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.emoji.EmojiAdapter;
import cn.zenrevik.sing.ui.emoji.EmojiItem;
import cn.zenrevik.sing.ui.emoji.EmojiParser;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final InputController controller;

    EmojiItemClickListener(InputController inputController) {
        controller = inputController;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiItem item = (EmojiItem) controller.emojiAdapters.get(controller.currentPage).getItem(position);
        String text;
        if (item.getResId() == R.drawable.delete_facial_selector) {
            int selectionStart = controller.inputEditText.getSelectionStart();
            text = controller.inputEditText.getText().toString();
            if (selectionStart > 0) {
                // substring runs to the end of the text, so this holds only when the cursor sits
                // right after a final ']'; for example 'hi[smile]' with the cursor at 9 finds '['
                // at 2, and delete(2, 9) leaves 'hi'. With no '[' in the text, only the ']' is
                // removed.
                if ("]".equals(text.substring(selectionStart - 1))) {
                    int lastIndexOf = text.lastIndexOf("[");
                    controller.inputEditText.getText().delete(lastIndexOf >= 0 ? lastIndexOf : selectionStart - 1, selectionStart);
                    return;
                }

                controller.inputEditText.getText().delete(selectionStart - 1, selectionStart);
            }
        }

        if (!TextUtils.isEmpty(item.getText())) {
            EmojiParser parser = EmojiParser.getInstance(controller.activity);
            text = item.getText();
            SpannableString span = parser.getEmojiSpan(controller.activity, item.getResId(), text);
            if (span != null) {
                controller.inputEditText.append(span);
            }

        }
    }
}
