// Stand-in for the engine's operand of a search constraint.
package com.alvilin.data.query;

import java.io.Serializable;

public interface Expression extends Serializable {
}
