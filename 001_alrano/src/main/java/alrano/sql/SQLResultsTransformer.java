package alrano.sql;

import java.util.List;

/**
 * Turns the results of statements into a value of the type the caller asked for (its name, or null).
 */
public abstract class SQLResultsTransformer<T> {
	private String returnType;

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public abstract T transform(List<SQLResult> results) throws Exception;
}
