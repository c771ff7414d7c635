/*
 * Handles a click on one focus item of a FocusAdapter, identified by a position captured at
 * construction. onClick reads that item's link, splits it into a key and a value, and routes by
 * key. play starts song playback, url opens GameDetailActivity, board opens a board, inform opens
 * InformActivity and pay opens PayActivity. The adapter's songsets list and context are read at
 * click time, not at construction.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.bean.SongsetFocus;
import cn.zenrevik.sing.ui.activities.GameDetailActivity;
import cn.zenrevik.sing.ui.activities.Inform.InformActivity;
import cn.zenrevik.sing.ui.activities.pay.PayActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class FocusItemClickListener implements View.OnClickListener {
    FocusItemClickListener(FocusAdapter this$, int position) {
        adapter = this$;
        this.position = position;
    }

    final FocusAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        // The list may have shrunk or been cleared since this listener was created, so a stale
        // position is ignored instead of throwing.
        if (adapter.songsets == null || adapter.songsets.size() == 0 || position >= adapter.songsets.size()) {
            return;
        }

        SongsetFocus item = adapter.songsets.get(position);
        if (item.getLink() != null && item.getLink().length() > 0) {
            // Only the first two &-separated parts are used, and each keeps the text after its
            // first =. Example: a=board&b=12 gives key board and value 12. A part without = has
            // indexOf -1, so substring(0) keeps the whole part.
            String[] key_value = item.getLink().split("&");
            if (key_value != null && key_value.length >= 2) {
                int index = 0;
                String key = key_value[index].substring(key_value[index]
                        .indexOf("=") + 1);
                String value = key_value[index + 1].substring(key_value[index + 1]
                        .indexOf("=") + 1);

                // Keys other than the five handled here fall through every branch, and the click
                // does nothing.
                if ("play".equals(key)) {
                    // Plays a one-song array starting at index 0, tagged with the source
                    // sq-hotpic.
                    ActivityNavigator.playSongs(adapter.context,
                            new String[]{value}, 0, "sq-hotpic");
                } else if ("url".equals(key)) {
                    Intent intent = new Intent(adapter.context,
                            GameDetailActivity.class);
                    intent.putExtra("url", value);
                    intent.putExtra("title", item.getText());
                    intent.putExtra("imageurl", item.getAttach());
                    // needClose is added for every non-empty value except those containing
                    // MatchDetail.
                    if (!TextUtils.isEmpty(value)
                            && !value.contains("MatchDetail")) {
                        intent.putExtra("needClose", true);
                    }
                    if (adapter.context != null)
                        adapter.context.startActivity(intent);
                } else if ("board".equals(key)) {
                    ActivityNavigator.openBoard(adapter.context,
                            item.getText(), value);
                } else if ("inform".equals(key)) {

                    // InformActivity receives the item text as its title and the link value as its
                    // content.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", item.getText());
                    bundle.putString("content", value);

                    ActivityNavigator.launchActivity(adapter.context, InformActivity.class,
                            bundle);
                } else if ("pay".equals(key)) {
                    adapter.context.startActivity(new Intent(adapter.context, PayActivity.class));
                }
            }
        }
    }
}
