package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class NlsHelperTest {

  @Test
  public void messagesComeFromTheBundlesWithTheirArgumentsAndMissingKeysAreMarked() {
    assertEquals("CWMFS3204W: No task data was found for _TKI:1.", NlsHelper.getLocalizedMessage("CWMFS3204W", "_TKI:1"));
    assertEquals("CWMFS3108I: 2 change log entries were listed.", NlsHelper.getNoneLocalizedMessage("CWMFS3108I", 2));
    assertEquals("CWMFS3112I: The consumer column CONSUMER_1 was reset completely.",
        NlsHelper.getLocalizedString("CWMFS3112I", Locale.GERMAN, "CONSUMER_1"));
    assertEquals("!CWMFS9999E!", NlsHelper.getLocalizedMessage("CWMFS9999E"));
  }
}
