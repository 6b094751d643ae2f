/*
 * Holds a File and a Boolean hidden flag, both set only by the constructor; toString prints the
 * file's absolute path followed by the flag.
 */
package com.syvetor.mediaxplorer.adapter;

import java.io.File;

public class FileInfo {
	private File file;
	private Boolean hidden;
	public File getFile() {
		return file;
	}
	public Boolean getHidden() {
		return hidden;
	}
	public FileInfo(File file,Boolean hidden) {
		super();
		this.file = file;
		this.hidden = hidden;
	}
	@Override
	public String toString() {
		return "file:" + file.getAbsolutePath() + " isHidden=" + hidden;
	}
	

}
