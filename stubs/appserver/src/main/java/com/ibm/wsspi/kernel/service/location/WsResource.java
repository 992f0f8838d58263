// Stand-in for the application server's location service resource: a file of the server.
package com.ibm.wsspi.kernel.service.location;

import java.io.File;

public interface WsResource {

  File asFile();
}
