// Stand-in for the engine's connection in a service diagram: a link, the start link or an error handler link.
package com.alvilin.client.persistence;

public interface TWProcessConnection {
	TWProcessItemPort getToItemPort();
}
