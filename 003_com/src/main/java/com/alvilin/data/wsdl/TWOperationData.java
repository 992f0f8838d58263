package com.alvilin.data.wsdl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.namespace.QName;

/**
 * An operation of a port: style, SOAP action, namespace, document wrapper elements and its input and output parameters.
 */
public class TWOperationData implements Serializable {

	private static final long serialVersionUID = 1L;

	private QName name;
	private TWPortData port;
	private String type;
	private String style;
	private String soapAction;
	private String inputName;
	private String operationNamespace;
	private String documentation;
	private QName rootDocumentInputElement;
	private QName rootDocumentInputElementType;
	private QName rootDocumentOutputElement;
	private QName rootDocumentOutputElementType;
	private List<TWOperationParameterData> inputParameters = new ArrayList<TWOperationParameterData>();
	private List<TWOperationParameterData> outputParameters = new ArrayList<TWOperationParameterData>();

	public TWOperationData(QName name, TWPortData port) {
		this.name = name;
		this.port = port;
	}

	public QName getName() {
		return name;
	}

	public TWPortData getPort() {
		return port;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public void setSoapAction(String soapAction) {
		this.soapAction = soapAction;
	}

	/** The name of the operation's input, or null when the WSDL gives none. */
	public String getInputName() {
		return inputName;
	}

	public void setInputName(String inputName) {
		this.inputName = inputName;
	}

	public String getOperationNamespace() {
		return operationNamespace;
	}

	public void setOperationNamespace(String operationNamespace) {
		this.operationNamespace = operationNamespace;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public QName getRootDocumentInputElement() {
		return rootDocumentInputElement;
	}

	public void setRootDocumentInputElement(QName rootDocumentInputElement) {
		this.rootDocumentInputElement = rootDocumentInputElement;
	}

	public QName getRootDocumentInputElementType() {
		return rootDocumentInputElementType;
	}

	public void setRootDocumentInputElementType(QName rootDocumentInputElementType) {
		this.rootDocumentInputElementType = rootDocumentInputElementType;
	}

	public QName getRootDocumentOutputElement() {
		return rootDocumentOutputElement;
	}

	public void setRootDocumentOutputElement(QName rootDocumentOutputElement) {
		this.rootDocumentOutputElement = rootDocumentOutputElement;
	}

	public QName getRootDocumentOutputElementType() {
		return rootDocumentOutputElementType;
	}

	public void setRootDocumentOutputElementType(QName rootDocumentOutputElementType) {
		this.rootDocumentOutputElementType = rootDocumentOutputElementType;
	}

	public List<TWOperationParameterData> getInputParameters() {
		return inputParameters;
	}

	public List<TWOperationParameterData> getOutputParameters() {
		return outputParameters;
	}

	public void addInputParameter(TWOperationParameterData parameter) {
		inputParameters.add(parameter);
	}

	public void addOutputParameter(TWOperationParameterData parameter) {
		outputParameters.add(parameter);
	}

}
