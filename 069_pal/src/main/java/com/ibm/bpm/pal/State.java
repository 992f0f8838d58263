package com.ibm.bpm.pal;

/**
 * The state of a container (the tip of a track, or a snapshot) on this server.
 */
public enum State {
    Undeployed, Playback, Stored, Deployed, Active, Inactive, Stopped, Archived
}
