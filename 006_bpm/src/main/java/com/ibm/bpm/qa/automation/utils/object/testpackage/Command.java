/*
 * Holds one command of a test package: its CommandType and raw text. getCommand can rewrite
 * Windows script names for other hosts, and getFileName gives the first token without its
 * extension.
 */
package com.ibm.bpm.qa.automation.utils.object.testpackage;

public class Command {
	
	@Override
	public String toString() {
		return "Command [type=" + type + ", command=" + command + "]";
	}
	
	/**
	 * type
	 */
	private CommandType type = null;
	
	/**
	 * command
	 */
	private String command = null;

	
	public String getCommand(boolean windows,boolean transfer){
		//replace windows script extensions with .sh when not running on windows
		if (!windows && transfer && command != null ){
		
			// Plain substring replacement, then backslashes to slashes, e.g. "bin\\setup.bat -v"
			// becomes "bin/setup.sh -v". Otherwise the text, even null, comes back unchanged.
			return command.replace(".cmd", ".sh").replace(".bat", ".sh").replace(".CMD", ".sh").replace(".BAT", ".sh").replace("\\","/");
		}
		else
			return command;
	}
	

	public Command(CommandType type, String command){
		this.type = type;
		this.command = command;
	}
	
	public CommandType getType() {
		return type;
	}

	
	
	
	/**
	 * get file name from command
	 * @return
	 */
	public String getFileName(){
		if ( command != null){
			// The first space-separated token, e.g. "run.cmd arg" gives "run"; the > 0 test keeps
			// a leading-dot name such as ".profile" whole.
			String result =command.split(" ")[0].trim();
			if ( result.lastIndexOf(".") > 0)
				return result.substring(0, result.lastIndexOf("."));
			else
				return result;
		}
		return null;
		
	}

}
