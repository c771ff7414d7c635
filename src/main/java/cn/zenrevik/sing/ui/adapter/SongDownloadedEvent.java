package cn.zenrevik.sing.ui.adapter;

/**
 * Declares no fields or methods.
 */
public class SongDownloadedEvent {
}
