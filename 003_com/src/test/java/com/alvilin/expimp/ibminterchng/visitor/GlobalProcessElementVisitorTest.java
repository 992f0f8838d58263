package com.alvilin.expimp.ibminterchng.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessLink;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.expimp.ibminterchng.util.ImportSession;
import com.ibm.bpmn.model.bpmn20.TDataInput;
import com.ibm.bpmn.model.bpmn20.TDataOutput;
import com.ibm.bpmn.model.bpmn20.TDefinitions;
import com.ibm.bpmn.model.bpmn20.TDocumentation;
import com.ibm.bpmn.model.bpmn20.TGlobalBusinessRuleTask;
import com.ibm.bpmn.model.bpmn20.TGlobalTask;
import com.ibm.bpmn.model.bpmn20.TGlobalUserTask;
import com.ibm.bpmn.model.bpmn20.TInputOutputSpecification;
import com.ibm.bpmn.model.bpmn20.TInterface;
import com.ibm.bpmn.model.bpmn20.TItemDefinition;
import com.ibm.bpmn.model.bpmn20.TMessage;
import com.ibm.bpmn.model.bpmn20.TOperation;

import java.util.ArrayList;
import java.util.List;

import javax.wsdl.factory.WSDLFactory;
import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.junit.Test;

public class GlobalProcessElementVisitorTest {
    private static final String NS = "urn:orders";

    private final TDefinitions defs = new TDefinitions();

    private QName item(String id, QName structure) {
        TItemDefinition item = new TItemDefinition();
        item.setId(id);
        item.setStructureRef(structure);
        defs.getRootElement().add(item);
        return new QName(NS, id);
    }

    private ImportSession importInto(boolean ais) throws Exception {
        defs.setTargetNamespace(NS);
        return new ImportSession(defs, WSDLFactory.newInstance().newWSDLReader().readWSDL(getClass().getResource("/orders.wsdl")
                .toString()), VersioningContext.none(), new ImportSession.Options(ais));
    }

    private static TWProcessItem item(TWProcess svc, String component) {
        for (TWProcessItem item : svc.getProcessItems()) {
            if (component.equals(item.getTWComponentName())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void importsAGlobalUserTaskAsAHumanServiceWithACoach() throws Exception {
        TGlobalUserTask task = new TGlobalUserTask();
        task.setName("Approve \n Order");
        TDocumentation doc = new TDocumentation();
        doc.setText("Check the order");
        task.getDocumentation().add(doc);
        TInputOutputSpecification io = new TInputOutputSpecification();
        TDataInput order = new TDataInput();
        order.setName("order");
        order.setItemSubjectRef(item("orderItem", new QName(NS, "Order")));
        io.getDataInput().add(order);
        TDataInput count = new TDataInput();
        count.setName("item count");
        count.setItemSubjectRef(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "int"));
        io.getDataInput().add(count);
        TDataOutput approved = new TDataOutput();
        approved.setName("approved");
        approved.setItemSubjectRef(item("flag", new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "boolean")));
        io.getDataOutput().add(approved);
        task.setIoSpecification(io);
        ImportSession session = importInto(false);

        new GlobalProcessElementVisitor(session).visitContainer(task);

        TWProcess svc = (TWProcess) session.getPOsToSave().get(0);
        assertEquals("Approve Order", svc.getName());
        assertEquals(TWProcess.ServiceType.HUMAN.getType(), svc.getProcessType());
        List<String> inputs = new ArrayList<String>();
        for (TWProcessParameter p : svc.getAllInputParameters()) {
            inputs.add(p.getName() + ":" + ID.getUUID(p.getClassRef().getId()));
        }
        assertEquals("[order:4, item_count:2]", inputs.toString());
        // no system type for xsd:boolean in the engine data: ANY
        assertEquals("approved:3", svc.getAllOutputParameters().get(0).getName() + ":"
                + ID.getUUID(svc.getAllOutputParameters().get(0).getClassRef().getId()));

        TWProcessItem coachItem = item(svc, "Coach");
        assertSame(coachItem, svc.getStartLink().getToItem());
        Coach coach = (Coach) coachItem.getTWComponentPO();
        assertTrue(coach.getCoachResources().get(0).getResourceData().contains("tw.local.item_count"));
        TWProcessLink link = svc.getProcessLinks().get(0);
        assertSame(coachItem, link.getFromItem());
        assertSame(item(svc, "ExitPoint"), link.getToItem());
        assertEquals(coach.getCoachButtons().get(0).getEndStateId(), link.getEndStateId());
    }

    @Test
    public void importsInterfacesAsIntegrationServicesWiredToTheirWsdlBinding() throws Exception {
        TMessage request = new TMessage();
        request.setId("request");
        request.setName("getOrderRequest");
        request.setItemRef(item("idItem", new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "int")));
        defs.getRootElement().add(request);
        TInterface orders = new TInterface();
        orders.setName("Orders");
        TOperation getOrder = new TOperation();
        getOrder.setName("getOrder");
        getOrder.setInMessageRef(new QName(NS, "request"));
        orders.getOperation().add(getOrder);
        defs.getRootElement().add(orders);
        TInterface two = new TInterface();
        two.setName("Two");
        for (String name : new String[] { "a", "b" }) {
            TOperation op = new TOperation();
            op.setName(name);
            op.getErrorRef().add(new QName(NS, "fault"));
            two.getOperation().add(op);
        }
        defs.getRootElement().add(two);
        ImportSession session = importInto(false);
        GlobalProcessElementVisitor visitor = new GlobalProcessElementVisitor(session);

        visitor.visitContainer(orders);
        visitor.visitContainer(two);

        // the bound operation: start -> web service connector (documented with the endpoint) -> end
        TWProcess svc = (TWProcess) session.getPOsToSave().get(0);
        assertEquals("Orders", svc.getName());
        assertEquals(TWProcess.ServiceType.INTEGRATION.getType(), svc.getProcessType());
        assertEquals("getOrderRequest", svc.getAllInputParameters().get(0).getName());
        TWProcessItem connector = item(svc, "WSConnector");
        assertEquals("getOrder", connector.getName());
        assertTrue(connector.get("documentation").contains("http://127.0.0.1:9/orders"));
        assertSame(connector, svc.getStartLink().getToItem());
        assertSame(item(svc, "ExitPoint"), svc.getProcessLinks().get(0).getToItem());

        // several unbound operations: names qualified by the interface, start -> end
        TWProcess a = (TWProcess) session.getPOsToSave().get(1);
        assertEquals("Two_a", a.getName());
        assertEquals("Two_b", ((TWProcess) session.getPOsToSave().get(2)).getName());
        assertSame(item(a, "ExitPoint"), a.getStartLink().getToItem());
        assertTrue(a.getProcessLinks().isEmpty());
    }

    @Test
    public void importsRuleTasksAsRuleServicesAndOtherTasksAsSCAServicesWhenAsked() throws Exception {
        TGlobalBusinessRuleTask rule = new TGlobalBusinessRuleTask();
        rule.setName("Discount");
        TGlobalTask other = new TGlobalTask();
        other.setName("Discount");
        ImportSession session = importInto(true);
        GlobalProcessElementVisitor visitor = new GlobalProcessElementVisitor(session);

        visitor.visitContainer(rule);
        visitor.visitContainer(other);

        TWProcess ruleService = (TWProcess) session.getPOsToSave().get(0);
        assertEquals(TWProcess.ServiceType.RULE.getType(), ruleService.getProcessType());
        TWProcessItem script = item(ruleService, "Script");
        assertSame(script, ruleService.getStartLink().getToItem());
        assertSame(script, ruleService.getProcessLinks().get(0).getFromItem());

        TWProcess sca = (TWProcess) session.getPOsToSave().get(1);
        assertEquals("Discount2", sca.getName());
        assertEquals(TWProcess.ServiceType.SCA.getType(), sca.getProcessType());
        assertNotNull(sca.getId());
        assertEquals("Discount2", item(sca, "SCAService").getName());
        assertNull(sca.getStartLink());
    }
}
