package com.ibm.bpm.panel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Util class to validate administrative user credentials (username and
 * password).
 * <p>
 * The validate methods returns a Status class from org.eclipse.core.runtime
 * package. If the user credentials are validated successfully, an OK_STATUS
 * will be returned. Otherwise, an error status will be returned in which the
 * message contains error description.
 */
public class ProfileCredentialsValidationUtils {

    public static final String COPYRIGHT =
            "(c) Copyright Sample Vendor 2011.";

    /*-------------------------------------------------------
     * fields and constants
     *-------------------------------------------------------*/
    public static final String Plugin_ID = "com.ibm.bpm.panel";
    public static final String sSPACE = " ";
    public static final String sINVALID_CHARS_REGEX =
            "[\\\\*?\"<>|/,\\^&:;=+%'#${}\\[\\]]";
    /**
     * Literal sequence, no special regex characters; matches anywhere in the value, not only at
     * the end.
     */
    public static final String sINVALID_CHAR_COMB_REGEX = "]]>"; 
    public static final String sPERIOD_CHAR_AT_BEGINNING_REGEX = "^\\."; 
    /**
     * Any whitespace character inside the value fails, even though callers trim the ends first.
     * The plain space in sSPACE is already covered by this pattern.
     */
    public static final String sINVALID_WHITESPACE = "[\\s]"; 

    // any match of one of these patterns makes a value invalid
    public static final String saINVALID_PATTERNS[] = new String[] {
            sINVALID_CHARS_REGEX, sINVALID_CHAR_COMB_REGEX,
            sPERIOD_CHAR_AT_BEGINNING_REGEX, sINVALID_WHITESPACE, sSPACE }; 

    /*-------------------------------------------------------
     * private methods
     *-------------------------------------------------------*/
    // helper method for the methods below, returns true when the value
    // matches none of the invalid patterns
    private static boolean isValid(String value) {
        boolean valid = true;
        // Patterns are compiled again on every call, so edits to saINVALID_PATTERNS take effect
        // without other changes.
        final Pattern pTempArray[] = new Pattern[saINVALID_PATTERNS.length];
        final Matcher mTempArray[] = new Matcher[saINVALID_PATTERNS.length];

        // initialize invalid pattern array
        for (int i = 0; i < saINVALID_PATTERNS.length; i++) {
            pTempArray[i] = Pattern.compile(saINVALID_PATTERNS[i]);
            mTempArray[i] = pTempArray[i].matcher(value);
        }

        for (int i = 0; i < mTempArray.length; i++) {
            // find() rather than matches(): one occurrence anywhere is enough to reject, and the
            // loop stops at the first hit.
            if (mTempArray[i].find()) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    /*-------------------------------------------------------
     * public methods
     *-------------------------------------------------------*/
    public static IStatus validateAdminUserName(String username) {
        // Checked for null and blank before trimming, so isValid never sees null or an empty
        // string.
        if (username == null || username.trim().length() < 1) {
            return new Status(IStatus.ERROR, Plugin_ID,
                    Messages.error_missingUsername);
        } else if (!isValid(username.trim())) {
            return new Status(IStatus.ERROR, Plugin_ID,
                    Messages.error_invalidUsername);
        }
        return Status.OK_STATUS;
    }

	public static IStatus validateAdminPwd(String password) {
		if (password == null || password.trim().length() < 1) {                                     
			return new Status(IStatus.ERROR, Plugin_ID, Messages.error_missingPassword);            
		} else if (!isValid(password.trim())) {                                                     
			return new Status(IStatus.ERROR, Plugin_ID, Messages.error_invalidPassword);            
		}
		return Status.OK_STATUS;
	}
	
    public static IStatus validateAdminConfirmPwd(String confirmPassword) {
        // Only presence is checked here; character rules are left to the password check and
        // equality to the match check.
        if (confirmPassword == null || confirmPassword.trim().length() < 1) {
            return new Status(IStatus.ERROR, Plugin_ID,
                    Messages.error_missingConfirmPassword);
        }
        return Status.OK_STATUS;
    }

    public static IStatus validateAdminPwdConfirmPwdMatch(String password, String confirmPassword) {
        // Both arguments must be non-null; null throws instead of returning an error status.
        // Surrounding spaces are ignored, so "abc " matches "abc".
        if (!(password.trim().equals(confirmPassword.trim()))) {
            return new Status(IStatus.ERROR, Plugin_ID,
                    Messages.error_passwordNotMatch);    
        }
        return Status.OK_STATUS;
    }
}
