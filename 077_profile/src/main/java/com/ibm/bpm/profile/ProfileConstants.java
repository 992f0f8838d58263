package com.ibm.bpm.profile;

/**
 * Constants shared by the profile defaulters and validators.
 */
public interface ProfileConstants {
}
