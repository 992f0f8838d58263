package com.ibm.bpm.qa.automation.utils;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

/**
 * Sends a plain-text mail through the JVM's mailto handler, to the SMTP host named by the
 * mail_host property, else the mail.host system property.
 */
public class MailUtil {
	private static Logger logger = Logger.getLogger(MailUtil.class.getName());

	public static void sendMail(String toUser, String title, String content, AutomationContext context) {
		try {
			if (context.getProp("mail_host") != null)
				System.setProperty("mail.host", context.getProp("mail_host"));
			toUser = toUser.replaceAll("[\\r\\n]+", " ");
			URLConnection c = new URL("mailto:" + toUser).openConnection();
			c.setDoInput(false);
			c.setDoOutput(true);
			c.connect();
			PrintWriter out = new PrintWriter(new OutputStreamWriter(c.getOutputStream()));
			out.println("From: <automation@" + InetAddress.getLocalHost().getHostName() + ">");
			out.println("To: " + toUser);
			out.println("Subject: " + title.replaceAll("[\\r\\n]+", " "));
			out.println();
			out.println(content);
			out.close();
			logger.info("Send Mail to " + toUser);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
