package alrano;

import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.component.common.workflow.ExecutionContextRegistry;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.logger.WLELoggerConstants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import javax.mail.internet.ContentType;
import javax.mail.internet.ParseException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Handles sending HTTP data (POST/GET) to a target URL and retrieving
 * a reply. Supports SSL (trust).
 * Integrated with AlraNo processes through static <b>talk</b> method.
 *
 * The <b>talk</b> method sends HTTP request to a HTTP server,
 * receives message and stores response to the RecordSet structure.
 *
 * This method is used to link HTTPClient class and AlraNo process.
 *
 * Input parameters:<br/>
 * url - target URL<br/>
 *   -- optional parameteres --<br/>
 * postXML - parameters to be sent using POST method. If not specified GET method is used.<br/>
 * proxy - specifies a http proxy. In form 'host:port'<br/>
 * socks - specifies a socks proxy. In form 'host:port'<br/>
 * sslParms - specifies SSL parameters. f.e. TrustTargetServer<br/>
 *
 */
public class HTTPClient {

     // Error codes
    public static final int NO_ERROR = 0;
    public static final int ERR_NO_URL = -1;
    public static final int ERR_CANNOT_CONNECT = -2;
    public static final int ERR_IO = -4;
    public static final int ERR_BAD_URL = -5;
    public static final int ERR_NO_SUCH_ALGORITHM = -6;
    public static final int ERR_BAD_TRUST = -7;
    public static final int ERR_BAD_RESPONSE_CONTENT_TYPE = -8;

    public static final String DEFAULT_SAX_PARSER = "org.apache.xerces.parsers.SAXParser";

    private URL url = null;
    private boolean trustTargetServer = false;
    private boolean ignoreCertHostname = false;
    private String keystore = null;
    private String password = null;
    private boolean isSSL = false;
    private String lastError = null;
    private int lastErrorCode = NO_ERROR;
    private String lastResponse = null;
    private int lastResponseCode = NO_ERROR;

    private boolean isTIBCO = false;
    private boolean isDoOutputCR = false;
    private static final Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
    private static final String CLASS_NAME = HTTPClient.class.getName();

    /**
     * Constructor.
     */
    public HTTPClient() {
    }

    /**
     * Performs HTTP request (under AlraNo environment).
     * @param url target URL
     * @param postXML data to POST in XML format. Structure is:<br/>
     * &lt;parameters&gt;<br/>
     *  &lt;parameter name="paramName1"&gt;paramValue1&lt;/parameter&gt;<br/>
     *  &lt;parameter name="paramName2"&gt;paramValue2&lt;/parameter&gt;<br/>
     * &lt;/parameters&gt;<br/>
     * @param proxy http proxy. In a form "host:port"
     * @param socks socks proxy. In a form "host:port"
     * @param sslParms SSL parameters: TrustTargetServer, IgnoreCertHostname, Keystore and Password<br/>
     * @return result or error message. result element structure is:<br/>
     * &lt;resultSet&gt;<br/>
     * &lt;record&gt;<br/>
     * &lt;column name="HTTP_ERROR"&gt;&lt;/column&gt;<br/>
     * &lt;column name="HTTP_ERROR_CODE"&gt;&lt;/column&gt;<br/>
     * or<br/>
     * &lt;column name="HTTP_RESPONSE"&gt;&lt;/column&gt;<br/>
     * &lt;column name="HTTP_RESPONSE_CODE"&gt;&lt;/column&gt;<br/>
     * &lt;/record&gt;<br/>
     * &lt;/resultSet&gt;<br/>
     */
    public static Element talk(String url, String postXML, String proxy, String socks, HashMap sslParms) throws JDOMException, IOException
    {
        HashMap<String, String> postParms = null;

        // Process post parameters
        if (postXML != null) {
            SAXBuilder saxBuilder = new SAXBuilder(DEFAULT_SAX_PARSER);
            saxBuilder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            StringReader in = new StringReader(postXML);
            Document doc = saxBuilder.build(in);
            Element parameters = doc.getRootElement();

            if (parameters != null) {
                List listParameters = parameters.getChildren("parameter");
                // An empty parameters element still creates an empty map, which getOutputData
                // turns into null, so the request falls back to GET.
                if (listParameters != null) {
                    postParms = new HashMap<String, String>();

                    for (Object listParameter : listParameters) {
                        Element parameter = (Element) listParameter;
                        Attribute attrName = parameter.getAttribute("name");

                        if (attrName != null) {
                            String key = attrName.getValue();
                            String value = parameter.getText();

                            // Parameters with a missing or blank name are dropped; a repeated name
                            // keeps the value of its last occurrence.
                            if ((key != null) && (!key.trim().equals(""))) {
                                postParms.put(key, value);
                            }
                        }
                    }
                }
            }
            in.close();
        }

        Element result = talk(url, postParms, proxy, socks, sslParms);

        ExecutionContext execContext = ExecutionContextRegistry.getExecutionContext();
        if ( (execContext != null) && (result != null) ) {
            StringWriter sw = new StringWriter();
            XMLOutputter outputter = new XMLOutputter();
            outputter.setIndent(true);
            outputter.setNewlines(true);
            outputter.output(result, sw);
            String resultAsString = sw.toString();
            // The limit is charged two units per character of the indented XML rendering, so a
            // 500-character result counts as 1000; it is checked only after the request has
            // already completed.
            execContext.getLimits().checkLimit("dataRetrieved",
                    resultAsString.length() * 2);
        }

        return result;
    }

    /**
     * Performs HTTP request (under AlraNo environment).
     * @param url target URL
     * @param postParms data to POST
     * @param proxy http proxy. In a form "host:port"
     * @param socks socks proxy. In a form "host:port"
     * @param sslParms SSL parameters: TrustTargetServer, IgnoreCertHostname, Keystore and Password<br/>
     * @return result or error message
     */
    private static Element talk(String url, HashMap<String, String> postParms, String proxy, String socks, HashMap sslParms) throws IOException
    {
        Host host;

        HTTPClient client = new HTTPClient();

        if (proxy != null) {
            host = HTTPClient.getHost(proxy);
            client.setProxy(host.name, host.port);
        } else {
            client.setProxy(null, null);
        }

        if (socks != null) {
            host = HTTPClient.getHost(socks);
            client.setProxySocks(host.name, host.port);
        } else {
            client.setProxySocks(null, null);
        }

        if (sslParms != null) {
            if (sslParms.get("TrustTargetServer") != null)
                client.setTrustServer(((Boolean) sslParms.get("TrustTargetServer")).booleanValue());

            if (sslParms.get("IgnoreCertHostname") != null)
                client.setCertHostname(((Boolean) sslParms.get("IgnoreCertHostname")).booleanValue());

            // Keystore is applied only when both Keystore and Password are present; either one
            // alone is ignored.
            if (sslParms.get("Keystore") != null && sslParms.get("Password") != null)
                client.setKeystore((String) sslParms.get("Keystore"), (String) sslParms.get("Password"));
        }

        // Trust, hostname and keystore options must be set before setURL, because an https URL
        // triggers initSSL, which reads them at that moment.
        client.setURL(url);
        client.send(postParms);

        Element resultSetElement = new Element("resultSet");
        Element record = new Element("record");

        // A send failure that returns normally still yields a one-record set with error columns
        // instead of response columns; failures that throw IOException propagate to the caller.
        if (client.getLastErrorCode() != HTTPClient.NO_ERROR) {
            record.addContent(httpAttribute2Column("HTTP_ERROR", client.getLastError()));
            record.addContent(httpAttribute2Column("HTTP_ERROR_CODE", Integer.toString(client.getLastErrorCode())));
        } else {
            record.addContent(httpAttribute2Column("HTTP_RESPONSE", client.getLastResponse()));
            record.addContent(httpAttribute2Column("HTTP_RESPONSE_CODE", Integer.toString(client.getLastResponseCode())));
        }

        resultSetElement.addContent(record);
        resultSetElement.setAttribute(new Attribute("recordCount", "1"));
        resultSetElement.setAttribute(new Attribute("columnCount", "2"));

        return resultSetElement;
    }

    /**
     * Helper function for method talk.
     */
    private static Element httpAttribute2Column(String name, String value)
    {
        Element column = new Element("column");

        column.setAttribute("name", name);
        column.setText(value);

        return column;
    }

    /**
     * Sets TIBCO client. Request will be formatted with no URL encoding.
     * @param isTIBCO indicates TIBCO client
     */
    void setTIBCO(boolean isTIBCO)
    {
        this.isTIBCO = isTIBCO;
    }

    /**
     * Sets option of OUT data alignment. This flag controls if OUT data
     * will be terminated by a line feed.
     * @param isDoOutputCR line feed flag
     */
    void setDoOutputCR(boolean isDoOutputCR)
    {
        this.isDoOutputCR = isDoOutputCR;
    }

    /**
     * Sets SOCKS proxy.
     * @param host host or IP addresss of a proxy
     * @param port host IP port
     */
    void setProxySocks(String host, String port)
    {
        Properties prop = System.getProperties();

        if (host == null) {
            prop.remove("socksProxyHost");
            prop.remove("socksProxyPort");
        } else {
            prop.put("socksProxyHost", host);
            prop.put("socksProxyPort", port);
        }

        // Proxy settings are JVM-wide system properties, so they persist after this call and apply
        // to every other connection in the process; passing a null host clears them.
        System.setProperties(prop);
    }

    /**
     * Sets HTTP proxy.
     * @param host host or IP addresss of a proxy
     * @param port host IP port
     */
    void setProxy(String host, String port)
    {
        Properties prop = System.getProperties();

        if (host == null) {
            prop.remove("http.proxyHost");
            prop.remove("http.proxyPort");
        } else {
            prop.put("http.proxyHost", host);
            prop.put("http.proxyPort", port);
        }

        // Proxy settings are JVM-wide system properties, so they persist after this call and
        // affect every HttpURLConnection in the process, not just this client.
        System.setProperties(prop);
    }

    /**
     * Enables/disables SSL support.
     * @param isSSL indicates SSL required flag
     * @return initialization status. TRUE for success. If SSL is not initialized
     * then class could not proceed with SSL-based targets.
     */
    boolean setSSL(boolean isSSL)
    {
        boolean status = true;

        this.resetError();
        this.isSSL = isSSL;

        if (isSSL)
            status = this.initSSL();

        return status;
    }

    /**
     * Indicates if we should trust to target server (SSL).
     * @param trustTargetServer trust flag
     */
    void setTrustServer(boolean trustTargetServer)
    {
        this.resetError();
        this.trustTargetServer = trustTargetServer;
    }

    /**
     * Indicates if the certificate hostname check should be left to the platform's default verifier (SSL).
     * @param ignoreCertHostname ignore flag
     */
    void setCertHostname(boolean ignoreCertHostname)
    {
        this.resetError();
        this.ignoreCertHostname = ignoreCertHostname;
    }

    /**
     * Sets keystore path/password.
     * @param keystore keystore path
     * @param password keystore password
     */
    void setKeystore(String keystore, String password)
    {
        this.resetError();
        this.keystore = keystore;
        this.password = password;
    }

    /**
     * Sets target URL.
     * @param urlString     valid URL to process data
     * @return              status of initialization. FALSE in a case when URL has incorrect
     * 						format or SSL initialization failed (if requested).
     */    
    boolean setURL(String urlString)
    {
        boolean status = true;

        try {
            this.resetError();

            // The scheme test ignores case, so HTTPS: also enables SSL; SSL is initialized only
            // once per client.
            if (urlString.toLowerCase().startsWith("https:")) {
                if (!this.isSSL)
                    status = this.setSSL(true);
            }

            // When SSL initialization fails the URL stays unset, so a later send reports
            // ERR_NO_URL and the SSL error is overwritten.
            if (status)
                this.url = new URL(urlString);
        } catch (Exception e) {
            this.setError(e.getMessage(), ERR_BAD_URL);
            this.url = null;
            status = false;
        }

        return status;
    }

    /**
     * Initialiazes SSL support. Called when an https URL is set; trust and
     * keystore options must be set before.
     */
    private boolean initSSL()
    {
        this.resetError();

        // Make sure that SSL is available
        String keyManagerAlgorithm = "SunX509"; // Replaced for IBM runtime

        // The chosen provider decides the key manager algorithm used below; with neither Sun nor
        // IBM JSSE present this throws instead of returning false.
        if (Security.getProvider("SunJSSE") != null) {
            // Sun JDK
        	Properties prop = System.getProperties();
            prop.put("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
            System.setProperties(prop);
        } else if (Security.getProvider("IBMJSSE") != null || Security.getProvider("IBMJSSE2") != null) {
            // IBM JDK
            logger.info("RUN_UNDER_IBM_JDK");
            keyManagerAlgorithm = "IbmX509";
        } else {
            // Unknown JDK
        	throw new AlraNoRuntimeException("We run under unknown JDK. Default SSL provider could be not found. Sun & IBM JDKs supported yet.");
        }

        // Make sure that secure random is available
        try {
            // This only probes that SHA1PRNG exists; the generated bytes are discarded.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] b = new byte[8];
            random.nextBytes(b);
        } catch (NoSuchAlgorithmException e) {
            this.setError(e.getMessage(), ERR_NO_SUCH_ALGORITHM);
            return false;
        }

        // Initialize SSL to trust target server
        if (this.trustTargetServer) {
            try {
                X509TrustManager tm = new MyX509TrustManager();
                KeyManager[] km = null;
                TrustManager[] tma = { tm };
                SSLContext sc = SSLContext.getInstance("SSL");

                if (this.keystore != null) {
                    KeyManagerFactory kmf = KeyManagerFactory.getInstance(keyManagerAlgorithm);
                    KeyStore ks = KeyStore.getInstance("JKS");

                    try {
                        FileInputStream fis = new FileInputStream(this.keystore);

                        try {
                            // A missing Password with a Keystore set throws NullPointerException,
                            // which the outer catch reports as ERR_BAD_TRUST.
                            ks.load(fis, this.password.toCharArray());
                            kmf.init(ks, this.password.toCharArray());
                            sc.init(kmf.getKeyManagers(), tma, new SecureRandom());
                        } finally {
                            fis.close();
                        }
                    } catch (FileNotFoundException fe) {
                        sc.init(km, tma, new SecureRandom());
                    }
                } else {
                    sc.init(km, tma, new SecureRandom());
                }

                SSLSocketFactory sf1 = sc.getSocketFactory();
                // This replaces the default socket factory for all HttpsURLConnection instances in
                // the JVM, not only this client's connection.
                HttpsURLConnection.setDefaultSSLSocketFactory(sf1);
            } catch (Exception e) {
                this.setError(e.getMessage(), ERR_BAD_TRUST);
                return false;
            }
        }

        return true;
    }

    /**
     * Sends data to target URL using POST method, or GET when there is no data.
     * @param mapData   key-value pairs to be sent using POST
     * @return          status of the operation. FALSE if no target URL has been specified.
     */
    boolean send(Map<String, String> mapData) throws IOException
    {
        // Prepare connection
        this.resetError();

        if (this.url == null) {
            this.setError("No target URL has been specified", ERR_NO_URL);
            return false;
        }

        HttpURLConnection connection;

        try {
            connection = (HttpURLConnection) this.url.openConnection();

            // The installed verifier delegates to the platform default, so hostname checking is
            // still performed.
            if (ignoreCertHostname && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameVerifier() {
                    public boolean verify(String urlHost, SSLSession sslSession)
                    {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHost, sslSession);
                    }
                });
            }
        } catch (IOException ioe) {
            this.setError(ioe.getMessage(), ERR_CANNOT_CONNECT);
            throw ioe;
        }

        // Post data (or get)
        if (connection != null) {
            try {
                String outData = this.getOutputData(mapData);

                if (outData != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                } else {
                    connection.setRequestMethod("GET");
                }

                // This is a static setting and changes redirect handling for every
                // HttpURLConnection in the JVM.
                HttpURLConnection.setFollowRedirects(true);
                connection.setDoInput(true);

                if (outData != null) {
                    OutputStream out = connection.getOutputStream();
                    // Bytes use the platform default charset, so non-ASCII values in TIBCO mode
                    // depend on the JVM locale.
                    out.write(outData.getBytes()); 
                    // Optional line feed terminator
                    if ( isDoOutputCR )
                        out.write("\n".getBytes());

                    out.flush();
                    out.close();
                }

                // Detect data encoding
                String encoding = null;

                try {
                    // A missing or malformed Content-Type header throws ParseException; reading
                    // then continues with the default charset, and the call is not marked failed.
                    encoding = new ContentType(connection.getContentType()).getParameter("charset");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Get response
                InputStreamReader in = null;

                // An unknown or unsupported charset name falls back to the platform default
                // charset instead of failing.
                if ((encoding != null) && (this.isValidCharset(encoding)))
                    in = new InputStreamReader(connection.getInputStream(), encoding.trim());
                else
                    in = new InputStreamReader(connection.getInputStream());

                StringBuffer sb = new StringBuffer();
                int c;

                // The whole body is buffered in memory one character at a time with no size limit.
                while ((c = in.read()) != -1)
                    sb.append((char) c);

                in.close();

                this.lastResponse = sb.toString();
                // The status code is read only after a successful body read; an error status
                // usually makes getInputStream throw, so it ends up as ERR_IO instead.
                this.lastResponseCode = connection.getResponseCode();
            } catch (IOException e) {
                this.setError(e.getMessage(), ERR_IO);
                throw e;
            }
        } else {
            this.setError("Invalid connection", ERR_CANNOT_CONNECT);
        }

        // True is returned even when an error was recorded above; callers must check
        // getLastErrorCode.
        return true;
    }

    /**
     * Checks if charset is valid.
     * @param encoding charset encoding
     * @return result
     */
    private boolean isValidCharset(String encoding)
    {
        Map<String, Charset> charsets = Charset.availableCharsets();

        for (String charset : charsets.keySet()) {
            if ((charset != null) && (charset.equalsIgnoreCase(encoding)))
                return true;
        }

        return false;
    }

    /**
     * Formats OUT HTTP message.
     * @param dataMap map of data to form OUT string
     * @return formatted string (URL-encoded unless TIBCO client) or NULL
     */
    private String getOutputData(Map<String, String> dataMap)
    {
        String outData = null;

        if (dataMap != null) {
            Set<String> setKey = dataMap.keySet();

            if (setKey != null) {
                StringBuffer sb = new StringBuffer();
                Iterator<String> it = setKey.iterator();

                while (it.hasNext()) {
                    String key = it.next();
                    String value = dataMap.get(key);

                    // TIBCO patch
                    if ( isTIBCO ) {
                        // TIBCO mode sends keys and values raw, so an '&' or '=' inside a value
                        // corrupts the pair boundaries.
                        sb.append(key).append("=").
                                append(value);
                    } else {
                        // This URLEncoder overload uses the platform default charset; a null value
                        // throws NullPointerException.
                        sb.append(URLEncoder.encode(key)).append("=").
                                append(URLEncoder.encode(value));
                    }

                    // Pairs follow the map's iteration order, which for a HashMap is not the order
                    // the parameters were given.
                    if (it.hasNext())
                        sb.append("&");
                }

                // An empty map yields null, which makes send use GET.
                if (sb.length() > 0)
                    outData = sb.toString();
            }
        }

        return outData;
    }

    /**
     * Provides last error message.
     * @return error message
     */
    String getLastError()
    {
        return this.lastError;
    }

    /**
     * Provides error code of the last operation. If no error then NO_ERROR
     * is returned.
     * @return error code
     */
    int getLastErrorCode()
    {
        return this.lastErrorCode;
    }

    /**
     * Sets error message and error code.
     * @param err error message
     * @param code error code
     */
    private void setError(String err, int code)
    {
        this.lastError = err;
        this.lastErrorCode = code;
    }

    /**
     * Removes error info.
     */
    private void resetError()
    {
        this.setError(null, NO_ERROR);
    }

    /**
     * Returns last response data.
     * @return response
     */
    String getLastResponse()
    {
        return this.lastResponse;
    }

    /**
     * Returns last response code.
     * @return response code
     */
    int getLastResponseCode()
    {
        return this.lastResponseCode;
    }

    /**
     * X509 certificate trust. Validates certificates against the platform's default trust store.
     */
    private class MyX509TrustManager implements X509TrustManager {
        private final X509TrustManager defaultTrustManager;

	    /**
	     * The default trust manager is looked up once per instance; failure surfaces as
	     * IllegalStateException, reported as ERR_BAD_TRUST by initSSL.
	     */
	    public MyX509TrustManager() {
	        this.defaultTrustManager = HTTPClient.defaultTrustManager();
	    }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(x509Certificates, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(x509Certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * Returns the platform's default X509 trust manager.
     */
    private static X509TrustManager defaultTrustManager()
    {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            tmf.init((KeyStore) null);
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager)
                    return (X509TrustManager) t;
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Host - host helper.
     */
    private static class Host {
        public String name;
        public String port;

        {
            name = null;
            // Port defaults to "80" only when the input has no colon; "host:" yields an empty port
            // string.
            port = "80";
        }

        public Host()
        {
        }
    }

    /**
     * Returns host from string.
     * @param in input string in a form 'host:port'
     * @return host/port
     */
    private static Host getHost(String in)
    {
        Host host = new Host();
        // Splitting at the first colon means an IPv6 literal is cut at its first segment.
        int pos = in.indexOf(":");

        if (pos >= 0) {
            host.name = in.substring(0, pos);
            host.port = in.substring(pos + 1);
        } else {
            host.name = in;
        }

        return host;
    }

    // Debug utils ---------------------------------------------------------------------------
    public static void main(String[] args)
    {
        Provider[] providers = Security.getProviders();

        for (Provider provider : providers) {
            System.out.println("Provider name = " + provider.getName() + " info =" + provider.getInfo());
        }
    }
}
