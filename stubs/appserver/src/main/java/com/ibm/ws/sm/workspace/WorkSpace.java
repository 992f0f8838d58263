// Stand-in for the application server's configuration workspace of an admin session: the documents changed in it.
package com.ibm.ws.sm.workspace;

import java.util.List;

public interface WorkSpace {

  List getModifiedList();
}
