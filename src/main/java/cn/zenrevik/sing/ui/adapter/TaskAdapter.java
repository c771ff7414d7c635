/*
 * Lists tasks, each with a title, a coin reward, context text and an action button. The button's
 * label and clickability follow the task status string: "0" in progress, "1" claimable, "2"
 * claimed. A claimable button starts a claim request. The reply arrives asynchronously, so each
 * button is tagged with its position and the reply handler finds it again in the list view by that
 * tag.
 */
package cn.zenrevik.sing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.TaskBean;
import cn.zenrevik.sing.widget.KuwoListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with its argument, which may be null; getCount treats
     * null as empty.
     */
    private List<TaskBean> tasks = new ArrayList<TaskBean>();
    /**
     * The context, userId, sessionKey and listView fields are package-visible for
     * TaskClickListener and TaskResponseCallback.
     */
    Context context;
    String userId;
    String sessionKey;
    ImageLoader imageLoader;
    ListView listView;
    private LayoutInflater inflater;

    public TaskAdapter(Context context, List<TaskBean> tasks, String userId, String sessionKey,
                       KuwoListView listView) {
        this.context = context;
        this.tasks = tasks;
        inflater = LayoutInflater.from(context);
        this.userId = userId;
        this.sessionKey = sessionKey;
        this.listView = listView;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskBean mTask = tasks.get(position);
        TaskViewHolder holder;
        if (convertView == null) {
            holder = new TaskViewHolder();
            convertView =
                    inflater.inflate(R.layout.mob_task_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.task_item_title_text);
            holder.coinText = (TextView) convertView.findViewById(R.id.task_item_coin_text);
            holder.actionButton = (TextView) convertView.findViewById(R.id.task_item_action_btn);
            holder.contextText = (TextView) convertView.findViewById(R.id.task_item_context_text);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        // 按当前位置打标记，回调里据此找回按钮
        holder.actionButton.setTag("btn_task_" + position);

        // A null context becomes an empty string so a recycled row drops the previous task's text.
        if (mTask.getContext() != null) {
            holder.contextText.setText(mTask.getContext());
        } else {
            holder.contextText.setText("");
        }
        // toString is called on title and coin, so both must be non-null.
        holder.titleText.setText(mTask.getTitle().toString());
        holder.coinText.setText(mTask.getCoin().toString());
        // Status is compared as a string, ignoring case, against "0", "1" and "2".
        if (mTask.getStatus().equalsIgnoreCase("0")) {
            holder.actionButton.setBackgroundResource(R.drawable.sing_mob_run);
            holder.actionButton.setText("进行中");
            // Cleared so a recycled row that was claimable no longer sends a claim.
            holder.actionButton.setOnClickListener(null);
        } else if (mTask.getStatus().equalsIgnoreCase("1")) {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("领取");
            // The listener keeps this task and position so the reply can update the task and find
            // its button.
            holder.actionButton.setOnClickListener(new TaskClickListener(this, mTask, position));
        } else if (mTask.getStatus().equalsIgnoreCase("2")) {
            // Claimed buttons are disabled, so a listener left over from a recycled row cannot
            // fire.
            holder.actionButton.setEnabled(false);
            holder.actionButton.setText("已领取");
        }

        return convertView;
    }
}
