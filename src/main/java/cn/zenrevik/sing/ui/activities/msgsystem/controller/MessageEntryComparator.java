/*
 * Orders MessageEntry objects by timestamp, newest first: timestamps 200 and 100 compare as -1,
 * which puts 200 ahead.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import cn.zenrevik.sing.bean.MessageEntry;

import java.util.Comparator;

/**
 * 内信对象根据时间戳的排序器
 */
public class MessageEntryComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        // A raw Comparator, so any argument that is not a MessageEntry fails the cast.
        return compareTimestamp((MessageEntry) obj1, (MessageEntry) obj2);
    }

    public int compareTimestamp(MessageEntry me1, MessageEntry me2) {
        //是逆序排序
        return (me1.getTimestamp() > me2.getTimestamp() ? -1 : (me1.getTimestamp() < me2.getTimestamp() ? 1 : 0));
    }
}
