/*
 * Base for message adapters whose subclasses must also empty their data through clearMessages.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.BaseAdapter;

public abstract class MessageBaseAdapter extends BaseAdapter {
    public abstract void clearMessages();
}
