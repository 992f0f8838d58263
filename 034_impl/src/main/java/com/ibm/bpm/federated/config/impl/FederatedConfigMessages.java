/*
 * Resolves message keys against a single resource bundle, which is loaded once when the class
 * initializes. If the bundle lacks the key, the key is returned wrapped in exclamation marks
 * rather than throwing; the two-argument form also fills numbered placeholders with MessageFormat.
 */
package com.ibm.bpm.federated.config.impl;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FederatedConfigMessages
{

	public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

	public static final String RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.config.impl.resources.FederatedConfigMessages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

	private FederatedConfigMessages()
	{
		super();
	}

	public static String getString(final String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (final MissingResourceException e)
		{
			// For example, a missing key CWMFS9999E comes back as !CWMFS9999E!, so a message is
			// always returned.
			return '!' + key + '!';
		}
	}

	public static String getMessage(final String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (final MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}

	public static String getMessage(final String key, final Object[] arguments)
	{
		try
		{
			// Placeholders take arguments by position: a pattern "Index {0} failed" with arguments
			// {"tasks"} yields "Index tasks failed".
			return MessageFormat.format(RESOURCE_BUNDLE.getString(key), arguments);
		}
		catch (final MissingResourceException e)
		{
			return '!' + key + '!';
		}
	}
}
