package com.ibm.cloud.rc2v3.model.base;

import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.commands.CloudCommandFactory;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;

/**
 * Abstract super class representing a generic utility class associated with an IBM Cloud
 * connection.
 *
 */
public abstract class AbstractUtility {

	/**
	 * XPathFactory and XPath are not guaranteed thread-safe, so each utility object keeps its own
	 * and should not be shared across threads while evaluating.
	 */
	protected final XPathFactory factory = XPathFactory.newInstance();
	protected final XPath xpath = factory.newXPath();
	protected final ICloudConnection connection;
	protected final CloudCommandFactory commandFactory;

	public AbstractUtility(ICloudConnection connection) {
		this.connection = connection;
		commandFactory = new CloudCommandFactory();
	}

	/**
	 * Get the value at a given XPath within a supplied Node and trim the result.
	 * @param name The XPath expression to evaluate
	 * @param node The Node containing the data to which the XPath will be applied
	 * @return A String containing the result of the supplied XPath expression
	 * @throws XPathExpressionException if an error occurs while evaluating the XPath expression
	 */
	protected String getValue(String name, Node node) throws XPathExpressionException {
		// The string form of evaluate returns an empty string, not null, when nothing matches, so
		// a missing element yields "" here.
		return xpath.evaluate(name, node).trim();
	}

}
