/*
 * Defines the string keys under which command parameters are passed. They cover containers,
 * toolkits, servers, input and output files, tracks, process applications, snapshots, overwrite
 * and instance status. As interface fields, every entry is implicitly public, static and final.
 * Each value is its constant's name with the first letter lowercased; for example,
 * ContainerTrackAcronym maps to "containerTrackAcronym".
 */
package com.ibm.bpm.pal.commands.impl;

/**
 * &lt;b&gt;This interface is not part of the public API&lt;/b&gt;
 * <p>
 * Parameter constants for command parameters.
 * 
 */
public interface ParameterConstants {

    public static final String ContainerName = "containerName";
    public static final String ContainerAcronym = "containerAcronym";
    public static final String ContainerDescription = "containerDescription";
    public static final String ContainerTrackName = "containerTrackName";
    public static final String ContainerTrackDescription = "containerTrackDescription";
    public static final String ContainerTrackAcronym = "containerTrackAcronym";
    public static final String ContainerSnapshotName = "containerSnapshotName";
    public static final String ContainerSnapshotAcronym = "containerSnapshotAcronym";
    public static final String ContainerSnapshotDescription = "containerSnapshotDescription";
    public static final String NewContainerAcronym = "newContainerAcronym";
    
    public static final String ToolkitName = "toolkitName";
    public static final String ToolkitAcronym = "toolkitAcronym";
    public static final String ToolkitTrackAcronym = "toolkitTrackAcronym";
    public static final String ToolkitSnapshotAcronym = "toolkitSnapshotAcronym";
    
    public static final String ServerName = "serverName";
    public static final String EnvironmentType = "environmentType";
    /**
     * The key string matches the constant name letter for letter. Code that reads this parameter
     * should use the constant rather than retyping the key, or the lookup will not match.
     */
    public static final String ServerDescrition = "serverDescrition";
    
    public static final String InputFile = "inputFile";
    public static final String OutputFile = "outputFile";
    
    public static final String IsTracksEnabled = "isTracksEnabled";

    public static final String ProcessAppAcronym = "processAppAcronym";
    
    public static final String SourceSnapshotName = "sourceSnapshotName";
    public static final String TargetSnapshotName = "targetSnapshotName";
    
    public static final String Overwrite = "overwrite";

    public static final String InstanceStatus = "instanceStatus";
}
