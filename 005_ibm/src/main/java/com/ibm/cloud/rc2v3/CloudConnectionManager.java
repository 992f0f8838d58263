package com.ibm.cloud.rc2v3;

import com.ibm.cloud.rc2v3.commands.CloudCommand;
import com.ibm.cloud.rc2v3.commands.CloudCommandFactory;
import com.ibm.cloud.rc2v3.commands.CloudCommandParser;
import com.ibm.cloud.rc2v3.commands.CloudCommandResult;
import com.ibm.cloud.rc2v3.model.image.Images;
import com.ibm.cloud.rc2v3.model.instance.Instances;
import com.ibm.cloud.rc2v3.model.ipaddress.IpAddressOfferings;
import com.ibm.cloud.rc2v3.model.ipaddress.IpAddresses;
import com.ibm.cloud.rc2v3.model.key.Keys;
import com.ibm.cloud.rc2v3.model.location.Locations;
import com.ibm.cloud.rc2v3.model.storage.StorageOfferings;
import com.ibm.cloud.rc2v3.model.storage.StorageVolumes;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.digester.Digester;
import org.apache.commons.digester.NodeCreateRule;
import org.w3c.dom.Element;

/**
 * Manages the creation/caching of all connections to the API server.
 *
 */
public class CloudConnectionManager {
	/** The supported version of the API. */
	public static final String REST_API_VERSION = "1.0";
	
	/** The logger for this package. */
	private static final Logger LOGGER = Logger.getLogger(CloudConstants.LOGGER_ID);
	
	/**
	 * This holds the simple name of the nested CloudConnection class and is used as the source
	 * class in log records.
	 */
	private static final String CLASS = CloudConnection.class.getSimpleName();
	
	/** The singular instance. */
	private static final CloudConnectionManager INSTANCE;
	static {
		INSTANCE = new CloudConnectionManager();
	}
	/** The cloud connections for each hostname and user. */
	private final Map<String, ICloudConnection> connections;
	
	/** No external instances. */
	private CloudConnectionManager() {
		connections = new HashMap<>();
	}
	
	
	/**
	 * Get the singular instance.
	 * @return The singular instance.
	 */
	public synchronized static CloudConnectionManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Gets the cloud connection for the provided hostname.
	 * If one has not been instantiated, then a one will be
	 * created from the information provided.
	 * 
	 * @param hostname The hostname of the Cloud.
	 * @param username The username to authenticate with.
	 * @param password The password to authenticate with.
	 * @return The Cloud which can be used to talk to the RESTful API.
	 */
	public synchronized ICloudConnection getCloudConnection(String hostname, String username, String password) {
		// Connections are cached per host and user; a later call with a different password
		// replaces the cached connection with a new one that uses the new credentials.
		String key = buildMapKey(hostname, username);
		
		ICloudConnection connection = this.connections.get(key);
		
		if (connection == null || !((CloudConnection) connection).authentication.equals(generateBasicAuthentication(username, password))) {
			connection = new CloudConnection(hostname, username, password);
			// A newly created connection is not logged in; callers must call login() before
			// sending commands.
			this.connections.put(key, connection);
		}
		
		return connection;
	}
	
	
	/**
	 * Gets the cloud connection for the provided hostname.
	 * If one has not been instantiated, then a one will be
	 * created from the information provided.
	 * 
	 * @param hostname The hostname of the Cloud.
	 * @param username The username to authenticate with.
	 * @param password The password to authenticate with.
	 * @param auditor The auditor to notify when a command is called.
	 * @return The Cloud which can be used to talk to the RESTful API.
	 */
	public synchronized ICloudConnection getCloudConnection(String hostname, String username, String password, ICloudConnectionAuditor auditor) {
		ICloudConnection connection = getCloudConnection(hostname, username, password);
		
		// This replaces the auditor on the shared cached connection, so it affects every holder of
		// that connection; passing null turns auditing off.
		connection.setAuditor(auditor);
		
		return connection;
	}
	
	/**
	 * Build the key for the connections map.
	 * @param hostname The hostname to key on.
	 * @param username The username to key on.
	 * @return The key for the given pair.
	 */
	private static final String buildMapKey(String hostname, String username) {
		// The key joins the two parts with '|', for example "host|alice". Because the separator is
		// not escaped, values that contain '|' can produce the same key for different pairs.
		return hostname + '|' + username;
	}
			
	
	/**
	 * Implementation of {@link ICloudConnection}.
	 *
	 */
	private class CloudConnection implements ICloudConnection {
		private static final long serialVersionUID = -5607761764258254552L;
		
		/** The host name to connect to. */
		private final String hostName;
		
		/** The authentication to place in the header. */
		private final String authentication;
		
		/** A collection of cookies. */
		private final Map<String, String> cookies;
		
		/** Whether the user is logged in. */
		private transient boolean loggedIn = false;
		
		/** The class which audits commands sent to the Cloud. */
		private ICloudConnectionAuditor auditor = null;
		
		
		/**
		 * Construtor.
		 * @param hostName The hostname to connect to.
		 * @param userName The user name to authenticate with.
		 * @param password The password to authenticate with.
		 */
		private CloudConnection(String hostName, String userName, String password) {
			this.hostName = hostName;
			this.authentication = generateBasicAuthentication(userName, password);
			this.cookies = new HashMap<>();
		}
		

		/**
		 * Sends a command to the RESTful API.
		 * 
		 * @param command The command.
		 * @param arguments The arguments.
		 * @return The result of sending the command.
		 * @throws IOException If there is an error processing the request or response.
		 * 
		 * @deprecated Use
		 * {@link #sendCommand(CloudCommand, CloudCommandParser)} instead.
		 */
		@Deprecated
		protected synchronized String sendCommand(String command, Map<String,String> arguments) throws IOException {
			BufferedReader reader = null;
			// The builder starts with room for 1,048,576 characters, so each call reserves about 2
			// MB before any data is read.
			StringBuilder builder = new StringBuilder(1048576);
			
			InputStream is = null;
			
			try {
				is = _sendCommand(command, arguments);
				reader = new BufferedReader(new InputStreamReader(is));
				char buffer[] = new char[2048];
				int numRead = -1;
				while ((numRead = reader.read(buffer)) != -1) {
					builder.append(buffer, 0, numRead);
				}
			} finally {
				if (reader != null) {
					reader.close();
				}
				if (is != null) {
					is.close();
				}
			}
			
			return builder.toString();
		}
		
		
		/**
		 * Sends a command to the RESTful API.
		 * 
		 * @param command The command.
		 * @return The result of sending the command.
		 * @throws IOException If there is an error processing the request or response.
		 * 
		 * @deprecated Use
		 * {@link #sendCommand(CloudCommand, CloudCommandParser)} instead.
		 */
		@Deprecated
		public synchronized String sendCommand(CloudCommand command) throws IOException {
			return sendCommand(command.getName(), command.getArguments());
		}
		
		
		@Override
		public synchronized CloudCommandResult sendCommand(CloudCommand command, CloudCommandParser<?> parser) throws Exception {
			InputStream is = _sendCommand(command.getName(), command.getArguments());
			
			// The timestamp is taken after the request is sent and the response stream opened, not
			// before.
			final long timeSent = System.currentTimeMillis();
			
			Digester digester = new Digester();
			
			final CloudCommandResult result = new CloudCommandResult() {
				private boolean isSuccessful;
				private String status;
				private String reasonMessage;
				private String reasonCode;
				private Element data;
				
				@Override
				public boolean isSuccessful() {
					return isSuccessful;
				}
				@Override
				public String getStatus() {
					return status;
				}
				public void setStatus(String status) {
					this.status = status;
					if ("success".equalsIgnoreCase(status)) {
						this.isSuccessful = true;
					} else {
						this.isSuccessful = false;
					}
				}
				@Override
				public String getReasonMessage() {
					return reasonMessage;
				}
				public void setReasonMessage(String reasonMessage) {
					this.reasonMessage = reasonMessage;
				}
				@Override
				public String getReasonCode() {
					return reasonCode;
				}
				public void setReasonCode(String reasonCode) {
					this.reasonCode = reasonCode;
				}
				@Override
				public Element getData() {
					return data;
				}
				public void setData(Element data) {
					this.data = data;
				}
				@Override
				public String toString() {
					return "CloudCommandResult [" + (status != null ? "status=" + status + ", " : "") + "isSuccessful=" + String.valueOf(isSuccessful) + ", "
							+ (reasonMessage != null ? "reasonMessage=" + reasonMessage + ", " : "") + (reasonCode != null ? "reasonCode=" + reasonCode + ", " : "")
							+ (data != null ? "data=" + data.toString() : "") + "]";
				}
				
			};
			
			digester.push(result);
			// The digester has the anonymous result pushed as its root, so these rules call its
			// setters directly. A status of "success", in any case, marks the result successful;
			// any other status, or a missing one, leaves it unsuccessful.
			digester.addCallMethod("result/status", "setStatus", 0, new Class[]{String.class});
			// The result/data element is kept as a DOM Element and handed to setData, which is
			// what the supplied parser receives below.
			digester.addRule("result/data", new NodeCreateRule());
			digester.addSetNext("result/data", "setData", Element.class.getName());
			digester.addCallMethod("result/reasonMessage", "setReasonMessage", 0, new Class[]{String.class});
			digester.addCallMethod("result/reasonCode", "setReasonCode", 0, new Class[]{String.class});
			
			try {
				digester.parse(is);
			} finally {
				if (is != null) {
					is.close();
				}
			}
			
			// The parser runs only when the reply carried a data element, so a parser may be left
			// unfilled even on a successful result.
			if (result.getData() != null && parser != null) {
				parser.parse(result.getData());
			}
			
			if (this.auditor != null) {
				// run() is invoked directly rather than start(), so the audit callback executes
				// synchronously on the calling thread while this connection's lock is still held,
				// and sendCommand does not return until the auditor finishes.
				new Thread() {
					@Override
					public void run() {
						try {
							// The audit copy delegates to the live result but always reports null
							// data, so the auditor sees status and reason fields without a
							// reference to the parsed DOM element.
							CloudCommandResult resultForAudit = new CloudCommandResult() {
								@Override
								public boolean isSuccessful() {
									return result.isSuccessful();
								}
								@Override
								public String getStatus() {
									return result.getStatus();
								}
								@Override
								public String getReasonMessage() {
									return result.getReasonMessage();
								}
								@Override
								public String getReasonCode() {
									return result.getReasonCode();
								}
								@Override
								public Element getData() {
									// We don't want to hold on to a reference to the actual DOM.
									return null;
								}
								@Override
								public String toString() {
									return "CloudCommandResult [" + (this.getStatus() != null ? "status=" + this.getStatus() + ", " : "") + "isSuccessful=" + String.valueOf(this.isSuccessful()) + ", "
											+ (this.getReasonMessage() != null ? "reasonMessage=" + this.getReasonMessage() + ", " : "") + (this.getReasonCode() != null ? "reasonCode=" + this.getReasonCode() + ", " : "") + "]";
								}
								
							};
							
							// The command is cloned so the auditor receives its own copy; any
							// exception it throws is logged at WARNING and never reaches the
							// caller of sendCommand.
							auditor.onCommandSent(command.clone(), resultForAudit, timeSent);
						} catch (Exception e) {
							LOGGER.logp(Level.WARNING, auditor.getClass().getName(), "onCommandSent", "Error while recording audit event.", e);
						}
					}
				}.run();
			}
			
			
			return result;
		}
		
		/**
		 * Sends a command to the RESTful API.
		 * 
		 * @param command The command.
		 * @param arguments The arguments.
		 * @return The result of sending the command.
		 * @throws IOException If there is an error processing the request or response.
		 */
		protected synchronized InputStream _sendCommand(String command, Map<String,String> arguments) throws IOException {
			final String METHOD = "_sendCommand";
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.entering(CLASS, METHOD, new Object[] { command, arguments });
			}
			
			// Every request, including those from the deprecated sendCommand overloads, requires a
			// prior successful login() on this connection.
			if (!this.loggedIn) {
				throw new IllegalStateException("Must login first");
			}
			
			URL cloudURL = constructURL(this.hostName, command, arguments);
			
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLASS, METHOD, "Getting URL: " + cloudURL);
			}
			
			URLConnection connection = null;
			
			InputStream is = null;
			
			connection = cloudURL.openConnection();
			
			connection.setUseCaches(false);
			connection.setRequestProperty("Authorization", "Basic " + this.authentication);
			this.setRequestCookies(connection);
			
			connection.connect();
			// Cookies are read right after connect, before the body is opened, so a session cookie
			// returned by login is sent with every later request on this connection.
			this.getCookiesFromSite(connection);
			
			is = new BufferedInputStream(connection.getInputStream());
			
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.exiting(CLASS, METHOD, is);
			}
			
			return is;
		}
		
		/**
		 * Pulls the cookies from the opened connection and sets them for future calls.
		 * @param connection The connection to retrieve data from.
		 */
		private void getCookiesFromSite(URLConnection connection) {
			final String METHOD = "getCookiesFromSite";
			
			// Get cookie from header.
			Map<String,List<String>> headers = connection.getHeaderFields();
			List<String> cookieHeaders = headers.get("Set-Cookie");
			if (cookieHeaders != null) {
				for (String header : cookieHeaders) {
					// Very simple parsing: every name=value pair of the header is kept.
					String[] splitHeader = header.split(";");
					for (String cookiePair : splitHeader) {
						int equalIndex = cookiePair.indexOf('=');
						if (equalIndex != -1) {
							// valid cookie
							String name = cookiePair.substring(0, equalIndex).trim();
							String value = cookiePair.substring(equalIndex+1).trim();
							this.cookies.put(name, value);
							
							if (LOGGER.isLoggable(Level.FINE)) {
								LOGGER.logp(Level.FINE, CLASS, METHOD, "Added new cookie with name='" + name + "'");
							}
						}
					}
				}
			}
		}
		
		/**
		 * Set the cookies we've retrieved previously on the request.
		 * @param connection The URL connection.
		 */
		private void setRequestCookies(URLConnection connection) {
			final String METHOD = "setRequestCookies";
			
			if (!cookies.isEmpty()) {
				StringBuilder cookieString = new StringBuilder();
				for (String cookieName : this.cookies.keySet()) {
					cookieString.append(cookieName);
					cookieString.append('=');
					cookieString.append(this.cookies.get(cookieName));
					cookieString.append("; ");
				}
				// truncate last ; with space...
				cookieString.delete(cookieString.length() - 2, cookieString.length());
				
				connection.setRequestProperty("Cookie", cookieString.toString());
				
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.logp(Level.FINE, CLASS, METHOD, "Set cookies for request: " + this.cookies.keySet());
				}
			}
		}
		
		/**
		 * Login to the server.
		 * @throws CloudException If there is an error during login.
		 */
		@Override
		public synchronized void login() throws CloudException {
			final String METHOD = "login";
			
			// Cookies from any earlier session are dropped so the login request goes out with only
			// basic authentication and a fresh session is taken from the reply.
			this.cookies.clear();
			
			CloudCommandResult result;
			
			try {
				// The flag must be set before sending, because _sendCommand rejects every request
				// while loggedIn is false, including the login command itself; each failure path
				// below resets it.
				this.loggedIn = true;
				// Check to see if we can actually talk to the site.
				result = sendCommand(new CloudCommandFactory().login(), null);
			} catch (Exception e) {
				this.loggedIn = false;
				CloudException ex = new CloudException("Unable to login: " + e.getMessage(), e);
				
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.throwing(CLASS, METHOD, ex);
				}
				
				throw ex;
			}
			
			if (!result.isSuccessful()) {
				this.loggedIn = false;
				throw new CloudException("Unable to login.", result);
			}

			try {
				// Login succeeds only when the remote reports exactly REST_API_VERSION, compared
				// case-insensitively; a mismatch or a failed lookup leaves the connection logged
				// out.
				String apiVersion = getApiVersion();
				if (!REST_API_VERSION.equalsIgnoreCase(apiVersion)) {
					throw new CloudException("Unable to login. There is a mismatch between the"
							+ " expected (" + REST_API_VERSION + ") API version and the remote's (" + apiVersion + ").");
				}
			} catch (CloudException ex) {
				this.loggedIn = false;
				throw new CloudException("Unable to login.  Could not verify API Version.", ex);
			}		
		}

		@Override
		public synchronized void logout() throws CloudException {
			final String METHOD = "logout";
			
			CloudCommandResult result;
			
			try {
				result = this.sendCommand(new CloudCommandFactory().logout(), null);
				// loggedIn is cleared only after the logout command returns without throwing, and
				// is cleared even when the reply reports failure; if sending throws, the
				// connection stays logged in.
				this.loggedIn = false;
			} catch (Exception e) {
				CloudException ex = new CloudException("Unable to logout: " + e.getMessage(), e);

				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.throwing(CLASS, METHOD, ex);
				}
				
				throw ex;
			}

			if (!result.isSuccessful()) {
				throw new CloudException("Unable to logout.", result);
			}
		}

		@Override
		public synchronized String getApiVersion() throws CloudException {
			XPathFactory factory = XPathFactory.newInstance();
			final XPath xpath = factory.newXPath();
			
			CloudCommandParser<String> parser = new CloudCommandParser<String>() {
				private String apiVersion;
				
				@Override
				public void parse(Element data) throws XPathExpressionException {
					this.apiVersion = xpath.evaluate("apiVersion", data).trim();
				}

				@Override
				public String getParsedData() {
					return this.apiVersion;
				}
			};
			
			CloudCommandResult result;
			
			try {
				result = this.sendCommand(new CloudCommandFactory().apiVersion(), parser);
			} catch (Exception e) {
				throw new CloudException("Error while retrieving API version.", e);
			}
			
			if (!result.isSuccessful()) {
				throw new CloudException("Error while retrieving API version.", result);
			}
			
			return parser.getParsedData();
		}
		
		
		@Override
		public Images getImages() {
			return new Images(this);
		}

		@Override
		public Instances getInstances() {
			return new Instances(this);
		}

		@Override
		public IpAddresses getIpAddresses() {
			return new IpAddresses(this);
		}

		@Override
		public IpAddressOfferings getIpAddressOfferings() {
			return new IpAddressOfferings(this);
		}

		@Override
		public Keys getKeys() {
			return new Keys(this);
		}

		@Override
		public Locations getLocations() {
			return new Locations(this);
		}

		@Override
		public StorageVolumes getStorageVolumes() {
			return new StorageVolumes(this);
		}

		@Override
		public StorageOfferings getStorageOfferings() {
			return new StorageOfferings(this);
		}
		
		@Override
		public String toString() {
			return "CloudConnection [" + (this.hostName != null ? "hostName=" + this.hostName + ", " : "") + (this.cookies != null ? "cookies=" + this.cookies : "") + "]";
		}	
		
		
		@Override
		public void setAuditor(ICloudConnectionAuditor auditor) {
			this.auditor = auditor;
		}			
	}
	
	
	
	/**
	 * Generates a authentication string for basic authentication.
	 * 
	 * @param userName The name of the user requesting authentication.
	 * @param password The password to authenticate with.
	 * @return The authentication string.
	 */
	protected static String generateBasicAuthentication(String userName, String password) {
		String authString = userName + ":" + password;
		// getBytes uses the platform default charset, so non-ASCII credentials can encode
		// differently on different hosts. For example, "user:pass" encodes to "dXNlcjpwYXNz".
		byte[] authEncBytes = Base64.encodeBase64(authString.getBytes());
		return new String(authEncBytes);
	}
	
	/**
	 * This method constructs the URL based on the command and arguments.
	 * @param hostName The host name.
	 * @param command The command to send to the server.
	 * @param arguments The arguments to include in the command.
	 * @return The URL that represents the command and arguments.
	 * @throws MalformedURLException If the resulting URL is not valid.
	 */
	protected static URL constructURL(String hostName, String command, Map<String, String> arguments) throws MalformedURLException {
		StringBuilder builder = new StringBuilder(255);
		
		
		builder.append("https://");
		builder.append(hostName);
		// The command is appended without URL encoding, so it must already be safe in a query
		// string; only argument keys and values are encoded.
		builder.append("/rc2api/rest?cmd=");
		builder.append(command);
		// A null or empty argument map yields a URL with only the cmd parameter.
		if ((arguments != null) && (!arguments.isEmpty())) {
			for (String key : arguments.keySet()) {
				builder.append('&');
				// This uses the single-argument URLEncoder.encode, which relies on the platform
				// default encoding.
				builder.append(URLEncoder.encode(key));
				builder.append('=');
				builder.append(URLEncoder.encode(arguments.get(key)));
			}
		}
		return new URL(builder.toString());
	}


}
