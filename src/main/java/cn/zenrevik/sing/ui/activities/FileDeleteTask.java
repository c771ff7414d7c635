/*
 * Deletes one file when run, so the deletion can be handed off as a task; the boolean result of
 * delete() is ignored.
 */
package cn.zenrevik.sing.ui.activities;

import java.io.File;

class FileDeleteTask implements Runnable {
    final EntryActivity activity;
	final File file;
	
	FileDeleteTask( EntryActivity activity, File file )
	{
		super();
		this.activity = activity;
		this.file = file;
	}
	
	@Override
	public void run()
	{
		file.delete();
	}
}
