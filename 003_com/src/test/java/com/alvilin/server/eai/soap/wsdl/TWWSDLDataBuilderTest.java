package com.alvilin.server.eai.soap.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvilin.data.wsdl.TWOperationData;
import com.alvilin.data.wsdl.TWOperationParameterData;
import com.alvilin.data.wsdl.TWPortData;
import com.alvilin.data.wsdl.TWServiceData;
import com.alvilin.data.wsdl.TWTypeData;
import com.alvilin.data.wsdl.TWWSDLData;
import com.alvilin.data.wsdl.TWWSDLDataOptions;

import java.util.Collections;

import javax.xml.namespace.QName;

import org.junit.Test;

public class TWWSDLDataBuilderTest {

  @Test
  public void describesTheServicesOperationsAndTypesOfAWsdl() throws Exception {
    TWWSDLDataOptions options = new TWWSDLDataOptions();
    options.setXSCRefEnabled(true);
    options.setNamespaceContext(Collections.singletonMap("o", "urn:orders"));
    TWWSDLData data = TWWSDLDataBuilder.getWSDLData(getClass().getResource("/orders.wsdl").toString(), null, null, options);

    TWServiceData service = data.getServices().get(0);
    assertEquals(new QName("urn:orders", "OrderService"), service.getName());
    assertEquals("Orders of the shop", service.getDocumentation());
    TWPortData port = service.getPorts().get(0);
    assertEquals("http://127.0.0.1:9/orders", port.getAddress());
    TWOperationData op = port.getOperations().get(0);
    assertEquals("document", op.getStyle());
    assertEquals("urn:getOrder", op.getSoapAction());
    assertEquals(new QName("urn:orders", "getOrder"), op.getRootDocumentInputElement());

    TWOperationParameterData in = op.getInputParameters().get(0);
    assertEquals(new QName("urn:orders", "id"), in.getName());
    assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "int"), in.getType());
    TWOperationParameterData out = op.getOutputParameters().get(0);
    assertEquals(new QName("urn:orders", "Order"), out.getType());
    assertFalse(out.isArray());

    TWTypeData order = data.getXSDType(new QName("urn:orders", "Order"));
    assertEquals("/type::o:Order", order.getXSCRef());
    assertTrue(order.getPropertyByName("item").isArray());
    assertEquals("sequence", order.getPropertyByName("item").getParentModelGroupCompositor());
    assertTrue(order.getPropertyByName("status").isAttribute());
    assertEquals("o", data.getNamespaceContext().entrySet().stream().filter(e -> "urn:orders".equals(e.getValue()))
        .findFirst().get().getKey());
  }
}
