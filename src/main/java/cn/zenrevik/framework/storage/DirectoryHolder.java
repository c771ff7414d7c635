/*
 * Wraps one directory File so that a layout can register it under a key.
 */
package cn.zenrevik.framework.storage;

import java.io.File;

/**
 * One directory that FileUtils registers, as a root or under a root.
 */
public class DirectoryHolder {
	final File dir;

	DirectoryHolder(File dir) {
		this.dir = dir;
	}
}
