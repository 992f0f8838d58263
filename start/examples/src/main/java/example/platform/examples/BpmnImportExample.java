package example.platform.examples;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.expimp.ibminterchng.util.ImportSession;
import com.alvilin.expimp.ibminterchng.visitor.GlobalProcessElementVisitor;
import com.ibm.bpmn.model.bpmn20.TDataInput;
import com.ibm.bpmn.model.bpmn20.TDefinitions;
import com.ibm.bpmn.model.bpmn20.TGlobalUserTask;
import com.ibm.bpmn.model.bpmn20.TInputOutputSpecification;
import com.ibm.bpmn.model.bpmn20.TInterface;
import com.ibm.bpmn.model.bpmn20.TOperation;

import java.io.File;

import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.wsdl.factory.WSDLFactory;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * 003: imports a small BPMN model into the engine data (-Dengine.data): a global user task with string inputs, and one
 * interface per port type of the WSDL with its operations; prints the services made. Arguments: WSDL TASK [INPUT...].
 */
public class BpmnImportExample {
	public static void main(String[] args) throws Exception {
		Definition wsdl = WSDLFactory.newInstance().newWSDLReader().readWSDL(new File(args[0]).toURI().toString());
		TDefinitions definitions = new TDefinitions();
		definitions.setTargetNamespace(wsdl.getTargetNamespace());
		ImportSession session = new ImportSession(definitions, wsdl, VersioningContext.none(), new ImportSession.Options(false));
		GlobalProcessElementVisitor visitor = new GlobalProcessElementVisitor(session);

		TGlobalUserTask task = new TGlobalUserTask();
		task.setName(args[1]);
		TInputOutputSpecification io = new TInputOutputSpecification();
		for (int i = 2; i < args.length; i++) {
			TDataInput input = new TDataInput();
			input.setName(args[i]);
			input.setItemSubjectRef(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "string"));
			io.getDataInput().add(input);
		}
		task.setIoSpecification(io);
		visitor.visitContainer(task);
		for (Object type : wsdl.getPortTypes().values()) {
			TInterface service = new TInterface();
			service.setName(((PortType) type).getQName().getLocalPart());
			for (Object op : ((PortType) type).getOperations()) {
				TOperation operation = new TOperation();
				operation.setName(((Operation) op).getName());
				service.getOperation().add(operation);
			}
			definitions.getRootElement().add(service);
			visitor.visitContainer(service);
		}

		for (Object po : session.getPOsToSave()) {
			TWProcess service = (TWProcess) po;
			StringBuilder line = new StringBuilder(service.getName() + " (" + service.getProcessType() + "): inputs");
			for (TWProcessParameter p : service.getAllInputParameters())
				line.append(' ').append(p.getName());
			line.append("; steps");
			for (TWProcessItem item : service.getProcessItems())
				line.append(' ').append(item.getName()).append(':').append(item.getTWComponentName());
			System.out.println(line);
		}
	}
}
