/*
 * Classifies an OS name string as Windows or Unix by substring checks; the shared instance uses
 * the os.name property read at class load.
 */
package com.ibm.bpm.test.toolkit;

public class OperatingSystem {

	private final static OperatingSystem instance = new OperatingSystem();
	
	public static OperatingSystem instance() { return instance; }
	
	private String os;
	
	public OperatingSystem()
	{
		this(System.getProperty("os.name"));
	}
	
	public OperatingSystem( String value )
	{
		this.os = value;
	}
	
	public boolean isUnix()
	{
		// Matches names containing "nix" in any case, or exactly "Linux".
		return os.toLowerCase().contains("nix") || os.equals("Linux");
	}
	
	public boolean isWindows()
	{
		return os.toLowerCase().contains("win");
	}
	
	@Override
	public String toString()
	{
		return os;
	}
}
