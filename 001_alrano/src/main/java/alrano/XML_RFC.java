package alrano;

import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.logger.WLELoggerConstants;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringBufferInputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;


/**
 * Sends an XML request as a raw HTTP/1.0 POST over a plain socket and returns the response body.
 */
public class XML_RFC { 

	// Global server log instance
	private final static Logger logger =
		Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
	// Conveinence var to hold class name under inspection
	private static final String CLASS_NAME = XML_RFC.class.getName();
	

	/**
	 * Connect to a HTTP server and send the specified xml string as a POST request
	 *
	 * @param serviceUrl   the path and parameters like http://203.0.113.10:8000/sap/xi/rfc?sap-client=100
	 * @param hostName     the host header value
	 * @param xml          the xml string or file
	 * @param isFile       true if xml is a filename from where the xml data will be read
	 * @param strName  	         user name
	 * @param strPass         password
	 * @return xml         response data
	 * @exception MalformedURLException
	 * @exception IOException
	 * @exception InterruptedIOException
	 */
	public String sendXML_RFC(String serviceUrl, String hostName, String xml, boolean isFile, String strName, String strPass) 
			  		throws MalformedURLException, IOException, InterruptedIOException
	{
		// A timeout of 0 means reads never time out.
		return sendXML_RFC(serviceUrl, hostName, xml, isFile, strName, strPass, 0);
		
	}

	
	
	/**
	 * Connect to a HTTP server and send the specified xml string as a POST request
	 *
	 * @param serviceUrl   the path and parameters like http://203.0.113.10:8000/sap/xi/rfc?sap-client=100
	 * @param hostName     the host header value
	 * @param xml          the xml string or file
	 * @param isFile       true if xml is a filename from where the xml data will be read
	 * @param strName  	         user name
	 * @param strPass         password
	 * @param timeout         socket read timeout in milliseconds, 0 for none
	 * @return xml         response data
	 * @exception MalformedURLException
	 * @exception IOException
	 * @exception InterruptedIOException
	 */
	public String sendXML_RFC(String serviceUrl, String hostName, String xml, boolean isFile, String strName, String strPass, int timeout) 
			  		throws MalformedURLException, IOException, InterruptedIOException
	{
		StringBuffer returnXML = new StringBuffer(1024);
		
		final String METHOD_NAME = "sendXML_RFC";
		
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "IN sendXML_RFC serviceURL="+serviceUrl+"\nhostname="+hostName+"\nxml="+xml+"\nisFile="+isFile+"\nuser="+strName+"\n");
		}
		URL url = new URL(serviceUrl); // throws MalformedURLException
		String urlHost = url.getHost();
		// With no port in the URL, the scheme default is used, e.g. 80 for http.
		int urlPort = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
		// getFile keeps the query string, e.g. "/sap/xi/rfc?sap-client=100".
		String urlPath = url.getFile();
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "URL parts host="+urlHost+" port="+urlPort+ " path="+urlPath);
		}
		// Get the xml ... Save to variable "data"
		ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);   // can not throw any exception
		FileInputStream fin;
		StringBufferInputStream din;
		if (isFile) {
			fin = new FileInputStream(xml);					// throws: FileNotFoundException
			copy(fin, bout);						// may throw IOException    	
			fin.close();							// may throw IOException
		}
		else { // is a string
			// Encoded and later decoded with the platform default charset, the same one the
			// PrintWriter uses.
			bout.write(xml.getBytes());
		}
		String data = bout.toString();
		
		//Now let's send the data
		StringBuffer buf = new StringBuffer(1024);
		buf.append("POST ");	buf.append(urlPath);	buf.append(" HTTP/1.0\n");
		buf.append("Content-Type: application/x-sap.rfc\n");
		// Counts bytes, not characters, in the default encoding; a 10-character body with one
		// two-byte character gives 11.
		buf.append("Content-Length: "); buf.append(data.getBytes().length); buf.append("\n");
		buf.append("Host: ");  buf.append(hostName); buf.append("\n");
		buf.append("Authorization: ");
		buf.append("Basic ");
		// Basic auth is the base64 of "name:password", e.g. "u:p" becomes "dTpw".
		String credentials = java.util.Base64.getEncoder().encodeToString( (strName+":"+strPass).getBytes() );
		buf.append(credentials);
		buf.append("\n\n");
		buf.append(data);
		if (logger.isLoggable(Level.FINE)) {
			// The encoded credentials are masked before the request is logged.
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "sendXML_RFC send request="+buf.toString().replace(credentials, "*****"));
		}
		// establish connection and post data
		Socket socket = new Socket(urlHost, urlPort);  // <----- throws UnknownHostException, NullPointerException, IOException
		socket.setSoTimeout(timeout);					// <----- throws SocketException;              timeout value in milliseconds
		// NOTE: timeout = 0 means no timeout
		//PrintWriter is used because it handles text to byte conversion 
		//auto-flush (the last argument) is off, the request is flushed explicitly
		PrintWriter out = new PrintWriter(new BufferedOutputStream(socket.getOutputStream()), false); //<------- throws IOException
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

		//send it
		out.println(buf.toString());
		out.flush();
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "sendXML_RFC sent request");
		}

		//Get the results
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "sendXML_RFC waiting for response");
		}
		int c;
		StringBuffer response = new StringBuffer(1024);
		// Reads until the server closes the connection, which is how an HTTP/1.0 response ends;
		// with a timeout of 0 a silent server blocks here forever.
		while ((c = in.read()) != -1) {
			response.append((char) c);
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "sendXML_RFC got all response=" + response.toString());
		}
		//close all streams - we are finished with it
		out.close();
		in.close();
		socket.close();

		//Now we have to transform the result
		BufferedReader br = new BufferedReader(new StringReader(response.toString()));   //won't throw exception
		String line = null;
		boolean bEndHeaders = false;
		// The first empty line ends the headers; body lines are joined without line breaks, so any
		// later blank lines vanish.
		while ((line=br.readLine()) != null) {
			if (line.length()==0 && !bEndHeaders) {  //we are at the end of the headers
				bEndHeaders = true;
				continue;
			}
			if (bEndHeaders) { //read the xml data
				returnXML.append(line);
			} else {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "sendXML_RFC reponse header="+line);
				}
			}
		}
		br.close();
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "sendXML_RFC return XML=" + returnXML.toString());
		}
		/* Protect against using too much memory */
		ExecutionContext execContext = ExecutionContextRegistry
		.getExecutionContext();
			// Example: a 10,000-character body is checked as 20,000 bytes against the
			// "dataRetrieved" limit.
			if (execContext != null) {
				    // approximate size of the returned string: two bytes per character
				execContext.getLimits().checkLimit(
						"dataRetrieved",
						(long) (returnXML.length() * 2));
		}
		//return the result
		return returnXML.toString();
	}

	/**
	 * Copies in 256-byte chunks until end of stream and leaves both streams open for the caller to
	 * close.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException      {
		synchronized (in) {
			synchronized (out) {
				byte[] buffer = new byte[256];
				while (true) {
					int bytesRead = in.read(buffer);
					if (bytesRead == -1) break;
					out.write(buffer, 0, bytesRead);
				}
			}
		}
	}   
}
