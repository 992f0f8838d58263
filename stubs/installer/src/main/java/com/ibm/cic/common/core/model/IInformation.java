// Stand-in for the installer agent's display information of an offering or feature.
package com.ibm.cic.common.core.model;

public interface IInformation {
  String getName();

  String getVersion();
}
