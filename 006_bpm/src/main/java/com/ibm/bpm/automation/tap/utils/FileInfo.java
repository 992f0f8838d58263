/*
 * Holds a file name and an integer type code, with no setters.
 */
package com.ibm.bpm.automation.tap.utils;

public class FileInfo
{
	/**
	 * The codes are distinct bits, so they can be OR-ed together; all sets the low sixteen bits.
	 */
	public static final int unknown = 0;
	public static final int isFile = 1;
	public static final int isDirectory = 2;
	public static final int isLink = 4;
	public static final int all = 65535;
	private String filename;
	private int filetype;

	public FileInfo(String filename, int filetype)
	{
		this.filename = filename;
		this.filetype = filetype;
	}

	public int getFileType()
	{
		return this.filetype;
	}

	public String getFilename()
	{
		return this.filename;
	}
}
