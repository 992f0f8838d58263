/*
 * Holds the identity of one asset file (its id, name, URL and dependency id), along with ghost and
 * favorite flags and a type icon shared by every instance.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.swt.graphics.Image;

public class AssetFile {
	
    /**
     * Values are stored as given, with no checks, so any of them may be null.
     */
    public AssetFile(String fileId, String fileName, String fileURL, String fileDependencyId) {
    	this.fileId=fileId;
    	this.fileName=fileName;
    	this.fileURL=fileURL;
    	this.fileDependencyId=fileDependencyId;
    }
	
	private String fileId;
	
	private String fileName;
	
	private String fileURL;
	
	private String fileDependencyId;
	
	/**
	 * All instances share one SWT Image, created the first time it is requested.
	 * An Image holds an OS resource until it is disposed.
	 */
	private static Image imageType;
	
	private boolean ghost;
	
	private boolean favorite;

	
	public void setAssetFileName(String name){
		this.fileName=name;
	}
	
	public void setAssetFileId(String id){
		this.fileId=id;
	}
	
	public void setAssetFileURL(String url){
		this.fileURL=url;
	}
	
	public void setAssetFileDependencyId(String depId){
		this.fileDependencyId=depId;
	}
	
	public String getAssetFileName(){
		return this.fileName;
	}
	
	public String getAssetFileId(){
		return this.fileId;
	}
	
	public String getAssetFileURL(){
		return this.fileURL;
	}
	
	public String getAssetFileDependencyId(){
		return this.fileDependencyId;
	}
	
	public boolean isGhost() {
		return this.ghost;
	}

	public void setGhost(boolean ghost) {
		this.ghost = ghost;
	}


	public boolean isFavorite() {
		return this.favorite;
	}
	
	public Image getTypeImage() {
		// The icon is loaded from the plug-in's icons folder and built again if the shared one has
		// been disposed; it is never disposed here.
		if (imageType == null || imageType.isDisposed()) {
			imageType = Activator.getImageDescriptor("icons/popup/design_file_16x16.png").createImage();
		}
		return imageType;		
	}
	
	
}
