package alrano;

import com.alvilin.server.eai.core.InternalAlraNoReflectionConnector;

import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.jdom.Element;

/**
 * Mail connector: sends a message over SMTP, and reads the messages of an IMAP folder or a POP3
 * inbox into a &lt;resultSet&gt; with one record per message (columns FROM, TO, CC, SUBJECT,
 * SENT_DATE, then NARRATIVE, the message text, when asked, and one ATTACHMENT column per attached
 * file, its content in Base64, when asked). A server is "host" or "host:port"; address and file
 * lists are separated by commas or semicolons.
 */
public class Mail implements InternalAlraNoReflectionConnector {

	public static Element getIMAPMessages(String server, String username, String password, String mailBox,
			boolean flgReturnAtt, boolean flgScanNarrative, boolean flgDeleteRead) throws MessagingException, IOException {
		return readMessages("imap", server, username, password, mailBox, flgReturnAtt, flgScanNarrative, flgDeleteRead);
	}

	public static Element getPOPMessages(String server, String username, String password,
			boolean flgReturnAtt, boolean flgScanNarrative, boolean flgDeleteRead) throws MessagingException, IOException {
		return readMessages("pop3", server, username, password, "INBOX", flgReturnAtt, flgScanNarrative, flgDeleteRead);
	}

	public static void sendMessage(String smtpServer, String to, String from, String replyTo, String cc, String bcc,
			String subject, String contentType, String body, String importance, String attachmentFileNames) throws MessagingException {
		sendMessage(smtpServer, to, from, replyTo, cc, bcc, subject, contentType, body, importance, attachmentFileNames, false);
	}

	/** Attachments named by the file names (without their folders) when replaceFullPathsByFileNames, else by the paths as given. */
	public static void sendMessage(String smtpServer, String to, String from, String replyTo, String cc, String bcc,
			String subject, String contentType, String body, String importance, String attachmentFileNames,
			boolean replaceFullPathsByFileNames) throws MessagingException {
		String[] files = split(attachmentFileNames);
		StringBuilder names = new StringBuilder();
		for (String file : files) {
			names.append(replaceFullPathsByFileNames ? new File(file).getName() : file).append(';');
		}
		sendMessage(smtpServer, to, from, replyTo, cc, bcc, subject, contentType, body, importance, attachmentFileNames, names.toString());
	}

	/** Attachments named by attachmentNames in order (a file without a name there keeps its path). */
	public static void sendMessage(String smtpServer, String to, String from, String replyTo, String cc, String bcc,
			String subject, String contentType, String body, String importance, String attachmentFileNames,
			String attachmentNames) throws MessagingException {
		String[] hostPort = smtpServer.split(":");
		Properties properties = new Properties();
		properties.put("mail.smtp.host", hostPort[0]);
		if (hostPort.length > 1) {
			properties.put("mail.smtp.port", hostPort[1]);
		}
		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, addresses(to));
		message.setRecipients(Message.RecipientType.CC, addresses(cc));
		message.setRecipients(Message.RecipientType.BCC, addresses(bcc));
		if (replyTo != null && replyTo.trim().length() > 0) {
			message.setReplyTo(addresses(replyTo));
		}
		message.setSubject(subject, "UTF-8");
		if (importance != null && importance.trim().length() > 0) {
			message.setHeader("Importance", importance.trim());
			message.setHeader("X-Priority", "high".equalsIgnoreCase(importance.trim()) ? "1" : "low".equalsIgnoreCase(importance.trim()) ? "5" : "3");
		}
		String type = (contentType == null || contentType.trim().length() == 0 ? "text/plain" : contentType.trim()) + "; charset=UTF-8";
		String[] files = split(attachmentFileNames);
		if (files.length == 0) {
			message.setContent(body, type);
		} else {
			String[] names = split(attachmentNames);
			Multipart multipart = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setContent(body, type);
			multipart.addBodyPart(text);
			for (int i = 0; i < files.length; i++) {
				MimeBodyPart attachment = new MimeBodyPart();
				attachment.setDataHandler(new DataHandler(new FileDataSource(files[i])));
				attachment.setFileName(i < names.length ? names[i] : files[i]);
				multipart.addBodyPart(attachment);
			}
			message.setContent(multipart);
		}
		Transport.send(message);
	}

	private static String[] split(String list) {
		return list == null || list.trim().length() == 0 ? new String[0] : list.trim().split("\\s*[;,]\\s*");
	}

	private static Address[] addresses(String list) throws MessagingException {
		return list == null || list.trim().length() == 0 ? null : InternetAddress.parse(list.replace(';', ','));
	}

	private static Element readMessages(String protocol, String server, String username, String password, String mailBox,
			boolean returnAttachments, boolean scanNarrative, boolean deleteRead) throws MessagingException, IOException {
		String[] hostPort = server.split(":");
		Store store = Session.getInstance(new Properties()).getStore(protocol);
		store.connect(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : -1, username, password);
		try {
			Folder folder = store.getFolder(mailBox);
			folder.open(deleteRead ? Folder.READ_WRITE : Folder.READ_ONLY);
			Element resultSet = new Element("resultSet");
			Message[] messages = folder.getMessages();
			int maxColumns = 0;
			for (Message message : messages) {
				Element record = new Element("record");
				record.addContent(column("FROM", join(message.getFrom())));
				record.addContent(column("TO", join(message.getRecipients(Message.RecipientType.TO))));
				record.addContent(column("CC", join(message.getRecipients(Message.RecipientType.CC))));
				record.addContent(column("SUBJECT", message.getSubject()));
				record.addContent(column("SENT_DATE", message.getSentDate() == null ? null : message.getSentDate().toString()));
				if (scanNarrative) {
					record.addContent(column("NARRATIVE", narrative(message)));
				}
				if (returnAttachments) {
					addAttachments(message, record);
				}
				maxColumns = Math.max(maxColumns, record.getChildren().size());
				resultSet.addContent(record);
				if (deleteRead) {
					message.setFlag(Flags.Flag.DELETED, true);
				}
			}
			folder.close(deleteRead);
			resultSet.setAttribute("recordCount", Integer.toString(messages.length));
			resultSet.setAttribute("columnCount", Integer.toString(maxColumns));
			return resultSet;
		} finally {
			store.close();
		}
	}

	private static Element column(String name, String value) {
		Element column = new Element("column");
		column.setAttribute("name", name);
		if (value != null) {
			column.setText(value);
		}
		return column;
	}

	private static String join(Address[] addresses) {
		return addresses == null ? null : InternetAddress.toString(addresses);
	}

	/** The first text part of the message (or its text when it is not multipart). */
	private static String narrative(Part part) throws MessagingException, IOException {
		if (part.isMimeType("text/*") && !Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
			return part.getContent().toString();
		}
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				String text = narrative(multipart.getBodyPart(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	private static void addAttachments(Part part, Element record) throws MessagingException, IOException {
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				BodyPart child = multipart.getBodyPart(i);
				if (child.getFileName() != null) {
					Element column = column("ATTACHMENT", Base64.getEncoder().encodeToString(
							com.alvilin.utility.io.IoUtils.readAllBytes(child.getInputStream())));
					column.setAttribute("fileName", child.getFileName());
					record.addContent(column);
				} else {
					addAttachments(child, record);
				}
			}
		}
	}
}
