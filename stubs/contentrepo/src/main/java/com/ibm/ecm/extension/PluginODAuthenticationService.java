// Stand-in for the content-repository web client's plug-in extension base PluginODAuthenticationService (no member is called).
package com.ibm.ecm.extension;

public abstract class PluginODAuthenticationService {
}
