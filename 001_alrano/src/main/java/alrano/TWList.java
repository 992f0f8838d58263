package alrano;

/**
 * A list of business objects or simple values, typed by its element type name.
 */
public interface TWList extends TWObject {
	int getArraySize();

	Object getArrayData(int index);

	void addArrayData(Object value);

	void addArrayData(int index, Object value);

	boolean isEmptyArray();
}
