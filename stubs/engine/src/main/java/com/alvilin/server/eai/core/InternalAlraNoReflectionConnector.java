// Stand-in for the engine's marker of connectors it calls by reflection.
package com.alvilin.server.eai.core;

/**
 * Marks the platform's own connectors, whose static methods the process engine calls by reflection.
 */
public interface InternalAlraNoReflectionConnector {
}
