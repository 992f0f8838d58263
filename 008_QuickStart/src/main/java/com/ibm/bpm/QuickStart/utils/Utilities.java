/*
 * Reports whether a URL answers by opening a connection with a five-second connect timeout and
 * then opening and closing its input stream; any exception along the way yields false.
 */
package com.ibm.bpm.QuickStart.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Utilities {
	
	public static boolean isHostOnline(String urlToTest) {
		boolean isOnline = false;
		try {
			URL url = new URL(urlToTest);
			URLConnection connection = url.openConnection();
			// Timeout 5 seconds.
			connection.setConnectTimeout(5000);
			connection.connect();
			// Check if can get an input stream to endPoint. Close it afterwards.
			InputStream testStream = connection.getInputStream();
			testStream.close();
			// Only reached when both the connect and the stream open succeeded.
			isOnline = true;
		} catch (MalformedURLException e) {
			isOnline = false;
		} catch (IOException e) {
			isOnline = false;
		} catch (Exception e) {
			isOnline = false;
		}
		return isOnline;
	}
}
