// Stand-in for the profile-creation framework's unique-name defaulter: the seed, else the seed with the lowest
// two-digit suffix, that no existing token (compared ignoring case) has taken.
package com.ibm.ws.profile.defaulters;

import com.ibm.wsspi.profile.defaulters.GenericDefaulter;

import java.util.HashSet;
import java.util.Set;

public abstract class UniqueTokenCreatorDefaulter extends GenericDefaulter {

  private String seed;
  private final Set<String> existing = new HashSet<>();

  public void setSeed(String seed) {
    this.seed = seed;
  }

  public String getTokensSeparator() {
    return ",";
  }

  public String addToken(String tokens, String separator, String token) {
    return tokens == null || tokens.isEmpty() ? token : tokens + separator + token;
  }

  public void setExistingTokens(String tokens) {
    existing.clear();
    for (String t : tokens.split(java.util.regex.Pattern.quote(getTokensSeparator()))) {
      existing.add(t.trim().toLowerCase());
    }
  }

  public boolean generateSuggestion() {
    String candidate = seed;
    for (int i = 1; existing.contains(candidate.toLowerCase()); i++) {
      if (i > 99) {
        return false;
      }
      candidate = seed + String.format("%02d", i);
    }
    sDefaultedValue = candidate;
    return true;
  }
}
