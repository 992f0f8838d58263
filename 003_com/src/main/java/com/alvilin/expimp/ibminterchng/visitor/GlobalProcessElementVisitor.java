package com.alvilin.expimp.ibminterchng.visitor;

import com.ibm.bpmn.model.bpmn20.TBaseElement;
import com.ibm.bpmn.model.bpmn20.TDataInput;
import com.ibm.bpmn.model.bpmn20.TDataOutput;
import com.ibm.bpmn.model.bpmn20.TDefinitions;
import com.ibm.bpmn.model.bpmn20.TGlobalBusinessRuleTask;
import com.ibm.bpmn.model.bpmn20.TGlobalTask;
import com.ibm.bpmn.model.bpmn20.TGlobalUserTask;
import com.ibm.bpmn.model.bpmn20.TInputOutputSpecification;
import com.ibm.bpmn.model.bpmn20.TInterface;
import com.ibm.bpmn.model.bpmn20.TMessage;
import com.ibm.bpmn.model.bpmn20.TOperation;
import com.ibm.scaservice.SCAServiceUtil;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessConnection;
import com.alvilin.client.persistence.TWProcessDiagramElement;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.TWProcessGlobalExceptionHandler;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessItemErrorHandler;
import com.alvilin.client.persistence.TWProcessLink;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.TWProcessStartPoint;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.ReferenceHelper;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.component.coach.persistence.CoachButton;
import com.alvilin.component.coach.persistence.CoachResource;
import com.alvilin.component.common.EndState;
import com.alvilin.component.twscript.persistence.Script;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.xml.schema.mapping.SchemaField;
import com.alvilin.core.xml.schema.mapping.SchemaProperty;
import com.alvilin.core.xml.schema.mapping.SchemaType;
import com.alvilin.core.xml.schema.mapping.SchemaTypeSystem;
import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWOperationParameterData;
import com.alvilin.expimp.ibminterchng.util.BPMN2Util;
import com.alvilin.expimp.ibminterchng.util.CoachGenerator;
import com.alvilin.expimp.ibminterchng.util.Constants;
import com.alvilin.expimp.ibminterchng.util.DocumentationTranslator;
import com.alvilin.expimp.ibminterchng.util.ImportSession;
import com.alvilin.expimp.ibminterchng.util.Messages;
import com.alvilin.expimp.ibminterchng.util.NameGenerator;
import com.alvilin.expimp.ibminterchng.util.VocabularyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GlobalProcessElementVisitor extends RootElementVisitor {
    private static Logger logger = Logger.getLogger(Constants.LOGGER_NAME);
    public static String COACH_DESIGNER_LAYOUT_NAME = "CoachDesigner"; //$NON-NLS-1$
    public static int MAXLEN_PARAMETER_NAME = 64;

    /**
     * Used to keep track of WSDL message parts.
     */
    private static class PartEntry {
        private Message message;
        private Part part;

        public Message getMessage() {
            return this.message;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        public Part getPart() {
            return this.part;
        }

        public void setPart(Part part) {
            this.part = part;
        }

        @Override
        public int hashCode() {
            // Hashes the message QName plus twice the part name's hash, using the same two keys
            // equals compares, so entries from different lists that name the same message and part
            // are treated as equal. Both message and part must be set first, or this throws a
            // NullPointerException.
            return this.message.getQName().hashCode() + (this.part.getName().hashCode() * 2);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj.getClass() != getClass()) {
                return false;
            }
            PartEntry e = (PartEntry) obj;
            // Two entries are equal when the message QNames match and the part names match. The
            // Part objects need not be the same instance, which lets header parts found through
            // Definition.getMessage be removed from the body part lists.
            return e.message.getQName().equals(this.message.getQName()) && e.part.getName().equals(this.part.getName());
        }

        @Override
        public String toString() {
            return "PartEntry[" + this.message.getQName() + ", " + this.part.getName() + "]";
        }
    }

    public GlobalProcessElementVisitor(ImportSession session) {
        this.ivSession = session;
    }

    /**
     * Chooses the service type: user tasks become human services and business rule tasks become
     * rule services. Any other task becomes an SCA service only when the session options enable
     * AIS generation, and otherwise an integration service.
     */
    public void visitContainer(TGlobalTask globalTask) throws AlraNoException {
        //if the caller doesn't want AIS, just use the old INTEGRATION
        boolean createAIS = false;
        TWProcess.ServiceType serviceType = null;
        String messageKey = null;
        if (globalTask instanceof TGlobalUserTask) {
            serviceType = TWProcess.ServiceType.HUMAN;
            messageKey = "BPMN0027I"; //$NON-NLS-1$
        } else if (globalTask instanceof TGlobalBusinessRuleTask) {
            serviceType = TWProcess.ServiceType.RULE;
            messageKey = "BPMN0028I"; //$NON-NLS-1$
        } else {
            if (ivSession.getOptions() != null) {
                createAIS = ivSession.getOptions().isGenAISEnabled();
            }
            if (createAIS) {
                serviceType = TWProcess.ServiceType.SCA;
                messageKey = "BPMN0032I"; //$NON-NLS-1$
            } else {
                serviceType = TWProcess.ServiceType.INTEGRATION;
                messageKey = "BPMN0026I"; //$NON-NLS-1$
            }
        }

        //start recording messages
        ivSession.getMessageRecorder().startRecording(globalTask);

        TWProcess service = null;
        if (createAIS) {
            service =
                createSCAService(globalTask, globalTask.getName(), null, DocumentationTranslator
                        .getDocumentationText(globalTask), serviceType, globalTask.getIoSpecification());
        } else {
            service =
                createService(globalTask, globalTask.getName(), null, DocumentationTranslator
                        .getDocumentationText(globalTask), serviceType, globalTask.getIoSpecification());
        }
        //if creation was successful, log a message that it happened
        if (service != null && messageKey != null) {
            ivSession.getMessageRecorder()
                    .addMessage(Level.INFO, messageKey, new Object[] { globalTask.getName(), service.getName() });
        }

        //stop recording messages
        ivSession.getMessageRecorder().stopRecording(true);
    }

    /**
     * Create a Service for the given BPMN Interface. It will create one Service for each Operation. If the Interface
     * only contains one Operation the new Service will be named according to the Interface. If the Interface contains
     * multiple Operations it will create one Service per Operation where the name of the Service is the name of the
     * Operation <b>qualified</b> by the name of the Interface.
     */
    public void visitContainer(TInterface service) throws AlraNoException {
        //add the BPMN Interface to the list of objects processed
        ivSession.recordBPMNElement(service);

        TWProcess twService = null;

        String name = null;
        String nameQualifier = null;
        String description = null;

        // The operation count is taken before the loop, so null entries still count. An interface
        // with one real operation and one null entry therefore still gets qualified names.
        List<TOperation> operations = service.getOperation();
        int numOperations = operations.size();
        for (TOperation operation : service.getOperation()) {
            //make sure this operation is valid
            if (null == operation) {
                continue;
            }

            //start recording messages
            ivSession.getMessageRecorder().startRecording(operation);

            //for the one operation case, don't append interface to operation name...
            //for multiple operation case, to ensure the name is unique, take both the interface
            //and operation names and ensure their uniqueness.  perhaps for a foreach operation
            //we would want to look for a foreach attribute or something... that would look nicer

            //we need to be careful that creating the name here doesn't result in names
            //bumping into names which are generated (for example Services and Conditions)

            if (numOperations == 1) {
                name = service.getName();
                description = DocumentationTranslator.getDocumentationText(service);
            } else {
                name = operation.getName();
                // nameQualifier and description keep their values across iterations. With several
                // operations, every service name is qualified by the interface name followed by
                // '_'.
                nameQualifier = service.getName() + '_';
                description = DocumentationTranslator.getDocumentationText(operation);
            }

            boolean createAIS = false;
            //if options and gen ais is enabled, create service
            if (ivSession.getOptions() != null) {
                createAIS = ivSession.getOptions().isGenAISEnabled();
            }
            //check for implemented Operation
            if (createAIS && !isImplemented(operation)) {
                twService =
                    createSCAService(operation, name, nameQualifier, description, TWProcess.ServiceType.SCA, null);

                //if creation was successful, log a message that it happened
                if (twService != null) {
                    ivSession.getMessageRecorder().addMessage(Level.INFO, "BPMN0031I", //$NON-NLS-1$
                            new Object[] { operation.getName(), service.getName(), twService.getName() });
                }
            } else {
                twService =
                    createService(operation, name, nameQualifier, description, TWProcess.ServiceType.INTEGRATION, null);

                //if creation was successful, log a message that it happened
                if (twService != null) {
                    ivSession.getMessageRecorder().addMessage(Level.INFO, "BPMN0025I", //$NON-NLS-1$
                            new Object[] { operation.getName(), service.getName(), twService.getName() });
                }
            }

            if (twService != null) {
                //add the input parameter for the operation
                addParameter(twService, operation.getInMessageRef(), true);

                //add the output parameter for the operation
                addParameter(twService, operation.getOutMessageRef(), false);

                //check for warnings
                if (operation.getErrorRef() != null && !operation.getErrorRef().isEmpty()) {
                    ivSession.getMessageRecorder().addMessage(Level.WARNING, "BPMN0101W", //$NON-NLS-1$
                            new Object[] { operation.getName(), service.getName() });
                }
            }

            //stop recording messages
            ivSession.getMessageRecorder().stopRecording(true);
        }
    }

    /**
     * Creates a Service for the given BPMN element. The process name will be generated based on the name parameter and
     * will be guaranteed to be unique relative to the qualifier parameter. In particular, when generating a name for a
     * service based on a BPMN Operation, the operation name must be guaranteed to be unique relative to the service it
     * defines.
     */
    protected TWProcess createService(TBaseElement bpmnElement, String name, String nameQualifier, String description,
                                      TWProcess.ServiceType serviceType, TInputOutputSpecification ioSpec)
                                                                                                          throws AlraNoException {
        // Add the BPMN element to the list of objects processed
        ivSession.recordBPMNElement(bpmnElement);

        TWProcess svc = TWProcessFactory.getInstance().createProcess();
        svc.setId(TWUUID.newID(POType.TWProcess));
        // The name is made unique against the POs already queued for save and capped at the
        // process name length. An interface-level name in the one-operation case is passed without
        // a qualifier.
        svc.setName(NameGenerator.getUniqueQualifiedName(VocabularyUtil.fixLibraryName(name), VocabularyUtil
                .fixLibraryName(nameQualifier), ivSession.getPOsToSave(), "SERVICE", //$NON-NLS-1$
                ProcessVisitor.MAXLEN_PROCESS_NAME));
        svc.setDescription(description);
        svc.setProcessType(serviceType.getType());

        ivSession.recordMappingPair(bpmnElement, svc);

        ivSession.recordPOToSave(svc);

        ivSession.recordTags(svc.getId(), BPMN2Util.getTags(bpmnElement));

        if (ioSpec != null) {
            // Input and output positions each start at 1 and become the parameter's sequence. For
            // example, two inputs and one output give sequences 1, 2 and 1.
            int position = 1;
            for (TDataInput input : ioSpec.getDataInput()) {
                addParameter(svc, input, input.getName(), input.getItemSubjectRef(), true, position++);
            }

            position = 1;
            for (TDataOutput output : ioSpec.getDataOutput()) {
                addParameter(svc, output, output.getName(), output.getItemSubjectRef(), false, position++);
            }
        }

        TWProcessStartPoint startPoint = svc.getStartPoint();
        startPoint.getLayoutData().setX(100);
        startPoint.getLayoutData().setY(100);

        TWProcessItem exitPoint =
            svc.createProcessItemForTWComponent("ExitPoint", Messages.getMessage("END_EVENT")); //$NON-NLS-1$ //$NON-NLS-2$
        exitPoint.getLayoutData().setX(400);
        exitPoint.getLayoutData().setY(100);

        // Every type other than HUMAN and RULE, SCA included, goes to the integration flow. That
        // flow only adds a connector when the element is a bound WSDL operation.
        switch (serviceType) {
            case HUMAN:
                generateHumanFlow(svc, startPoint, exitPoint);
                break;
            case RULE:
                generateRuleFlow(svc, startPoint, exitPoint);
                break;
            default:
                generateIntegrationFlow(svc, startPoint, exitPoint, bpmnElement);
                break;
        }

        return svc;
    }

    /**
     * Add the referenced message as a parameter to the given service.
     */
    private void addParameter(TWProcess service, QName msgRef, boolean isInput) {
        // Does nothing when the reference is null or does not resolve to a TMessage. The message
        // name is made unique first, and addParameter then makes it unique again across all
        // parameter kinds.
        if (service != null && msgRef != null) {
            //get the message
            TBaseElement msg = ivSession.getBPMNElement(msgRef);
            if (msg instanceof TMessage) {
                //get a unique name for the parameter
                String name = null;
                if (isInput) {
                    name = NameGenerator.getUniqueName(((TMessage) msg).getName(), service.getAllInputParameters(),
                            "INPUT"); //$NON-NLS-1$
                } else {
                    name = NameGenerator.getUniqueName(((TMessage) msg).getName(), service.getAllOutputParameters(),
                            "OUTPUT"); //$NON-NLS-1$
                }
                // Message parameters always get sequence 1, so an input and an output from one
                // operation both have sequence 1.
                addParameter(service, msg, name, ((TMessage) msg).getItemRef(), isInput, 1);
            }
        }
    }

    /**
     * Add a parameter into the process. The exact name to be used as the parameter name is passed in.
     */
    protected TWProcessParameter addParameter(TWProcess service, TBaseElement mappedFrom, String name, QName typeRef,
                                              boolean isInput, int position) {
        TWProcessParameter parameter = null;
        // A parameter without a type reference is skipped, and null is returned.
        if (service != null && typeRef != null) {
            List<TWProcessParameter> allParameters = new LinkedList<TWProcessParameter>();
            allParameters.addAll(service.getAllInputParameters());
            allParameters.addAll(service.getAllOutputParameters());
            allParameters.addAll(service.getProcessParameters());

            //params are either input or output (for now)
            //give them names if they don't have them
            if (name == null || name.equals("")) { //$NON-NLS-1$
                if (isInput) {
                    name = Messages.getMessage("INPUT"); //$NON-NLS-1$
                } else {
                    name = Messages.getMessage("OUTPUT"); //$NON-NLS-1$
                }
            }

            //get a unique name for the parameter.  unfortunately the designer doesn't support member (or parameter) namespaces yet,
            //so the fully qualified parameter name is unique
            name = NameGenerator.getUniqueName(VocabularyUtil.fixName(name), allParameters, null, MAXLEN_PARAMETER_NAME);

            Reference<POType.TWClass> type =
                VocabularyUtil.getReference(typeRef, null, ivSession, name, service.getName());

            //now create the parameter for this service
            parameter = service.addProcessParameter();
            parameter.setName(name);
            parameter.setDescription(DocumentationTranslator.getDocumentationText(mappedFrom));
            parameter.setSeq(BigDecimal.valueOf(position));
            parameter.setClassId(type);

            //specify the type of parameter
            if (isInput) {
                parameter.setParameterType(TWProcessParameter.PARAMETER_TYPE_INPUT);
            } else {
                parameter.setParameterType(TWProcessParameter.PARAMETER_TYPE_OUTPUT);
            }

            //increment the usage of the parameter type
            ivSession.incrementUsage(type);
        }

        return parameter;
    }

    /**
     * Create an Integration Service internal process flow The default internal flow for an integration Service is Start
     * Point -> End Point The process item is created only if the Operation in the bpmn interface has an implementation
     * in one of the binding and the binding is attached to the portType represented by the bpmn interface. Start Point
     * -> Web Service Connector -> End Point.
     */
    private void generateIntegrationFlow(TWProcess svc, TWProcessStartPoint startPoint, TWProcessItem exitPoint,
                                         TBaseElement bpmnElement) throws AlraNoException {
        boolean isISWithDiagramCreated = createWSI(svc, startPoint, exitPoint, bpmnElement);
        // When no matching binding operation exists, the start point links straight to the exit
        // point.
        if (!isISWithDiagramCreated) {
            //create the start link
            svc.setStartProcessItem(exitPoint);
            svc.getStartLink().getToItemPort().setLocationId("leftCenter"); //$NON-NLS-1$
        }
    }

    /**
     * It will create an implemented Service Internal Diagram. It will check bpmn interface represented by the parameter
     * 'bpmnElement'. For the operation defined in the bpmn interface which is implemented in a Binding attached to the
     * port type represented by the bpmn Interface, an integration service diagram will be created.
     */
    private boolean createWSI(TWProcess svc, TWProcessStartPoint startPoint, TWProcessItem exitPoint,
                              TBaseElement bpmnElement) throws AlraNoException {
        boolean isISWithDiagramCreated = false;
        if (bpmnElement instanceof TOperation) {
            if (((TOperation) bpmnElement).eContainer() instanceof TInterface) {
                TOperation operation = (TOperation) bpmnElement;
                TInterface pTInterface = (TInterface) operation.eContainer();
                PortType portType = null;
                QName ptQName = null;
                //get the portType for the implementationRef
                if (pTInterface.getImplementationRef() == null) {
                    if (pTInterface.eContainer() instanceof TDefinitions) {
                        ptQName = new QName(((TDefinitions) pTInterface.eContainer()).getTargetNamespace(), pTInterface
                                .getName());
                    } else {
                        ptQName = new QName(pTInterface.getName());
                    }
                } else {
                    ptQName = pTInterface.getImplementationRef();
                }
                portType = ivSession.getWSDLAndXSDHandler().getPortType(ptQName);
                if (portType != null) {
                    //get the binding attached to portType
                    Binding binding = ivSession.getWSDLAndXSDHandler().getBindingForPortType(portType);
                    if (binding != null) {
                        BindingOperation opInBinding = null;
                        Port port = null;
                        Service service = null;
                        //get match for operation represented by the parameter 'bpmnElement'
                        for (Object obj : binding.getBindingOperations()) {
                            opInBinding = (BindingOperation) obj;
                            if (operation.getName() != null && operation.getName().equals(opInBinding.getName())) {
                                //if the match found, create Web Service connector and create diagram from
                                //start point -> Web Service Connector -> end point
                                isISWithDiagramCreated = true;
                                String invokeWSItemName =
                                    NameGenerator.getUniqueName(operation.getName(), null, null, MAXLEN_PARAMETER_NAME);

                                TWProcessItem invokeWSItem =
                                    svc.createProcessItemForTWComponent("WSConnector", invokeWSItemName); //$NON-NLS-1$
                                invokeWSItem.getLayoutData().setX(250);
                                invokeWSItem.getLayoutData().setY(85);
                                //get the port for binding
                                port = ivSession.getWSDLAndXSDHandler().getPortForBinding(binding);
                                // Without a port or service, the connector is still linked, just
                                // without endpoint documentation.
                                if (port != null) {
                                    //get the service for port & add it to Documentation
                                    service = ivSession.getWSDLAndXSDHandler().getServiceForPort(port);
                                    if (service != null) {
                                        StringBuffer documentation = new StringBuffer();
                                        documentation.append(Messages.getMessage("SERVICE_NAME")).append(": ").append( //$NON-NLS-1$
                                                convertQNameToString(service.getQName()));
                                        documentation.append("\n\t").append(Messages.getMessage("PORT_NAME")).append( //$NON-NLS-1$ //$NON-NLS-2$
                                                ": ").append(port.getName()); //$NON-NLS-1$
                                        documentation.append("\n\t").append(Messages.getMessage("PORT_BINDING")).append( //$NON-NLS-1$ //$NON-NLS-2$
                                                ": ").append( //$NON-NLS-1$
                                                convertQNameToString(port.getBinding().getQName()));

                                        List<?> extensibilityElements = port.getExtensibilityElements();
                                        for (Object element : extensibilityElements) {
                                            if (element instanceof SOAPAddress) {
                                                documentation.append("\n\t\t").append( //$NON-NLS-1$
                                                        Messages.getMessage("ENDPOINT_LOCATION")).append(": ").append( //$NON-NLS-1$
                                                        ((SOAPAddress) element).getLocationURI()).append("\""); //$NON-NLS-1$
                                                // Only the first SOAP address is written into the
                                                // documentation.
                                                break;
                                            }
                                        }
                                        //Add documentation
                                        invokeWSItem.setDocumentation(documentation.toString());
                                    }
                                }
                                svc.setStartProcessItem(invokeWSItem);
                                //Start Point -> Web Service Connector
                                createProcessLink(startPoint, invokeWSItem);

                                svc.getStartLink().getToItemPort().setLocationId("leftCenter"); //$NON-NLS-1$
                                //Web Service Connector -> End Point
                                TWProcessConnection twConnection = createProcessLink(invokeWSItem, exitPoint);
                                twConnection.getToItemPort().setLocationId("leftCenter"); //$NON-NLS-1$
                            }
                        }
                    }
                }
            }
        }
        return isISWithDiagramCreated;
    }

    /**
     * Connects the source to the target and returns the created connection.
     */
    private static TWProcessConnection createProcessLink(TWProcessDiagramElement source,
                                                         TWProcessDiagramElement target) throws AlraNoException {
        if (source == null || target == null) {
            return null;
        }
        TWProcessConnection createdConnection = null; //return created connection
        //first check for start links, as other types are connected
        //only after start connection
        if (source instanceof TWProcessStartPoint) {
            //create or update default connection
            TWProcess process = ((TWProcessStartPoint) source).getParent();
            // Links from a start point replace the process's single start link instead of adding a
            // new one. The target must be a TWProcessItem, or the cast fails.
            process.setStartProcessItem((TWProcessItem) target);
            createdConnection = process.getStartLink();
        } else if ((Object) source instanceof TWProcessItemErrorHandler) {
            //create or update default connection
            TWProcessItem processItem = ((TWProcessItemErrorHandler) (Object) source).getParent();
            processItem.setErrorHandlerItem((TWProcessItem) target);
            createdConnection = processItem.getErrorHandlerLink();
        } else if ((Object) source instanceof TWProcessGlobalExceptionHandler) {
            //create or update default connection
            TWProcess process = ((TWProcessGlobalExceptionHandler) (Object) source).getParent();
            process.setErrorHandlerItem((TWProcessItem) target);
            createdConnection = process.getGlobalExceptionLink();
        } else //normal
        {
            //there can be only one connection between source and target
            //if there isn't, that was troubleshooted before this
            TWProcessItem sourceItem = (TWProcessItem) source;
            TWProcess process = sourceItem.getParent();
            // A null result means the component has no end state; one is then created when the
            // component allows it.
            EndState endState = findNotUsedEndState(sourceItem);

            //create link find usable end state
            if (endState == null) {
                if (sourceItem.getTWComponentPO().canCreateEndStates()) {
                    //create endstate
                    endState = sourceItem.getTWComponentPO().createEndState();
                } else {
                    // The component has no end state and cannot create one, so no link is made and
                    // null is returned. The caller in createWSI then dereferences this result
                    // without a null check.
                    return createdConnection;
                }
            }

            TWProcessLink link = process.createProcessLink((TWProcessItem) source, (TWProcessItem) target);
            link.setEndStateId(endState.getId());
            createdConnection = link;
        }
        return createdConnection;
    }

    private static EndState findNotUsedEndState(TWProcessItem source) throws AlraNoException {
        if (source instanceof TWProcessItem) {
            List<EndState> endStates = source.getTWComponentEndStates();
            Set<String> usedEndStates = new HashSet<String>();

            if (endStates != null) {
                Iterator endStatesIterator = endStates.iterator();
                while (endStatesIterator.hasNext()) {
                    EndState currentEndState = (EndState) endStatesIterator.next();
                    // usedEndStates is never filled, so the first end state in the list is always
                    // returned. When the list is null or empty, null is returned instead.
                    if (!usedEndStates.contains(currentEndState.getId())) {
                        return currentEndState;
                    }
                }
            }
            //define what to do if all end states are used...

        } else {
            throw new AlraNoException("Uknown source");
        }

        return null;
    }

    /**
     * Create a Human Service internal process flow Start Point -> Coach -> Exit Point All Coach parameters are accepted
     * as is, plus 1 button named OK
     */
    private void generateHumanFlow(TWProcess svc, TWProcessStartPoint startPoint, TWProcessItem exitPoint) {
        // Failures while building the flow are only logged at FINE, which leaves the service with
        // whatever was built so far.
        try {
            TWProcessItem pi =
                svc.createProcessItemForTWComponent("Coach", Messages.getMessage("COACH")); //$NON-NLS-1$ //$NON-NLS-2$
            pi.getLayoutData().setX(220);
            pi.getLayoutData().setY(85);

            //create the start link
            svc.setStartProcessItem(pi);
            svc.getStartLink().getToItemPort().setLocationId("leftCenter"); //$NON-NLS-1$

            Coach coach = (Coach) pi.getTWComponentPO();

            //assign a default layout (by name)
            Reference<POType.Layout> coachLayout =
                ReferenceHelper.getLayoutByName(ivSession.getVersioningContext(), COACH_DESIGNER_LAYOUT_NAME);
            if (coachLayout != null) {
                coach.setLayoutRef(coachLayout);
            }

            //set the title
            coach.setTitle(pi.getName());

            CoachResource resource = coach.addResource();
            // The form data is built from the service's parameters, so the parameters must be
            // added before this flow runs, as createService does.
            resource.setResourceData(CoachGenerator.generateFormData(svc));
            resource.setVirtualName("CoachDesignerXML"); //$NON-NLS-1$

            CoachButton okButton = coach.addButton();
            okButton.setButtonLabel(Messages.getMessage("OK")); //$NON-NLS-1$
            okButton.setIsDisplayed(true);
            okButton.setSeq(BigDecimal.valueOf(1));
            okButton.setButtonExpression("ButtonGroup0_Button0"); //$NON-NLS-1$
            okButton.setButtonHint("ButtonGroup0_Button0"); //$NON-NLS-1$

            //add metadata
            okButton.setMetaData("CoachDesignerButtonId:ButtonGroup0_Button0;CoachDesignerIsCancel:false"); //$NON-NLS-1$

            // The OK button gets a fresh random end state id. The link below uses whatever end
            // state the coach reports first.
            okButton.setEndStateId(TWUUID.newUUID().toString());

            List<EndState> endStates = coach.getEndStates();
            // With no end states, no link to the exit point is created.
            if (!endStates.isEmpty()) {
                TWProcessLink link = svc.createProcessLink(pi, exitPoint);
                link.setName(Messages.getMessage("OK")); //$NON-NLS-1$
                link.getFromItemPort().setLocationId("rightCenter"); //$NON-NLS-1$
                link.getToItemPort().setLocationId("leftCenter"); //$NON-NLS-1$
                link.getLayoutData().setShowEndState(true);
                link.getLayoutData().setShowName(false);
                link.setDescription(""); //$NON-NLS-1$
                link.setEndStateId(endStates.get(0).getId());
            }
        } catch (AlraNoException e) {
            logger.log(Level.FINE, "Error while trying to generate the internal flow for service: " + svc, e);
        }
    }

    /**
     * Create a Rule Service internal process flow Start Point -> Rule -> Exit Point The rule is a script of type script,
     * but the "is rule" flag is set to true This allows rules to be called outside of the business rule table context,
     * and makes the script visible only via the service editor
     */
    private void generateRuleFlow(TWProcess svc, TWProcessStartPoint startPoint, TWProcessItem exitPoint) {
        try {
            //create the script to represent the rule
            TWProcessItem pi =
                svc.createProcessItemForTWComponent("Script", Messages.getMessage("RULE")); //$NON-NLS-1$ //$NON-NLS-2$
            pi.getLayoutData().setX(220);
            pi.getLayoutData().setY(85);

            Script ruleScript = (Script) pi.getTWComponentPO();
            //script type id is hardcoded
            ruleScript.setScriptTypeId(BigDecimal.valueOf(2));
            //default script is not a rule
            ruleScript.setIsRule(true);

            //create the start link
            svc.setStartProcessItem(pi);
            svc.getStartLink().getToItemPort().setLocationId("leftCenter"); //$NON-NLS-1$

            //get end states
            List<EndState> endStates = ruleScript.getEndStates();
            if (!endStates.isEmpty()) {
                //create a link using first end state
                TWProcessLink link = svc.createProcessLink(pi, exitPoint);
                link.setName(""); //$NON-NLS-1$
                link.getLayoutData().setShowEndState(false);
                link.getLayoutData().setShowName(false);
                link.setDescription(""); //$NON-NLS-1$
                link.getToItemPort().setLocationId("leftCenter"); //$NON-NLS-1$

                //connect this link from the rule's first end state
                link.setEndStateId(endStates.get(0).getId());
            }
        } catch (AlraNoException e) {
            logger.log(Level.FINE, "Error while trying to generate the internal flow for service: " + svc, e);
        }
    }

    private String convertQNameToString(QName qname) {
        if (qname == null) {
            return ""; //$NON-NLS-1$
        }

        String name = ""; //$NON-NLS-1$
        // Produces "{namespace}local" when the QName has a namespace and just "local" when it does
        // not. A null QName yields an empty string.
        if (qname.getNamespaceURI() != null && qname.getNamespaceURI().length() > 0) {
            name = "{" + qname.getNamespaceURI() + "}"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (qname.getLocalPart() != null) {
            name += qname.getLocalPart();
        }

        return name;
    }

    private TWOperationData processOperation(Definition definition, Port port, BindingOperation bindingOperation)
                                                                                                                 throws AlraNoException {
        Operation operation = bindingOperation.getOperation();

        // The operation QName has no namespace here; a namespace is only set later from soap:body.
        TWOperationData operationData = new TWOperationData(new QName(operation.getName()), null);
        operationData.setType(operation.getStyle().toString());

        SOAPOperation soapOperation = getSOAPOperation(bindingOperation);
        if (soapOperation != null) {
            operationData.setSoapAction(soapOperation.getSoapActionURI());
            //get style, prefer SOAP operation style if specified, or the WSDL soap binding style
            if (soapOperation.getStyle() == null) {
                String wsdlSoapBindingStyle = getWSDLSoapBindingStyle(port);
                operationData.setStyle(wsdlSoapBindingStyle);
            } else {
                operationData.setStyle(soapOperation.getStyle());
            }
        }

        if (operation.getDocumentationElement() != null) {
            operationData.setDocumentation(getTextValue(operation.getDocumentationElement()));
        }

        //Override the RPC operation namespace with the soap:body namespace.
        SOAPBody soapBody = getSoapBody(bindingOperation.getBindingInput());
        if (soapBody != null && soapBody.getNamespaceURI() != null) {
            // For encoded use, the soap:body namespace always becomes the operation namespace. For
            // literal use, it does so only in rpc style.
            if ("encoded".equals(soapBody.getUse())) { //$NON-NLS-1$
                operationData.setOperationNamespace(soapBody.getNamespaceURI());
            } else {
                // getStyle is only set when a SOAP operation exists, and may still be null when
                // neither the operation nor the binding names a style. In that case this
                // comparison throws a NullPointerException for literal bodies.
                if (operationData.getStyle().equals("rpc")) { //$NON-NLS-1$
                    operationData.setOperationNamespace(soapBody.getNamespaceURI()); //check soap body namespace attr
                }
            }
        }

        List<PartEntry> inputBodyParts = null;
        List<PartEntry> inputHeaderParts = null;
        List<PartEntry> outputBodyParts = null;
        List<PartEntry> outputHeaderParts = null;

        if (operation.getInput() != null) {
            inputBodyParts = getSOAPBodyParts(operation.getInput().getMessage());
        }
        if (operation.getOutput() != null) {
            outputBodyParts = getSOAPBodyParts(operation.getOutput().getMessage());
        }

        if (bindingOperation.getBindingInput() != null) {
            inputHeaderParts =
                getSOAPHeaderParts(definition, bindingOperation.getBindingInput().getExtensibilityElements());
        }
        if (bindingOperation.getBindingOutput() != null) {
            outputHeaderParts =
                getSOAPHeaderParts(definition, bindingOperation.getBindingOutput().getExtensibilityElements());
        }

        if (inputBodyParts != null) {
            List<PartEntry> parts = inputBodyParts;
            if (inputHeaderParts != null && !inputHeaderParts.isEmpty()) {
                // Copies only when there are headers to remove; otherwise the body part list is
                // used as it is.
                parts = new ArrayList<PartEntry>(inputBodyParts);
                // Removes every body part that the binding also declares as a soap:header. Such a
                // part is then registered only once, as a header parameter, and not again as a
                // body parameter. The copy keeps the list returned by getSOAPBodyParts unchanged.
                parts.removeAll(inputHeaderParts);
            }
            if ("document".equals(operationData.getStyle())) { //$NON-NLS-1$
                QName documentWrapperElementName = getDocumentWrapperElement(parts);
                if (documentWrapperElementName != null) {
                    SchemaType documentWrapperType = getElementType(documentWrapperElementName);
                    // A simple-typed single element is not unwrapped. Its parameters then come
                    // from the per-part loop in populateSOAPParameters, because no root element is
                    // recorded.
                    if (!documentWrapperType.isSimpleType()) {
                        operationData.setRootDocumentInputElement(documentWrapperElementName);
                        operationData.setRootDocumentInputElementType(ivSession.getWSDLAndXSDHandler()
                                .getSchemaTypeSystem().getElementWrapperTypeName(documentWrapperElementName));
                    }
                }
            }
            // Unwrapping happens only when the document style set a root input element. That needs
            // the style to equal "document", which in turn needs a SOAP operation, since the style
            // is only set inside that branch.
            populateSOAPParameters(operationData, parts, operationData.getRootDocumentInputElement() != null, true);
        }

        if (outputBodyParts != null) {
            List<PartEntry> parts = outputBodyParts;
            if (outputHeaderParts != null && !outputHeaderParts.isEmpty()) {
                parts = new ArrayList<PartEntry>(outputBodyParts);
                parts.removeAll(outputHeaderParts);
            }
            if ("document".equals(operationData.getStyle())) { //$NON-NLS-1$
                QName documentWrapperElementName = getDocumentWrapperElement(parts);
                if (documentWrapperElementName != null) {
                    SchemaType documentWrapperType = getElementType(documentWrapperElementName);
                    if (!documentWrapperType.isSimpleType()) {
                        operationData.setRootDocumentOutputElement(documentWrapperElementName);
                        operationData.setRootDocumentOutputElementType(ivSession.getWSDLAndXSDHandler()
                                .getSchemaTypeSystem().getElementWrapperTypeName(documentWrapperElementName));
                    }
                }
            }
            populateSOAPParameters(operationData, parts, operationData.getRootDocumentOutputElement() != null, false);
        }

        if (inputHeaderParts != null && !inputHeaderParts.isEmpty()) {
            populateSOAPHeaders(operationData, inputHeaderParts, true);
        }

        if (outputHeaderParts != null && !outputHeaderParts.isEmpty()) {
            populateSOAPHeaders(operationData, outputHeaderParts, false);
        }

        return operationData;
    }

    private String getWSDLSoapBindingStyle(Port port) {
        SOAPBinding soapBinding = getSOAPBinding(port);
        return (soapBinding == null) ? null : soapBinding.getStyle();
    }

    private SOAPBinding getSOAPBinding(Port port) {
        if (port.getBinding().getExtensibilityElements() != null) {
            Iterator iterator = port.getBinding().getExtensibilityElements().iterator();
            while (iterator.hasNext()) {
                Object current = iterator.next();
                if (current instanceof SOAPBinding) {
                    return (SOAPBinding) current;
                }
            }
        }
        return null;
    }

    private SOAPOperation getSOAPOperation(BindingOperation bindingOperation) {
        List extensibilityElements = bindingOperation.getExtensibilityElements();
        for (int i = 0; i < extensibilityElements.size(); i++) {
            if (extensibilityElements.get(i) instanceof SOAPOperation) {
                return (SOAPOperation) extensibilityElements.get(i);
            }
        }
        return null;
    }

    private SOAPBody getSoapBody(BindingInput bindingInput) {
        if (bindingInput == null) {
            return null;
        }

        List extensibilityElements = bindingInput.getExtensibilityElements();
        for (int i = 0; i < extensibilityElements.size(); i++) {
            if (extensibilityElements.get(i) instanceof SOAPBody) {
                return (SOAPBody) extensibilityElements.get(i);
            }
        }

        return null;
    }

    private List<PartEntry> getSOAPBodyParts(Message message) throws AlraNoException {
        // Passing null to getOrderedParts returns the parts in message order, so parameter order
        // follows the WSDL message.
        Collection<Part> parts = message.getOrderedParts(null);
        List<PartEntry> entryList = new ArrayList<PartEntry>(parts.size());
        for (Part part : parts) {
            PartEntry entry = new PartEntry();
            entry.setMessage(message);
            entry.setPart(part);
            entryList.add(entry);
        }
        return entryList;
    }

    // return a list of PartEntry
    private List<PartEntry> getSOAPHeaderParts(Definition definition, List extensibilityElements)
                                                                                                 throws AlraNoException {
        // The list is sized to the number of extensibility elements as an upper bound; only the
        // SOAPHeader elements are kept.
        List<PartEntry> entryList = new ArrayList<PartEntry>(extensibilityElements.size());

        for (int e = 0; e < extensibilityElements.size(); e++) {
            if (extensibilityElements.get(e) instanceof SOAPHeader) {
                SOAPHeader header = (SOAPHeader) extensibilityElements.get(e);
                // A header that names a missing message or part stops the whole operation with an
                // exception instead of skipping that header.
                Message message = getMessage(definition, header.getMessage());
                if (message == null) {
                    throw new AlraNoException("Unable to find definition for message: " + header.getMessage()); //$NON-NLS-1$
                }

                Part part = message.getPart(header.getPart());
                if (part == null) {
                    throw new AlraNoException("Unable to find part: " + header.getPart() + " in message: " //$NON-NLS-1$ //$NON-NLS-2$
                            + message.getQName());
                }

                PartEntry entry = new PartEntry();
                entry.setMessage(message);
                entry.setPart(part);
                entryList.add(entry);
            }
        }

        return entryList;
    }

    private Message getMessage(Definition definition, QName name) {
        //the supplied definition contains all messages
        return definition.getMessage(name);
    }

    /**
     * A message counts as document-wrapped only when exactly one body part remains after header
     * parts are removed. With zero or two or more parts, null is returned and no root element is
     * set.
     */
    private QName getDocumentWrapperElement(List<PartEntry> parts) {
        //message has a document wrapper element if it has just one part
        if (parts != null && parts.size() == 1) {
            PartEntry entry = parts.get(0);
            return entry.getPart().getElementName();
        }
        return null;
    }

    private SchemaType getElementType(QName elementName) throws AlraNoException {
        SchemaTypeSystem typeSystem = ivSession.getWSDLAndXSDHandler().getSchemaTypeSystem();
        SchemaType type = null;
        if (typeSystem != null) {
            type = typeSystem.getElementType(elementName);
            if (type == null) {
                throw new AlraNoException("Unable to find definition of element: " + elementName); //$NON-NLS-1$
            }

            //for element refs, this will get the ref'd type for this case
            if (type.getRefType() != null) {
                type = type.getRefType();
            }
        }
        return type;
    }

    private SchemaType getSchemaType(Part part) throws AlraNoException {
        SchemaTypeSystem typeSystem = ivSession.getWSDLAndXSDHandler().getSchemaTypeSystem();
        SchemaType type = null;
        if (typeSystem != null) {
            // An element name takes priority over a type name. A part that has neither fails only
            // when a type system exists; otherwise null is returned.
            if (part.getElementName() != null) {
                type = typeSystem.getElementType(part.getElementName());
            } else if (part.getTypeName() != null) {
                type = typeSystem.getType(part.getTypeName());
            } else {
                throw new AlraNoException("No type or element definition found for part: " + part.getName()); //$NON-NLS-1$
            }
        }
        return type;
    }

    private void populateSOAPParameters(TWOperationData operationData, List<PartEntry> partEntryList, boolean unwrap,
                                        boolean isInput) throws AlraNoException {
        if (partEntryList.isEmpty()) {
            return;
        }

        // When unwrapping, only the first part is read. Each element field of its complex type
        // becomes its own parameter, and the method returns without adding the part itself.
        if (unwrap) {
            PartEntry partEntry = partEntryList.get(0);
            Part part = partEntry.getPart();
            if (part.getElementName() != null) {
                SchemaType type = getSchemaType(part); // unwrap and return the root document value
                SchemaType actualType = type;
                if (type.getRefType() != null) {
                    actualType = type.getRefType();
                }
                // A complex type with no element fields yields no parameters at all, because the
                // return below still skips the per-part loop.
                if (actualType.isComplexType() && actualType.getElementFieldCount() != 0) // if this is complex type
                                                                                          // with fields then
                                                                                          // populate them
                {
                    List<SchemaField> fields = actualType.getElementFields();
                    for (SchemaField field : fields) {
                        if (field instanceof SchemaProperty) {
                            SchemaProperty prop = (SchemaProperty) field;
                            QName parameterName = prop.getName();
                            QName parameterType =
                                resolveType(prop.getType().getName(), prop.getType().isElementDecl());
                            TWOperationParameterData parameterData =
                                new TWOperationParameterData(parameterName, parameterType);
                            if (isInput) {
                                operationData.addInputParameter(parameterData);
                            } else {
                                operationData.addOutputParameter(parameterData);
                            }
                        }
                    }
                }
                // Returns even when no fields were added. The per-part loop runs only when the
                // first part has no element name.
                return;
            }
        }

        for (PartEntry partEntry : partEntryList) {
            Part part = partEntry.getPart();
            SchemaType type = getSchemaType(part);
            if (type == null) {
                throw new AlraNoException("Unable to find schema type for part: " //$NON-NLS-1$
                        + partEntry.getMessage().getQName() + "/" + partEntry.getPart().getName()); //$NON-NLS-1$
            }

            SchemaType actualType = type;
            if (type.getRefType() != null) {
                actualType = type.getRefType();
            }

            if (part.getElementName() != null) {
                QName typeQName = resolveType(actualType.getName(), actualType.isElementDecl());
                // For an element part, the parameter takes the name of the element's schema type
                // entry, not the part name. Its type comes from the referenced type when one
                // exists.
                QName paramName = type.getName();
                //define the parameter
                TWOperationParameterData parameterData = new TWOperationParameterData(paramName, typeQName);

                //add the parameter
                if (isInput) {
                    operationData.addInputParameter(parameterData);
                } else {
                    operationData.addOutputParameter(parameterData);
                }
            } else if (part.getTypeName() != null) {
                // A type part is named by its part name with no namespace. Header type parts, by
                // contrast, take the message's namespace.
                QName parameterName = new QName(part.getName());
                QName typeQName = new QName(part.getTypeName().getNamespaceURI(), part.getTypeName().getLocalPart());

                TWOperationParameterData parameterData = new TWOperationParameterData(parameterName, typeQName);

                //add the parameter
                if (isInput) {
                    operationData.addInputParameter(parameterData);
                } else {
                    operationData.addOutputParameter(parameterData);
                }
            } else {
                throw new AlraNoException("No type or element definition found: " + part.getName()); //$NON-NLS-1$
            }
        }
    }

    private String getTextValue(Node node) {
        // Concatenates the text of all descendants in document order.
        if (node instanceof Element) {
            StringBuffer buf = new StringBuffer();
            NodeList children = node.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                buf.append(getTextValue(children.item(i)));
            }
            return buf.toString();
        }
        // Text, CDATA and similar nodes give their value. A comment node also contributes its
        // text, and other node types may return null, which appends "null" to the buffer.
        return node.getNodeValue();
    }

    private QName resolveType(QName name, boolean isElement) throws AlraNoException {
        SchemaTypeSystem typeSystem = ivSession.getWSDLAndXSDHandler().getSchemaTypeSystem();
        if (typeSystem != null) {
            // An element declaration is mapped to its wrapper type name before the lookup, so
            // callers get a type QName even for elements. When the type system is missing, null is
            // returned with no error.
            QName typeName = isElement ? typeSystem.getElementWrapperTypeName(name) : name;
            SchemaType type = typeSystem.getType(typeName);
            if (type == null) {
                throw new AlraNoException("Schema type not found: " + name); //$NON-NLS-1$
            }
            return typeName;
        }
        return null;
    }

    private void populateSOAPHeaders(TWOperationData operationData, List<PartEntry> partEntryList, boolean isInput)
                                                                                                                   throws AlraNoException {
        for (PartEntry partEntry : partEntryList) {
            Part part = partEntry.getPart();
            if (part.getElementName() != null) {
                SchemaTypeSystem typeSystem = ivSession.getWSDLAndXSDHandler().getSchemaTypeSystem();
                if (typeSystem != null) {
                    SchemaType actualType = getElementType(part.getElementName());
                    QName typeQName = resolveType(actualType.getName(), actualType.isElementDecl());
                    TWOperationParameterData parameterData =
                        new TWOperationParameterData(part.getElementName(), typeQName);
                    parameterData.setHeader(true);

                    if (isInput) {
                        operationData.addInputParameter(parameterData);
                    } else {
                        operationData.addOutputParameter(parameterData);
                    }
                }
            } else if (part.getTypeName() != null) {
                // Header parameters built from a type part are qualified with the namespace of the
                // message QName, so they can be told apart from body parameters that have no
                // namespace.
                QName parameterName = new QName(partEntry.getMessage().getQName().getNamespaceURI(), part.getName());
                QName typeQName = new QName(part.getTypeName().getNamespaceURI(), part.getTypeName().getLocalPart());

                TWOperationParameterData parameterData = new TWOperationParameterData(parameterName, typeQName);
                parameterData.setHeader(true);
                if (isInput) {
                    operationData.addInputParameter(parameterData);
                } else {
                    operationData.addOutputParameter(parameterData);
                }
            } else {
                throw new AlraNoException("No type or element definition found: " + part.getName()); //$NON-NLS-1$
            }
        }
    }

    /**
     * Creates a SCA Service for the given BPMN element. The process name will be generated based on the name parameter
     * and will be guaranteed to be unique relative to the qualifier parameter. In particular, when generating a name
     * for a service based on a BPMN Operation, the operation name must be guaranteed to be unique relative to the
     * service it defines.
     * 
     * @return the newly created Service
     */
    protected TWProcess createSCAService(TBaseElement bpmnElement, String name, String nameQualifier,
                                         String description, TWProcess.ServiceType serviceType,
                                         TInputOutputSpecification ioSpec) throws AlraNoException {
        // Add the BPMN element to the list of objects processed
        ivSession.recordBPMNElement(bpmnElement);
        // The SCA service is given a new id here, so its tags are recorded under that id before
        // the SCA implementation is created.
        TWProcess service = null;
        service = TWProcessFactory.getInstance().createProcess();
        service.setId(TWUUID.newID(POType.TWProcess));

        service.setName(NameGenerator.getUniqueQualifiedName(VocabularyUtil.fixLibraryName(name), VocabularyUtil
                .fixLibraryName(nameQualifier), ivSession.getPOsToSave(), "SERVICE", //$NON-NLS-1$
                ProcessVisitor.MAXLEN_PROCESS_NAME));
        service.setProcessType(TWProcess.ServiceType.SCA.getType());

        ivSession.recordMappingPair(bpmnElement, service);
        ivSession.recordPOToSave(service);
        ivSession.recordTags(service.getId(), BPMN2Util.getTags(bpmnElement));

        // Creates the SCA implementation before any parameters are added; no internal flow is
        // generated for SCA services.
        SCAServiceUtil.createSCAServiceImplementation(service, false, ivSession.getVersioningContext());

        if (ioSpec != null) {
            int position = 1;
            for (TDataInput input : ioSpec.getDataInput()) {
                addParameter(service, input, input.getName(), input.getItemSubjectRef(), true, position++);
            }

            position = 1;
            for (TDataOutput output : ioSpec.getDataOutput()) {
                addParameter(service, output, output.getName(), output.getItemSubjectRef(), false, position++);
            }
        }

        return service;
    }

    /**
     * Check whether BPMNElement is implemented
     */
    private boolean isImplemented(TBaseElement bpmnElement) throws AlraNoException {
        // Performs the same port type and binding lookup as createWSI. It returns true only when a
        // binding operation with the same name has both a port and a service.
        boolean isImplemented = false;
        if (bpmnElement instanceof TOperation) {
            if (((TOperation) bpmnElement).eContainer() instanceof TInterface) {
                TOperation operation = (TOperation) bpmnElement;
                TInterface pTInterface = (TInterface) operation.eContainer();
                PortType portType = null;
                QName ptQName = null;
                //get the portType for the implementationRef
                if (pTInterface.getImplementationRef() == null) {
                    // Builds the port type QName the same way as createWSI, so both methods agree
                    // on which operations count as implemented.
                    if (pTInterface.eContainer() instanceof TDefinitions) {
                        ptQName = new QName(((TDefinitions) pTInterface.eContainer()).getTargetNamespace(), pTInterface
                                .getName());
                    } else {
                        ptQName = new QName(pTInterface.getName());
                    }
                } else {
                    ptQName = pTInterface.getImplementationRef();
                }
                portType = ivSession.getWSDLAndXSDHandler().getPortType(ptQName);
                if (portType != null) {
                    //get the binding attached to portType
                    Binding binding = ivSession.getWSDLAndXSDHandler().getBindingForPortType(portType);
                    if (binding != null) {
                        BindingOperation opInBinding = null;
                        Port port = null;
                        Service service = null;
                        //get match for operation represented by the parameter 'bpmnElement'
                        for (Object obj : binding.getBindingOperations()) {
                            opInBinding = (BindingOperation) obj;
                            if (operation.getName() != null && operation.getName().equals(opInBinding.getName())) {
                                port = ivSession.getWSDLAndXSDHandler().getPortForBinding(binding);
                                if (port != null) {
                                    service = ivSession.getWSDLAndXSDHandler().getServiceForPort(port);
                                    if (service != null) {
                                        isImplemented = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isImplemented;
    }
}
