// Stand-in for the engine's element of a service diagram that a connection may start from: its start point or an item.
package com.alvilin.client.persistence;

public interface TWProcessDiagramElement {
}
