package alrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JMSMessageTest {
	static final String FACTORY = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";
	static final String URL = "vm://alrano?create=false";
	static BrokerService broker;

	@BeforeClass
	public static void startBroker() throws Exception {
		broker = new BrokerService();
		broker.setBrokerName("alrano");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		broker.stop();
	}

	@Test
	public void putsAndGetsTextMessagesBySelector() throws Exception {
		JMSMessage jms = new JMSMessage();
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("kind", "order");
		properties.put("priority", 5);
		jms.putMessage(FACTORY, URL, "first", "ConnectionFactory", "orders", false, new HashMap<String, Object>());
		jms.putMessage(FACTORY, URL, "second", "ConnectionFactory", "orders", false, properties);

		assertEquals("second", jms.getMessage(FACTORY, URL, "ConnectionFactory", "orders", false, "kind = 'order' AND priority > 4"));
		assertEquals("first", jms.getMessage(FACTORY, URL, "ConnectionFactory", "orders", false, ""));
		assertNull(jms.getMessage(FACTORY, URL, "ConnectionFactory", "orders", false, null));
	}
}
