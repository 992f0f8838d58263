/*
 * Sends one HTTP or HTTPS request and wraps the outcome in a one-record resultSet XML element. The
 * public talk parses an optional XML body of named parameter elements into a map and hands it to
 * the private talk. It then charges the serialized result against the execution context's
 * dataRetrieved limit. The private talk builds a fresh client and applies proxy, SOCKS and SSL
 * settings before setURL, so that the SSL setup triggered by setURL already sees them. It then
 * calls send and turns either the recorded error or the response into columns. Failures are kept
 * in lastError and lastErrorCode, which send and most setters clear first, while I/O failures in
 * send also propagate as exceptions.
 */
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
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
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
 * Simple HTTP client that returns the response as a result set XML element.
 */
public class HTTPClient2
{
    /**
     * Result codes stored in lastErrorCode: zero means success and every failure code is negative,
     * so the private talk only compares against NO_ERROR. lastResponseCode also holds NO_ERROR
     * until a response has been read.
     */
    public static final int NO_ERROR                 =  0;
    public static final int ERR_NO_URL               = -1;
    public static final int ERR_CANNOT_CONNECT       = -2;
    public static final int ERR_BAD_URL              = -5;
    public static final int ERR_NO_SUCH_ALGORITHM    = -6;
    public static final int ERR_BAD_TRUST            = -7;
    /**
     * Parser class handed to SAXBuilder when the public talk parses postXML; it has to be on the
     * classpath for the document to be built.
     */
    public static final String DEFAULT_SAX_PARSER    = "org.apache.xerces.parsers.SAXParser";

    /**
     * Target set by setURL; it stays null when the URL string cannot be parsed, and send then
     * reports ERR_NO_URL.
     */
    private URL     url               = null;
    /**
     * Read by initSSL: when true, or when a keystore is set, a dedicated SSLContext and socket
     * factory are built.
     */
    private boolean trustTargetServer = false;
    private boolean ignoreCertHostname = false;
    /**
     * Keystore path and its password are always set together by setKeystore. initSSL loads the
     * file as a JKS store and uses the same password for the store and its keys.
     */
    private String  keystore          = null;
    private String  password          = null;
    /**
     * Set by setSSL; it lets setURL skip SSL setup when SSL was already enabled.
     */
    private boolean isSSL             = false;
    /**
     * Message of the last failure, or null after resetError.
     */
    private String  lastError         = null;
    private int     lastErrorCode     = NO_ERROR;
    /**
     * Whole response body from the last send, decoded with the platform default charset.
     */
    private String  lastResponse      = null;
    private int     lastResponseCode  = NO_ERROR;
    /**
     * When true, getOutputData writes keys and values without URL encoding.
     */
    private boolean isTIBCO           = false;
    /**
     * When true, send appends a newline after the POST body.
     */
    private boolean isDoOutputCR      = false;
    /**
     * Built by initSSL and installed on each HTTPS connection that send opens; while null,
     * connections keep their default factory.
     */
    private SSLSocketFactory sslSocketFactory = null;
    /**
     * Built by setProxy and setProxySocks. send uses httpProxy only for plain http URLs and
     * otherwise falls back to socksProxy.
     */
    private Proxy   httpProxy         = null;
    private Proxy   socksProxy        = null;

    // Logger
    static private final Logger logger	= Logger.getLogger(WLELoggerConstants.WLE_LOGGER,"WLEPIIMessages");
    static private final String CLASS_NAME = HTTPClient2.class.getName();


    /**
     *  Make HTTP request to specified URL
     *
     *  @param url            target URL for sending with HTTP GET metod
     *  @param postXML        XML-document for sending with HTTP POST method
     *  @param proxy          in format "hostname:port"
     *  @param socks          in format "hostname:port"
     *  @param sslParms       SSL settings
     *  @param strName        user name for basic authentication
     *  @param strPass        password for basic authentication
     *  @return Element - XML-document with result
     */
    static public Element talk(String url, String postXML, String proxy, String socks,
                               HashMap sslParms, String strName, String strPass)
                         throws JDOMException, IOException
    {
        // Stays null when postXML is null, which makes send issue a GET.
        HashMap<String, String> postParms = null;
        if (postXML != null)
        {
            SAXBuilder saxBuilder = new SAXBuilder(DEFAULT_SAX_PARSER);
            // Turns off resolution of external general and parameter entities while the posted
            // document is built.
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            StringReader in = new StringReader(postXML);
            Document doc = saxBuilder.build(in);
            Element parameters = doc.getRootElement();
            if (parameters != null)
            {
                List listParameters = parameters.getChildren("parameter");
                if (listParameters != null)
                {
                    // A root with no parameter children still yields an empty map. getOutputData
                    // turns that empty map into null, so the request falls back to GET.
                    postParms = new HashMap<String, String>();
                    for (Object listParameter : listParameters)
                    {
                        Element parameter = (Element) listParameter;
                        Attribute attrName = parameter.getAttribute("name");
                        if (attrName != null)
                        {
                            String key = attrName.getValue();
                            String value = parameter.getText();
                            // Parameters without a name attribute or with a blank name are
                            // dropped. A repeated name overwrites the earlier value because the
                            // map is keyed by name.
                            if (key != null && !key.trim().equals("")) postParms.put(key, value);
                        }
                    }
                }
            }
            in.close();
        }

        Element result = talk(url, postParms, proxy, socks, sslParms, strName, strPass);

        // Execution context of the current workflow, if any; without one, no limit is charged.
        ExecutionContext execContext = ExecutionContextRegistry.getExecutionContext();

        if (execContext != null && result != null)
        {
            // The result is serialized with indentation and newlines only so that its size can be
            // measured.
            StringWriter sw = new StringWriter();
            XMLOutputter outputter = new XMLOutputter();
            outputter.setIndent(true);
            outputter.setNewlines(true);
            outputter.output(result, sw);
            // Size is counted in characters and doubled, so a 500-character serialization is
            // charged as 1000 against dataRetrieved.
            String resultAsString = sw.toString();

            // 2 for 2 bytes per character
            execContext.getLimits().checkLimit("dataRetrieved", resultAsString.length()*2);
        }

        return result;
    }


    /**
     *  Make HTTP request to specified URL
     *
     *  @param url            target URL for sending with HTTP GET metod
     *  @param postParms      set for sending as a POST method
     *  @param proxy          in format "hostname:port or null"
     *  @param socks          in format "hostname:port or null"
     *  @param sslParms       map with TrustTargetServer, IgnoreCertHostname, Keystore and Password entries
     *  @param strName        user name for basic authentication
     *  @param strPass        password for basic authentication
     *  @return Element - XML-document with result
     */
    static private Element talk(String url, HashMap<String, String> postParms, String proxy,
                                String socks, HashMap sslParms, String strName, String strPass)
                          throws IOException
    {
        // A new client is made for each call, so no proxy, SSL or error state carries over between
        // calls.
        HTTPClient2 client = new HTTPClient2();

        // Proxy strings go through getHost: "gw:3128" gives host gw and port 3128, and a value
        // without a colon uses port 80.
        if (proxy != null)
        {
            Host host = getHost(proxy);
            client.setProxy(host.name, host.port);
        }
        if (socks != null)
        {
            Host host = getHost(socks);
            client.setProxySocks(host.name, host.port);
        }

        // SSL settings must come before setURL, because setURL runs initSSL for https URLs and
        // initSSL reads trustTargetServer and the keystore at that moment. The two flags must be
        // Boolean values and Keystore and Password must be Strings, or the casts throw
        // ClassCastException. The keystore is used only when both Keystore and Password are
        // present.
        if (sslParms != null)
        {
            if (sslParms.get("TrustTargetServer") != null) client.setTrustServer ((java.lang.Boolean)sslParms.get("TrustTargetServer"));
            if (sslParms.get("IgnoreCertHostname") != null) client.setCertHostname ((java.lang.Boolean)sslParms.get("IgnoreCertHostname"));
            if (sslParms.get("Keystore") != null && sslParms.get("Password") != null)  client.setKeystore ((String)sslParms.get("Keystore"), (String)sslParms.get("Password"));
        }

        // The result of setURL is not checked here. When setURL fails, url stays null, so send
        // resets that error and reports ERR_NO_URL instead.
        client.setURL(url);
        // send throws IOException on connection or read failures; the exception leaves talk before
        // any result element is built.
        client.send(postParms,strName,strPass);

        Element resultSetElement = new Element("resultSet");
        Element record = new Element("record");

        // Exactly one pair of columns is written: the error text and code when send recorded a
        // failure, otherwise the body and the HTTP status.
        if (client.getLastErrorCode() != NO_ERROR)
        {
            record.addContent(httpAttribute2Column("HTTP_ERROR", client.getLastError()));
            record.addContent(httpAttribute2Column("HTTP_ERROR_CODE", Integer.toString(client.getLastErrorCode())));
        }else
        {
           record.addContent(httpAttribute2Column("HTTP_RESPONSE", client.getLastResponse()));
           record.addContent(httpAttribute2Column("HTTP_RESPONSE_CODE", Integer.toString(client.getLastResponseCode())));
        }

        // add the record in and set the attributes on the data set to be
        // 1 record and 2 columns.
        resultSetElement.addContent(record);
        resultSetElement.setAttribute(new Attribute("recordCount", "1"));
        resultSetElement.setAttribute(new Attribute("columnCount", "2"));

        return resultSetElement;
    }


    /**
     * Builds a named result set column element.
     */
    static private Element httpAttribute2Column(String name, String value)
    {
        // Builds, for example, <column name="HTTP_RESPONSE_CODE">200</column>.
        Element column = new Element("column");
        column.setAttribute("name", name);
        column.setText(value);
        return column;
    }


    /**
     *
     * Set TIBCO Flag
     *
     */
    void setTIBCO(boolean isTIBCO){
        this.isTIBCO=isTIBCO;
    }


    /**
     *
     * Set isDoOutputCR Flag
     *
     */
    void setDoOutputCR(boolean isDoOutputCR){
        this.isDoOutputCR=isDoOutputCR;
    }



    /**
     * Sets socks (proxy) server
     *
     * @param host - socks server hostname
     * @param port - socks server port
     */
    void setProxySocks(String host, String port)
    {

        // A null host clears the proxy. Otherwise the port must parse as an int or
        // NumberFormatException escapes, and InetSocketAddress tries to resolve the host when it
        // is constructed.
        socksProxy = host == null ? null : new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, Integer.parseInt(port)));
    }


    /**
     * Sets proxy server
     *
     * @param host - proxy server hostname
     * @param port - proxy server port
     */
    void setProxy(String host,String port)
    {  
        // Follows the same rules as setProxySocks, but send uses this proxy only for http URLs.
        httpProxy = host == null ? null : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Integer.parseInt(port)));
    }


    /**
     * Set SSL protocol manually (or automatic if URL starts https)
     *
     * @param useSSL - Use SSL
     * @return true in success
     */
    boolean setSSL(boolean useSSL)
    {
        // Turning SSL off returns true and leaves any socket factory that was already built in
        // place.
        boolean status = true;
        resetError();
        isSSL = useSSL;
        if(isSSL)
        {
            // The result of initSSL becomes the return value; on false, the cause is in lastError.
            status = initSSL();
        }
        return status;
    }


    /**
     *
     *  Use a dedicated SSL context for the target server
     *
     */
    void setTrustServer(boolean flag)
    {
        resetError();
        trustTargetServer = flag;
    }

    /**
     *
     *  Set whether the server certificate hostname check is skipped
     *
     */
    void setCertHostname(boolean flag)
    {
        resetError();
        ignoreCertHostname  = flag;
    }


    /**
     *
     *  Set client keystore file name and password
     *
     */
    void setKeystore(String keystoreName, String pass)
    {
        resetError();
        keystore = keystoreName;
        password = pass;
    }


    /**
     * Set URL
     *
     * @param urlString - New URL
     * @return boolean    true in success
     */
    boolean setURL(String urlString)
    {
        boolean status = true;
        try
        {
            resetError();
            if (urlString.toLowerCase().startsWith("https:") && !isSSL) { status = setSSL(true); }
            if (status) { url = new URL(urlString); }
        }catch(Exception e)
        {
            // A null urlString also ends up here, through the NullPointerException thrown by
            // toLowerCase, as does a MalformedURLException.
            setError(e.getMessage(),ERR_BAD_URL);
            url = null;
            status = false;
        }
        return status;
    }


    /**
     * @return boolean true in success
     */
    private boolean initSSL()
    {
        resetError();
        String providerUrl;
        // The key manager algorithm defaults to the Sun name and is switched when only an IBM
        // provider is installed.
        String keyManagerAlgorithm = "SunX509";

        // If neither provider family is installed, an unchecked exception is thrown instead of an
        // error code being recorded.
        if (Security.getProvider("SunJSSE") != null)
        {
            providerUrl = "com.sun.net.ssl.internal.www.protocol";
            Properties prop = System.getProperties();
            // Changes java.protocol.handler.pkgs for the whole JVM, not only for this client.
            prop.put("java.protocol.handler.pkgs",providerUrl);
            System.setProperties( prop );
        }else if (Security.getProvider("IBMJSSE") != null || Security.getProvider("IBMJSSE2") != null)
        {
            logger.info("RUN_UNDER_IBM_JDK");
            keyManagerAlgorithm = "IbmX509";
        }else
            throw new AlraNoRuntimeException("We run under unknown JDK. Default SSL provider could be not found. Sun & IBM JDKs supported yet.");

        try
        {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] b = new byte[8];
            random.nextBytes(b);
        }catch(NoSuchAlgorithmException e)
        {
            setError(e.getMessage(),ERR_NO_SUCH_ALGORITHM);
            return false;
        }

        // Without the trust flag or a keystore, no factory is built, and send leaves the
        // connection's default socket factory in place.
        if (trustTargetServer || keystore != null)
        try
        {
            // Create a trust manager that validates certificate chains against the default trust store
            X509TrustManager tm = new MyX509TrustManager();
            KeyManager[]   km  = null;
            TrustManager[] tma = { tm };
            // The trust side always uses MyX509TrustManager; key managers are added only when the
            // keystore file is loaded.
            SSLContext sc = SSLContext.getInstance("SSL");
            if (keystore != null)
            {
                // The keystore is read as JKS, and the same password unlocks both the store and
                // its private keys.
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(keyManagerAlgorithm);
                KeyStore ks = KeyStore.getInstance("JKS");
                try
                {
                    FileInputStream fis = new FileInputStream(keystore);
                    try
                    {
                        ks.load(fis, password.toCharArray());
                        // Init the KeyManagerFactory with the KeyStore
                        kmf.init(ks, password.toCharArray());
                        sc.init(kmf.getKeyManagers(), tma, new SecureRandom());
                    }finally
                    {
                        // Closing in finally releases the file even when loading or initialising
                        // the context throws.
                        fis.close();
                    }
                }catch(FileNotFoundException fe)
                {
                    // A missing keystore file is not reported as an error; the context is built
                    // with no key managers, so no client certificate is offered.
                    sc.init(km, tma, new SecureRandom());
                }
            }else
            {
                sc.init(km, tma, new SecureRandom());
            }
            // Stored for send; a later initSSL replaces it.
            sslSocketFactory = sc.getSocketFactory();
        }catch(Exception e)
        {
            // Any other failure, such as a wrong password or an unknown algorithm, becomes
            // ERR_BAD_TRUST, and the previous factory is kept.
            setError(e.getMessage(),ERR_BAD_TRUST);
            return false;
        }

        return true;
    }


    /**
     *
     *  Open connection, send HTTP metod (if mapData != null is POST else GET)
     *
     *  @param        mapData for POST or null for GET
     *  @return       boolean    true in success
     */
    boolean send(Map<String, String> mapData, String strName, String strPass)
           throws IOException
    {
        resetError();
        if (url == null)
        {
            setError("No target URL has been specified",ERR_NO_URL);
            return false;
        }

        HttpURLConnection connection;

        try
        {
            // Plain http URLs go through httpProxy when it is set. https URLs, and http URLs
            // without an HTTP proxy, go through socksProxy, and with neither proxy the connection
            // is direct.
            Proxy p = ("http".equalsIgnoreCase(url.getProtocol()) && httpProxy != null) ? httpProxy : socksProxy;
            // A URL whose connection is not an HttpURLConnection makes this cast throw
            // ClassCastException, which the IOException handler does not catch.
            connection = (HttpURLConnection) (p != null ? url.openConnection(p) : url.openConnection());
            if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection)connection).setSSLSocketFactory(sslSocketFactory);
            }
            if (ignoreCertHostname && connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection)connection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sslSession) {
                    return true;
                    }
                });
            }

        }catch(IOException ioe)
        {
            // Only failures while opening the connection are recorded before being rethrown. Later
            // I/O failures propagate without touching lastError.
            setError(ioe.getMessage(),HTTPClient2.ERR_CANNOT_CONNECT);
            throw ioe;
        }

        if (connection != null)
        {
            // A null or empty map gives null here, which selects GET. A non-empty map selects POST
            // with output enabled.
            String outData = getOutputData(mapData);

            if (outData != null)
            {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
            }else
            {
                connection.setRequestMethod("GET");
            }
            // The header is strName and strPass joined by a colon and Base64-encoded: user "a"
            // with password "b" gives "Basic YTpi".
            String basicauthcreds =
             "Basic " + java.util.Base64.getEncoder().encodeToString(
             (strName + ":" + strPass).getBytes());
            connection.setRequestProperty("Authorization", basicauthcreds);

            // setFollowRedirects is static, so it applies to every HttpURLConnection in the JVM.
            HttpURLConnection.setFollowRedirects(true);
            connection.setDoInput(true);

            if (outData != null)
            {
                // The body is written with the platform default charset before the response is
                // read.
                OutputStream out = connection.getOutputStream();
                out.write(outData.getBytes());

                // need a CR when outputting to apache in some cases.
                if (isDoOutputCR) out.write("\n".getBytes());

                out.flush();
                out.close();
            }

            // For error statuses such as 404, getInputStream throws, so lastResponse and
            // lastResponseCode are set only when a response stream is returned.
            InputStreamReader in = new InputStreamReader (connection.getInputStream());

            // The response is read one char at a time until end of stream.
            StringBuffer sb = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) sb.append((char)c);

            in.close();
            lastResponse = sb.toString();
            // The status is read after the body, so it comes from the same exchange and the
            // request is not sent again.
            lastResponseCode = connection.getResponseCode();

            return true;
        }

        setError("Invalid connection",ERR_CANNOT_CONNECT);

        return false;
    }


    /**
     * Convert Map to single string
     *    e.g.  key1=val1&key2=val2
     * @param dataMap
     * @return String
     */
    private String getOutputData(Map<String, String> dataMap)
    {
        String outData = null;

        if (dataMap != null)
        {
            Set<String> setKey = dataMap.keySet();

            if (setKey != null)
            {
                StringBuffer sb = new StringBuffer();
                Iterator<String> it = setKey.iterator();
                while(it.hasNext())
                {
                    String key = it.next();
                    String value = dataMap.get(key);

                    // In TIBCO mode the pairs are written raw. Otherwise each key and value is
                    // form-encoded, so {q="a b&c"} becomes q=a+b%26c.
                    if (isTIBCO)
                       sb.append(key).append("=").append(value);
                    else
                       sb.append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(value));

                    // A separator goes only between pairs, so two entries give k1=v1&k2=v2 with no
                    // trailing &. The pair order is the HashMap's iteration order, which is not
                    // fixed.
                    if(it.hasNext()) sb.append("&");
                }

                // An empty map leaves the buffer empty, so null is returned.
                if (sb.length() > 0) outData = sb.toString();
            }
        }

        return outData;
    }

    /**
     *
     * @return String
     */
    String getLastError()
    {
        return lastError;
    }

    /**
     *
     * @return int
     */
    int getLastErrorCode()
    {
        return lastErrorCode;
    }


    /**
     * @param err
     * @param code
     */
    private void setError(String err, int code)
    {
        lastError     = err;
        lastErrorCode = code;
    }

    /**
     * Clears the last error.
     */
    private void resetError()
    {
        // Clearing both fields lets callers tell a fresh failure from an earlier one.
        setError(null,NO_ERROR);
    }


    /**
     * @return String
     */
    String getLastResponse()
    {
        return lastResponse;
    }

    /**
     *
     * @return int
     */
    int getLastResponseCode()
    {
        return lastResponseCode;
    }


    /**
     * Host name and port pair.
     */
    static private class Host
    {
        public String name = null;
        /**
         * The port is kept as a string and parsed only later by setProxy or setProxySocks.
         */
        public String port = "80";
    }


    /**
     * Parses "hostname:port"; port defaults to 80.
     */
    static private Host getHost(String in)
    {
        Host host = new Host();
        // Splits at the first colon: "gw:3128" gives gw and 3128, "gw" keeps port 80, and "gw:"
        // gives an empty port that later fails to parse.
        int pos = in.indexOf(":");
        if (pos >= 0)
        {
           host.name = in.substring(0, pos);
           host.port = in.substring(pos+1);
        }else
        {
           host.name = in;
        }
        return host;
    }



    /**
     * Trust manager that checks certificates against the default trust store.
     */
    private class MyX509TrustManager implements X509TrustManager {

        /**
         * Default trust manager for the JVM's default trust store, selected by passing a null
         * KeyStore to the factory.
         */
        private final X509TrustManager defaultTrustManager;

        MyX509TrustManager() throws Exception
        {
            // The first trust manager from the factory is taken and cast. Failures here propagate
            // to initSSL, which records ERR_BAD_TRUST.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted( X509Certificate[] x509Certificates, String authType ) throws CertificateException
        {
            defaultTrustManager.checkClientTrusted(x509Certificates, authType);
        }

        @Override
        public void checkServerTrusted( X509Certificate[] x509Certificates, String authType ) throws CertificateException
        {
            // Delegates unchanged, so certificate decisions match the default trust store.
            defaultTrustManager.checkServerTrusted(x509Certificates, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
}
