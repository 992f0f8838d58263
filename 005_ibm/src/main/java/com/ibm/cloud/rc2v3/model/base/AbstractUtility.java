package com.ibm.cloud.rc2v3.model.base;

import com.ibm.cloud.rc2v3.CloudException;
import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.commands.CloudCommand;
import com.ibm.cloud.rc2v3.commands.CloudCommandFactory;
import com.ibm.cloud.rc2v3.commands.CloudCommandParser;
import com.ibm.cloud.rc2v3.commands.CloudCommandResult;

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

	/**
	 * Send a command and fail unless the Cloud reports its success.
	 * @param method The name of the calling method, for the error message
	 * @param command The command to send
	 * @param parser The parser of the response data, or null when there is none
	 * @throws CloudException if the command cannot be sent or the Cloud reports a failure
	 */
	protected void send(String method, CloudCommand command, CloudCommandParser<?> parser) throws CloudException {
		CloudCommandResult result;
		try {
			result = connection.sendCommand(command, parser);
		} catch (Exception e) {
			throw new CloudException("Cloud error encountered while executing " + method + ". " + e.getMessage(), e);
		}
		if (!result.isSuccessful()) {
			throw new CloudException("Cloud error encountered while executing " + method + ".", result);
		}
	}

}
