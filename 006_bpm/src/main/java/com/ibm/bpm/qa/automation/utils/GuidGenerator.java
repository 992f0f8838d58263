package com.ibm.bpm.qa.automation.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Run ids: the creation time to the millisecond and a sequence number, usable as a folder name.
 */
public class GuidGenerator {
	private static final String FORMAT = "yyyyMMddHHmmssSSS";
	private static final AtomicInteger SEQ = new AtomicInteger();

	public static String getID() {
		return new SimpleDateFormat(FORMAT).format(new Date()) + "_" + SEQ.incrementAndGet();
	}

	/**
	 * The age of the id in days; 0 for an id not made here.
	 */
	public static long getIDDate(String id) {
		try {
			Date d = new SimpleDateFormat(FORMAT).parse(id.substring(0, FORMAT.length()));
			return (System.currentTimeMillis() - d.getTime()) / (24L * 3600 * 1000);
		} catch (ParseException | IndexOutOfBoundsException e) {
			return 0;
		}
	}
}
