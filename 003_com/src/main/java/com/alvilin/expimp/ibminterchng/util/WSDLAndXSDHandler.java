package com.alvilin.expimp.ibminterchng.util;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.xml.schema.mapping.SchemaTypeSystem;
import com.alvilin.core.xml.schema.mapping.SchemaTypeSystemBuilder;
import com.alvilin.server.eai.soap.wsdl.WSDLHelper;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.xml.namespace.QName;

/**
 * The WSDL of an import (with its imports) and the schema types it holds.
 */
public class WSDLAndXSDHandler {
    private final Definition definition;
    private SchemaTypeSystem typeSystem;

    public WSDLAndXSDHandler(Definition definition) {
        this.definition = definition;
    }

    /** The types of the WSDL's schemas, or null without a WSDL. */
    public SchemaTypeSystem getSchemaTypeSystem() throws AlraNoException {
        if (typeSystem == null && definition != null) {
            typeSystem = new SchemaTypeSystemBuilder(new WSDLHelper(definition).loadSchema()).buildTypeSystem();
        }
        return typeSystem;
    }

    public PortType getPortType(QName name) {
        return definition == null ? null : (PortType) definition.getAllPortTypes().get(name);
    }

    public Binding getBindingForPortType(PortType portType) {
        for (Object binding : definition.getAllBindings().values()) {
            PortType bound = ((Binding) binding).getPortType();
            if (bound != null && portType.getQName().equals(bound.getQName())) {
                return (Binding) binding;
            }
        }
        return null;
    }

    public Port getPortForBinding(Binding binding) {
        for (Object service : definition.getAllServices().values()) {
            for (Object port : ((Service) service).getPorts().values()) {
                Binding bound = ((Port) port).getBinding();
                if (bound != null && binding.getQName().equals(bound.getQName())) {
                    return (Port) port;
                }
            }
        }
        return null;
    }

    public Service getServiceForPort(Port port) {
        for (Object service : definition.getAllServices().values()) {
            if (((Service) service).getPorts().containsValue(port)) {
                return (Service) service;
            }
        }
        return null;
    }
}
