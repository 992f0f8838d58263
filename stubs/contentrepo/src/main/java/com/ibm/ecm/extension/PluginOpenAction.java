// Stand-in for the content-repository web client's plug-in extension base PluginOpenAction (no member is called).
package com.ibm.ecm.extension;

public abstract class PluginOpenAction {
}
