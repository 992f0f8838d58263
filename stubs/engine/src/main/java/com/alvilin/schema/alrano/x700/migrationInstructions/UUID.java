// Stand-in for the engine's schema type of a UUID in migration instructions; the REST layer only names the class.
package com.alvilin.schema.alrano.x700.migrationInstructions;

public class UUID {
}
