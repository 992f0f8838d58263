/*
 * Sends one text message to a JMS queue, or takes one message off a queue, and each call opens and
 * closes its own connection. Both operations build a JNDI directory context from a factory class
 * name and provider URL. They look up a queue connection factory there, start a connection and
 * open a non-transacted, auto-acknowledged session. The queue is then either created by name from
 * the session or looked up in the directory. Sending sets typed properties from a map and runs the
 * send inside a TXCommand, while receiving waits at most one second. The two instance fields are
 * overwritten by every call, so concurrent calls on one instance replace each other's context and
 * queue.
 */
package alrano;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.common.JmsAuthConfig;
import com.alvilin.server.core.TXCommand;
import com.alvilin.utility.CipherHelper;
import com.alvilin.utility.ExceptionLogger;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

/**
 * JMSMessage is a example class with methods that can "invoked" by Sensor
 * component.
 */
public class JMSMessage {

		/**
		 * Directory context of the latest call; each call reassigns it and reads it again for the
		 * queue lookup when lookup is true.
		 */
		InitialDirContext initialdircontext = null;
		/**
		 * Queue resolved by the latest call, whether created through the session or looked up in
		 * the directory.
		 */
		Queue queue = null;

      
      public static void main(String[] args) {

      }

  public void jmsMessage() {

  }
  
  /**
   * 
   * @param initialContext
   *                com.ibm.websphere.naming.WsnInitialContextFactory
   * @param providerUrl
   *                iiop://localhost:2810/
   * @param messageContent
   *                Test Message
   * @param connectionFactory
   *                jms/TEST_CF
   * @param queueName
   *                jms/TEST_Q
   * @throws NamingException
   * @throws JMSException
   */
	public void putMessage(String initialContext, String providerUrl, String messageContent,
			String connectionFactory, String queueName, Boolean lookup, HashMap properties)
			throws NamingException, JMSException {

		// The result is a send or an exception: JNDI and JMS failures reach the caller, and the
		// connection, session and sender are closed on every path once created.
		QueueConnectionFactory cf = null;

		Hashtable env = new Hashtable(); // Specify the initial context config env.

		env.put(Context.INITIAL_CONTEXT_FACTORY, initialContext);
		env.put(Context.PROVIDER_URL, providerUrl);
		// With "throw", a referral met during lookup raises a ReferralException instead of being
		// followed silently.
		env.put(Context.REFERRAL, "throw");

		// create initial context
		initialdircontext = new InitialDirContext(env);

		// look up the connection factory
		cf = (QueueConnectionFactory) initialdircontext.lookup(connectionFactory);
 				
		QueueConnection connect = null;
		QueueSession currentqueuesession = null;
		QueueSender qsender = null;
		// With no JMS auth section in the global configuration, the connection is opened without
		// credentials.
		JmsAuthConfig jmsAuthConfig = TWConfiguration.getInstance().getCommon().getJmsAuth();
		try
		{
			if (jmsAuthConfig == null)
        	{
           		connect = cf.createQueueConnection();
        	}
			else
			{
				String userAuthAlias = jmsAuthConfig.getJmsUserAuthAlias();
				// When an auth alias is set, the configured password is used as given. Otherwise
				// it is decrypted with the Alrano cipher first.
				if ((userAuthAlias != null) && (userAuthAlias.length() > 0))
				{
					connect = cf.createQueueConnection(jmsAuthConfig.getUser(), jmsAuthConfig.getPassword());
				}
				else
				{
					connect = cf.createQueueConnection(jmsAuthConfig.getUser(), 
								CipherHelper.getAlranoInstance().decrypt(jmsAuthConfig.getPassword()));
				}
			}
        	
			// Starting the connection turns on message delivery for it; the send uses the started
			// connection.
			connect.start();
        
			boolean trans = false;
			// Non-transacted session with automatic acknowledgement.
			currentqueuesession = connect.createQueueSession(trans, Session.AUTO_ACKNOWLEDGE);	

			// createQueue only builds a reference to a provider queue by its provider name, while
			// true treats queueName as a JNDI entry such as the factory's.
			if(lookup == false){
				// create queue
				queue = currentqueuesession.createQueue(queueName); 
			}
			else {
				// look up queue
				queue = (Queue)initialdircontext.lookup(queueName); 
			}

			qsender = currentqueuesession.createSender(queue);

			// The anonymous command below can only capture a final variable, and qsender is
			// reassigned, so a final copy is taken.
			final QueueSender finalQueueSender = qsender;

			TextMessage textmessage = currentqueuesession.createTextMessage();
			textmessage.setText(messageContent);
			
			// set JMS properties
			Set propertySet = properties.keySet();	
					
			// Each key must be a String, and each value is set with the setter matching its
			// runtime type. For example, {"priority"→Integer 5, "urgent"→Boolean TRUE} yields int
			// property priority=5 and boolean property urgent=true. Values of any other type, such
			// as a Character or null, are skipped without error.
			for(Iterator itType = propertySet.iterator(); itType.hasNext();){
				String key = (String) itType.next();
				Object value = properties.get(key);
				if(value instanceof Integer)
					textmessage.setIntProperty(key, Integer.parseInt(value.toString()));
				if(value instanceof String)
					textmessage.setStringProperty(key, value.toString());
				if(value instanceof Boolean)
					textmessage.setBooleanProperty(key, Boolean.parseBoolean(value.toString()));
				if(value instanceof Double)
					textmessage.setDoubleProperty(key, Double.parseDouble(value.toString()));
				if(value instanceof Float)
					textmessage.setFloatProperty(key, Float.parseFloat(value.toString()));
				if(value instanceof Long)
					textmessage.setLongProperty(key, Long.parseLong(value.toString()));
				if(value instanceof Short)
					textmessage.setShortProperty(key, Short.parseShort(value.toString()));
				if(value instanceof Byte)
					textmessage.setByteProperty(key, Byte.parseByte(value.toString()));
				
			}
			final TextMessage message = textmessage;
			// The send's JMSException is caught and returned as the command's result, so it comes
			// back through execute() instead of propagating from inside the wrapper.
			TXCommand sendMessageCommand = new TXCommand() {
				protected Object doInTransaction() {
					try {
						finalQueueSender.send(message);
						return null;
					} catch (JMSException ex) {
						return ex;
					}
				}
			};

			try {
				// A AlraNoException from the transaction wrapper is passed on to the caller as a
				// JMSException, since the message may not have been sent.
				JMSException jmsException = (JMSException) sendMessageCommand.execute();
				// A null result means the send completed; any other result is the JMSException
				// caught inside the command, rethrown as is.
				if (jmsException != null) {
					throw jmsException;
				}
			} catch (AlraNoException ex) {
				// The wrapper's exception is kept as the cause, so its stack trace is not lost.
				JMSException sendException = new JMSException(ex.getMessage());
				sendException.initCause(ex);
				throw sendException;
			}
		}
		finally
		{
			/*
			 * Close sender, session and connection in turn;
			 * the last close failure is rethrown afterwards.
			 */
			JMSException closeException = null;
			// The resources close in reverse order of creation, and each close is tried even if an
			// earlier one failed.
			if (qsender != null) 
			{
				try
				{
					qsender.close();
				}
				catch (JMSException jmse) 
				{
					ExceptionLogger.ignoreException(jmse);
					closeException = jmse;
				}
			}
			if (currentqueuesession != null) 
			{
				try
				{
					currentqueuesession.close();
				}
				catch (JMSException jmse)
				{
					ExceptionLogger.ignoreException(jmse);
					closeException = jmse;
				}
			}
			if (connect != null) 
			{
				try
				{
					connect.close();
				}
				catch (JMSException jmse)
				{
					ExceptionLogger.ignoreException(jmse);
					closeException = jmse;
				}
			}
			// A close failure thrown here replaces any exception already leaving the try block, so
			// the original error is then lost to the caller.
			if (closeException != null)
			{
				throw closeException;
			}
		}
}
  
	public String getMessage(String initialContext,
  String providerUrl,
  String connectionFactory,
  String queueName,
  Boolean lookup, 
  String filter) throws NamingException, JMSException 
  {

  // Same context, factory and queue setup as putMessage, but it returns the text of at most one
  // message instead of sending.
  QueueConnectionFactory cf = null;

  Hashtable env = new Hashtable(); // Specify the initial context config env.

  env.put(Context.INITIAL_CONTEXT_FACTORY, initialContext);
  env.put(Context.PROVIDER_URL, providerUrl);
  env.put(Context.REFERRAL, "throw");

  // create initial context
  initialdircontext = new InitialDirContext(env);

  // look up the connection factory
  cf = (QueueConnectionFactory) initialdircontext.lookup(connectionFactory);
 
  QueueConnection connect = null;
  QueueSession currentqueuesession = null;
  QueueReceiver qreceiver = null;

	String messageContent = null;
	
	try
	{
	  // The connection is always opened without credentials here, whatever the JMS auth
	  // configuration holds.
	  connect = cf.createQueueConnection();
	  // Consumers receive nothing until the connection is started, so this must precede receive.
	  connect.start();
      
	  boolean trans = false;
	  currentqueuesession = connect.createQueueSession(trans, Session.AUTO_ACKNOWLEDGE);
    
	  if(lookup == false)
	  {
		 queue = currentqueuesession.createQueue(queueName); // create queue
	  }
	  else 
	  {
		 queue = (Queue) initialdircontext.lookup(queueName); // look up queue
	  }

   
	  // A null or empty filter means no selector. Otherwise it is a JMS message selector over
	  // headers and properties, e.g. "priority > 3" matches only messages whose priority property
	  // exceeds 3.
	  if ((filter == null) || (filter.equals("")))
	  {
		  qreceiver = currentqueuesession.createReceiver(queue);
	  }
	  else{
		// use the filter as message selector
		 qreceiver = currentqueuesession.createReceiver(queue, filter);
	  }

	  // Blocks for up to 1000 ms and yields null on timeout. With AUTO_ACKNOWLEDGE the received
	  // message is acknowledged, so it is consumed even when it is not text.
	  Message message = qreceiver.receive(1000);

	  
	  // A null message (timeout) or a non-text message leaves messageContent null.
	  if (message instanceof TextMessage) 
	  {
		 TextMessage textmessage = (TextMessage) message;
		 messageContent = textmessage.getText();
	  }
	}
	finally
	{
		/*
		 * Close receiver, session and connection in turn;
		 * the last close failure is rethrown afterwards.
		 */
		JMSException closeException = null;
		if (qreceiver != null) 
		{
			try
			{
				qreceiver.close();
			}
			catch (JMSException jmse)
			{
				ExceptionLogger.ignoreException(jmse);
				closeException = jmse;
			}
		}
		if (currentqueuesession != null)
		{
			try
			{
				currentqueuesession.close();
			}
			catch (JMSException jmse) 
			{
				ExceptionLogger.ignoreException(jmse);
				closeException = jmse;
			}
		}
		if (connect != null) 
		{
			try
			{
				connect.close();
			}
			catch (JMSException jmse)
			{
				ExceptionLogger.ignoreException(jmse);
				closeException = jmse;
			}
		}
		// As in putMessage, only the last close failure is thrown, and it replaces any exception
		// from the try block.
		if (closeException != null)
		{
			throw closeException;
		}
	}
	
	// Null means nothing arrived within the timeout or the message was not a TextMessage.
	return messageContent;
  }
 }
