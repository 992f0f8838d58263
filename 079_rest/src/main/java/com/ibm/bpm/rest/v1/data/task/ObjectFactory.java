package com.ibm.bpm.rest.v1.data.task;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.ibm.bpm.rest.v1.data.task package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.ibm.bpm.rest.v1.data.task
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TaskTemplateClientSettings }
     * 
     */
    public TaskTemplateClientSettings createTaskTemplateClientSettings() {
        // Each create method returns a new default instance with null fields and lazily created
        // lists.
        return new TaskTemplateClientSettings();
    }

    /**
     * Create an instance of {@link TaskDetails }
     * 
     */
    public TaskDetails createTaskDetails() {
        return new TaskDetails();
    }

    /**
     * Create an instance of {@link TaskClientSettings }
     * 
     */
    public TaskClientSettings createTaskClientSettings() {
        return new TaskClientSettings();
    }

    /**
     * Create an instance of {@link TFailedOperations }
     * 
     */
    public TFailedOperations createTFailedOperations() {
        return new TFailedOperations();
    }

    /**
     * Create an instance of {@link TaskTemplate }
     * 
     */
    public TaskTemplate createTaskTemplate() {
        return new TaskTemplate();
    }

    /**
     * Create an instance of {@link TaskClaimResult }
     * 
     */
    public TaskClaimResult createTaskClaimResult() {
        return new TaskClaimResult();
    }

    /**
     * Create an instance of {@link ExternalActivityModel }
     * 
     */
    public ExternalActivityModel createExternalActivityModel() {
        return new ExternalActivityModel();
    }

    /**
     * Create an instance of {@link TaskActions }
     * 
     */
    public TaskActions createTaskActions() {
        return new TaskActions();
    }

    /**
     * Create an instance of {@link ExternalTaskData }
     * 
     */
    public ExternalTaskData createExternalTaskData() {
        return new ExternalTaskData();
    }

    /**
     * Create an instance of {@link TaskBulkOperation }
     * 
     */
    public TaskBulkOperation createTaskBulkOperation() {
        return new TaskBulkOperation();
    }

    /**
     * Create an instance of {@link ID }
     * 
     */
    public ID createID() {
        // ID has no content in the schema, so the object created here marshals as an empty
        // element.
        return new ID();
    }

    /**
     * Create an instance of {@link TTasksWithActions }
     * 
     */
    public TTasksWithActions createTTasksWithActions() {
        // TTasksWithActions and TFailedOperations bind schema types whose names start with a
        // lowercase t.
        return new TTasksWithActions();
    }

    /**
     * Create an instance of {@link TaskStartData }
     * 
     */
    public TaskStartData createTaskStartData() {
        return new TaskStartData();
    }

    /**
     * Create an instance of {@link TaskBulkOperationResponse }
     * 
     */
    public TaskBulkOperationResponse createTaskBulkOperationResponse() {
        return new TaskBulkOperationResponse();
    }

}
