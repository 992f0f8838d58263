// Stand-in for the engine's search constraint over saved-search results.
package com.alvilin.data.query;

import java.io.Serializable;

public interface Constraint extends Serializable {
}
