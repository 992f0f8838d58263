package alrano;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MailTest {
	GreenMail mail;

	@Before
	public void start() {
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"), new ServerSetup(0, "127.0.0.1", "imap"),
				new ServerSetup(0, "127.0.0.1", "pop3") });
		mail.start();
		mail.setUser("bob@example.org", "bob", "secret");
	}

	@After
	public void stop() {
		mail.stop();
	}

	static String text(Element record, int column) {
		return ((Element) record.getChildren("column").get(column)).getText();
	}

	@Test
	public void sendsAndReadsMessagesWithAttachments() throws Exception {
		File file = File.createTempFile("note", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "attached".getBytes());
		String smtp = "127.0.0.1:" + mail.getSmtp().getPort();
		Mail.sendMessage(smtp, "bob@example.org", "ann@example.org", "", "", "", "Hello", "text/plain", "Body text", "high",
				file.getPath(), true);

		Element imap = Mail.getIMAPMessages("127.0.0.1:" + mail.getImap().getPort(), "bob", "secret", "INBOX", true, true, false);
		assertEquals("1", imap.getAttributeValue("recordCount"));
		Element record = imap.getChild("record");
		assertEquals("ann@example.org", text(record, 0));
		assertEquals("Hello", text(record, 3));
		assertEquals("Body text", text(record, 5));
		List<?> columns = record.getChildren("column");
		Element attachment = (Element) columns.get(6);
		assertEquals(file.getName(), attachment.getAttributeValue("fileName"));
		assertEquals("attached", new String(Base64.getDecoder().decode(attachment.getText())));
		assertEquals("high", mail.getReceivedMessages()[0].getHeader("Importance")[0]);

		Element pop = Mail.getPOPMessages("127.0.0.1:" + mail.getPop3().getPort(), "bob", "secret", false, false, true);
		assertEquals(5, pop.getChild("record").getChildren("column").size());
		assertEquals("0", Mail.getPOPMessages("127.0.0.1:" + mail.getPop3().getPort(), "bob", "secret", false, false, false)
				.getAttributeValue("recordCount"));
	}
}
