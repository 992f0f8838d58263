package com.ibm.bpm.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProfileCredentialsValidationUtilsTest {

  @Test
  public void adminCredentialsAreChecked() {
    assertTrue(ProfileCredentialsValidationUtils.validateAdminUserName(" admin ").isOK());
    for (String bad : new String[] {".x", "a]]>b", "a;b", "a b", "a$b"}) {
      assertEquals(bad, Messages.error_invalidUsername, ProfileCredentialsValidationUtils.validateAdminUserName(bad).getMessage());
    }
    assertEquals(Messages.error_missingUsername, ProfileCredentialsValidationUtils.validateAdminUserName(" ").getMessage());
    assertEquals(Messages.error_invalidPassword, ProfileCredentialsValidationUtils.validateAdminPwd("pass word").getMessage());
    assertEquals(Messages.error_missingConfirmPassword, ProfileCredentialsValidationUtils.validateAdminConfirmPwd("").getMessage());
    assertTrue(ProfileCredentialsValidationUtils.validateAdminPwdConfirmPwdMatch("abc ", "abc").isOK());
    assertEquals(Messages.error_passwordNotMatch, ProfileCredentialsValidationUtils.validateAdminPwdConfirmPwdMatch("abc", "abd").getMessage());
  }
}
