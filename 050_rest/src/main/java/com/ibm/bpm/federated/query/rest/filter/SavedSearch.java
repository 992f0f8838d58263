/*
 * Models a saved task search: its name, owner, sharing flag, organization and interaction mode,
 * plus ordered lists of selected fields, sort entries and filter conditions. Sorts and conditions
 * are non-static inner classes, and the add methods create them tied to this search, filling in
 * ascending order or the EQUALS operator when none is given. The list getters and setters hand
 * over the list objects themselves, so a caller that changes a returned list changes the search.
 * The interaction mode maps to an interaction filter string, and searches compare by name.
 */
package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.Operator;
import com.ibm.bpm.federated.config.spi.SortOrder;
import com.ibm.bpm.federated.persistence.search.spi.SavedSearchObject;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Implements the raw Comparable type, so compareTo accepts any Object.
 */
public class SavedSearch implements Comparable {
	

	public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";
	private static final String CLASS_NAME = SavedSearch.class.getName();
	private final static Logger logger = Logger.getLogger(SavedSearch.CLASS_NAME);
	public static final String ES_TYPE = "savedsearch";

	public enum Parts {

		full, summary
	}

	/**
	 * Most private fields are followed by a constant holding their key name; FIELD, OPERATOR and
	 * VALUE match the keys in the Condition example below, and ORDER goes with a sort entry.
	 */
	private Organization organization;
	public static final String ORGANIZATION = "organization";


	private Long id;
	public static final String ID = "id";
	private String name;
	public static final String NAME = "name";
	/**
	 * Defaults to true, so a search built with the no-argument constructor starts out shared; the
	 * four-argument constructors overwrite it with p.
	 */
	private boolean shared = true;
	public static final String SHARED = "shared";
	private String owner;
	public static final String OWNER = "owner";

	private Long size;
	public static final String SIZE = "size";
	private String lastUpdatedBy;
	public static final String LASTUPDATEDBY = "lastUpdatedBy";
	/**
	 * These lists start empty so the add methods work on a new object; setFields, setSort and
	 * setConditions replace them with the caller's list as given.
	 */
	private List<String> fields = new ArrayList<String>();
	public static final String FIELDS = "fields";
	private List<Sort> sorts = new ArrayList<Sort>();
	public static final String SORT = "sort";
	
	public static final String ORDER = "order";
	
	private List<Condition> conditions = new ArrayList<Condition>();
	public static final String CONDITIONS = "conditions";
	
	public static final String FIELD = "field";
	
	public static final String OPERATOR = "operator";
	
	public static final String VALUE = "value";
	
	public static final String TASKORGANIZATION = "byTask";
	public static final String PROCESSORGANIZATION = "byProcess";
	
	/**
	 * Stays null until setInteraction is called, and then getInteractionFilter returns null.
	 */
	private Interaction interaction = null;
	public static final String INTERACTION = "interaction";
	
	/**
	 * Held and read back unchanged; neither source nor readTime appears in toString.
	 */
	private SavedSearchObject source = null;
	private long readTime = 0;

	public SavedSearch() {

	}

	/**
	 * The organization is given by enum constant name, so org must be exactly byTask or byProcess;
	 * Enum.valueOf throws IllegalArgumentException for other text and NullPointerException for
	 * null.
	 */
	public SavedSearch(String org, String n, String o, boolean p) {
		setOrganization(org);
		this.name = n;
		this.owner = o;
		this.shared = p;
	}

	public SavedSearch(Organization org, String n, String o, boolean p) {
		setOrganization(org);
		this.name = n;
		this.owner = o;
		this.shared = p;
	}
	
	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String o) {
		this.owner = o;
	}

	/**
	 * Null-safe equality with the owner: a null u matches only a null owner, and otherwise u must
	 * equal the owner string, so isOwner("bob") is true only when owner is "bob".
	 */
	public boolean isOwner(String u) {
		
		if (u == null) {
			if(owner == null)
				return true;
			else
				return false;
		} else if (u.equals(owner)) {
			return true;
		} else
			return false;
	}


	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public String getName() {
		return name;
	}

	/**
	 * Uses the same valueOf rule as the String constructor; TASKORGANIZATION and
	 * PROCESSORGANIZATION hold exactly the two accepted names.
	 */
	public void setOrganization(String o) {
		this.organization = Organization.valueOf(o);
	}

	public void setOrganization(Organization o) {
		this.organization = o;
	}

	/**
	 * Returns the constant's name, the same text setOrganization(String) accepts, so the value
	 * round-trips.
	 */
	public String getOrganization() {
		return organization.name();
	}

	public boolean isShared() {
		return shared;
	}

	public void setShared(boolean p) {
		this.shared = p;
	}

	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getFields() {
		return fields;
	}

	
	public void addField(String field) {
		this.fields.add(field);
	}

	public void setFields(List<String> fields) {
		this.fields = fields;
	}

	
	/**
	 * Like the SortOrder overload, this one falls back to ASC when the lookup yields null.
	 */
	public void addSort(String field, String order) {
		SortOrder sortOrder = SortOrder.getByValue(order);		
		if (sortOrder == null) {
			sortOrder = SortOrder.ASC;
		}
		Sort s = new Sort(field, sortOrder);
		// Entries keep the order in which they were added, and getSortFieldNames lists them in
		// that order.
		this.sorts.add(s);
	}
	
	/**
	 * Both addSort overloads store a non-null order, unlike the Sort constructor and setOrder.
	 */
	public void addSort(String field, SortOrder order) {
		if (order == null) {
			order = SortOrder.ASC;
		}
		Sort s = new Sort(field, order);
		this.sorts.add(s);
	}


	public List<Sort> getSort() {
		return sorts;
	}

	public void setSort(List<Sort> sort) {
		this.sorts = sort;
	}

	public List<Condition> getConditions() {
		return conditions;
	}

	/**
	 * The lookup result is not checked here; a null from Operator.getByValue is replaced with
	 * EQUALS by the Condition constructor, so both overloads end with a non-null operator, and
	 * this one stores the value as text.
	 */
	public void addCondtions(String field, FieldType fieldType,
			String operation, String value) {
		
		Operator operator = Operator.getByValue(operation);

		Condition c = new Condition(field, fieldType, operator, value);
		this.conditions.add(c);
	}
	
	/**
	 * Accepts any value object, whereas the String overload always stores text.
	 */
	public void addCondtions(String field, FieldType fieldType,
			Operator operation, Object value) {
		if (operation == null) {
			operation = Operator.EQUALS;
		}
		Condition c = new Condition(field, fieldType, operation, value);
		this.conditions.add(c);
	}
	

	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}

	/**
	 * Being a non-static inner class, a Condition needs an enclosing SavedSearch; outside this
	 * class it is created as search.new Condition(...).
	 */
	public class Condition {
		/*
		 * Condition{ "field":"name", "operator":"equal", "value":"value"
		 * }{"field":"status", "operator":"inlist", "value":"[value1, value2]"}
		 */
		private String field;
		private FieldType fieldType;
		private Operator operation;
		private Object value;

		/**
		 * @return the field
		 */
		public String getField() {
			return field;
		}

		/**
		 * @param field
		 *            the field to set
		 */
		public void setField(String field) {
			this.field = field;
		}



		/**
		 * @return the fieldType
		 */
		public FieldType getFieldType() {
			return fieldType;
		}

		/**
		 * @param fieldType the fieldType to set
		 */
		public void setFieldType(FieldType fieldType) {
			this.fieldType = fieldType;
		}

		/**
		 * @return the operation
		 */
		public Operator getOperation() {
			return operation;
		}

		/**
		 * @param operation
		 *            the operation to set
		 */
		public void setOperation(Operator operation) {
			this.operation = operation;
		}

		/**
		 * @return the value
		 */
		public Object getValue() {
			return value;
		}

		/**
		 * @param value
		 *            the value to set
		 */
		public void setValue(Object value) {
			this.value = value; 
		}

		public Condition(String field, FieldType fieldType, Operator operation,
				Object value) {
			this.field = field;			
			// fieldType becomes FIELDTYPE_ALL only when both field and fieldType are null: (null,
			// null) gives FIELDTYPE_ALL, while ("name", null) keeps a null fieldType.
			if (field == null && fieldType == null){
				fieldType = FieldType.FIELDTYPE_ALL;
			}		
			this.fieldType = fieldType;
			// A missing operator defaults to EQUALS at construction; setOperation can still assign
			// null later.
			if (operation == null) {
				operation = Operator.EQUALS;
			}
			
			this.operation = operation;
			this.value = value;
		}

		@Override
		public String toString() {
			return "Condition [field=" + field + " fieldType=" + fieldType.getType() + ", operation=" + operation.getSearchValue()
					+ ", value=" + value + "]";
		}
	}

	/**
	 * Inner class; order may be null when set through setOrder or the constructor.
	 */
	public class Sort {
		private String field;
		private SortOrder order;

		/**
		 * @return the field
		 */
		public String getField() {
			return field;
		}

		/**
		 * @param field
		 *            the field to set
		 */
		public void setField(String field) {
			this.field = field;
		}

		/**
		 * @return the order
		 */
		public SortOrder getOrder() {
			return order;
		}

		/**
		 * @param order
		 *            the order to set
		 */
		public void setOrder(SortOrder order) {
			this.order = order;
		}

		public Sort(String field, SortOrder order) {
			this.field = field;
			this.order = order;
		}

		@Override
		public String toString() {
			// Prints the order's search value, while getSortFieldNames uses its query value.
			return "Sort [field=" + field + ", order=" + order.getSearchValue() + "]";
		}
	}


	public void setName(String n) {
		this.name = n;
	}

	/**
	 * Convert the fields to a list of Strings
	 * 
	 * @return the selected field names
	 */
	public List<String> getSelectedFieldNames() {
		// No conversion happens: this is the same list object that getFields returns.
		return this.fields;
	}

	/**
	 * Append the sort fields to e comma delimited list
	 * 
	 * @return the sort fields with their order, or null if there are none
	 */
	public String getSortFieldNames() {
		// A null or empty sort list gives null, not an empty string.
		if (sorts == null || sorts.size() <= 0) {
			return null;
		} else {
			StringBuilder outData = new StringBuilder();
			boolean isFirst = true;
			for (Sort s : this.sorts) {
				if (!isFirst) {
					outData.append(",");
				}
				isFirst = false;
				// Each entry is the field, a space, then the order's query value, joined by bare
				// commas; sorts on name and priority give "name Q1,priority Q2", where Q1 and Q2
				// are those query values.
				outData.append(s.field).append(" ")
						.append(s.order.getQueryValue());
			}
			return outData.toString();
		}
	}

	public SavedSearchObject getSource() {
		return this.source;
	}

	public void setSource(SavedSearchObject source) {
		this.source = source;
	}
	
	public static enum Organization {
		byTask, byProcess
	};
	
	public static enum Interaction {
		claimed, // "Work on my claimed tasks"
		available, // Assess available tasks",
		claimed_and_available, // Assess and work on tasks",,
		completed, //  Check on individual's task"
		all // "Browse all tasks"
	};
	
	public void setInteraction(Interaction i){
		this.interaction = i;
	}
	
	/**
	 * Enum.valueOf needs the exact constant name, such as claimed_and_available, and throws
	 * IllegalArgumentException for any other text.
	 */
	public void setInteraction(String i){
		
		this.interaction = Interaction.valueOf(i);
	}
	
	/**
	 * Maps claimed to WORK_ON, available to ASSESS_AVAILABLE, claimed_and_available to
	 * ASSESS_AND_WORK_ON, completed to CHECK_COMPLETED and all to BROWSE_ALL; these are the
	 * matching SearchConstants filter strings.
	 */
	public String getInteractionFilter(){
		if (interaction == null){ 
			return null;
			}
		
		switch (interaction) {
		case claimed:
			return "WORK_ON";		
		case available:
			return "ASSESS_AVAILABLE";		
		case claimed_and_available:
			return "ASSESS_AND_WORK_ON";		
		case completed:
			return "CHECK_COMPLETED";		
		case all:
			return "BROWSE_ALL";
		// Each of the five constants has its own case, so the default applies only to a constant
		// without one.
		default:
			return "BROWSE_ALL";
		}
	}

    /**
     * Static form for callers that hold only an Interaction; it repeats the instance method's
     * switch, so a change to one mapping must be made in both.
     */
    public static String getInteractionFilter(Interaction i) {
        
        if (i == null) { 
            return null;
        }
        
        switch (i) {
        case claimed:
            return "WORK_ON";       
        case available:
            return "ASSESS_AVAILABLE";      
        case claimed_and_available:
            return "ASSESS_AND_WORK_ON";        
        case completed:
            return "CHECK_COMPLETED";       
        case all:
            return "BROWSE_ALL";
        default:
            return "BROWSE_ALL";
        }
    }
	
	public Interaction getInteraction(){
		return this.interaction;
	}

	/**
	 * Orders searches by name with String.compareTo, which is case-sensitive, so "Zeta" sorts
	 * before "alpha"; any non-SavedSearch argument compares as equal and gives 0.
	 */
	@Override
	public int compareTo(Object obj) {
		if (obj instanceof SavedSearch) {
			SavedSearch other = (SavedSearch) obj;
			return this.name.compareTo(other.getName());
		} else {
			return 0;
		}

	}

	@Override
	public String toString() {
		// The lists print through their own toString, which in turn calls Sort.toString and
		// Condition.toString for each entry.
		return "SavedSearch [name=" + name + ", owner=" + owner + ", shared="
				+ shared + ", id=" + id + " size=" + size + " interaction="
				+ interaction + " organization=" + organization + ", lastUpdatedBy="
				+ lastUpdatedBy + ", fields=" + fields + ", sort=" + sorts
				+ ", conditions=" + conditions  + "]";
	}

}
