package com.ibm.bpm.ws.jaxws.security;

import com.alvilin.core.config.server.PrivateKeyConfig;
import com.alvilin.core.config.server.WebserviceSecurityConfig;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.callback.Callback;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.wss4j.common.crypto.Merlin;
import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.apache.wss4j.common.util.KeyUtils;
import org.apache.wss4j.dom.WSConstants;
import org.apache.wss4j.dom.WSDataRef;
import org.apache.wss4j.dom.engine.WSSConfig;
import org.apache.wss4j.dom.engine.WSSecurityEngine;
import org.apache.wss4j.dom.engine.WSSecurityEngineResult;
import org.apache.wss4j.dom.handler.WSHandlerResult;
import org.apache.wss4j.dom.message.WSSecEncrypt;
import org.apache.wss4j.dom.message.WSSecHeader;
import org.apache.wss4j.dom.message.WSSecSignature;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Document;

/**
 * HTTP basic authentication (an Authorization header sent with the request), the WS-Security UsernameToken
 * (plain text or digest password, OASIS WSS 1.0 username token profile) added to the request's header, and
 * signing and encryption with the server's web service key store (twconfig.server.webserviceSecurity).
 */
public class WSSecurityImpl implements IWSSecurity {
	private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	private static final String TOKEN_PROFILE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0";
	private static final String MESSAGE_SECURITY = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0";

	@SuppressWarnings("unchecked")
	public void handleBasicHttpAuthentication(String userId, String password, String endpointAddress, BindingProvider bp, IWebServiceConnectorConfig config) {
		if (userId == null || userId.isEmpty()) {
			return;
		}
		Map<String, List<String>> headers = (Map<String, List<String>>) bp.getRequestContext().get(MessageContext.HTTP_REQUEST_HEADERS);
		headers = headers == null ? new HashMap<String, List<String>>() : new HashMap<String, List<String>>(headers);
		String credentials = userId + ":" + (password == null ? "" : password);
		headers.put("Authorization", Collections.singletonList("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8))));
		bp.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
	}

	@SuppressWarnings("rawtypes")
	public void handleUsernameToken(BindingProvider bp, final String username, final String password, final boolean digest) {
		List<Handler> chain = bp.getBinding().getHandlerChain();
		chain.add(new SOAPHandler<SOAPMessageContext>() {
			public boolean handleMessage(SOAPMessageContext context) {
				if (!Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
					return true;
				}
				try {
					SOAPEnvelope envelope = context.getMessage().getSOAPPart().getEnvelope();
					SOAPElement security = (envelope.getHeader() != null ? envelope.getHeader() : envelope.addHeader()).addChildElement("Security", "wsse", WSSE);
					SOAPElement token = security.addChildElement("UsernameToken", "wsse");
					token.addChildElement("Username", "wsse").addTextNode(username == null ? "" : username);
					String pw = password == null ? "" : password;
					if (digest) {
						byte[] nonce = new byte[16];
						new SecureRandom().nextBytes(nonce);
						String created = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
						MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
						sha1.update(nonce);
						sha1.update(created.getBytes(StandardCharsets.UTF_8));
						sha1.update(pw.getBytes(StandardCharsets.UTF_8));
						token.addChildElement("Password", "wsse").addAttribute(new QName("Type"), TOKEN_PROFILE + "#PasswordDigest")
								.addTextNode(Base64.getEncoder().encodeToString(sha1.digest()));
						token.addChildElement("Nonce", "wsse").addAttribute(new QName("EncodingType"), MESSAGE_SECURITY + "#Base64Binary")
								.addTextNode(Base64.getEncoder().encodeToString(nonce));
						token.addChildElement("Created", "wsu", WSU).addTextNode(created);
					} else {
						token.addChildElement("Password", "wsse").addAttribute(new QName("Type"), TOKEN_PROFILE + "#PasswordText").addTextNode(pw);
					}
					context.getMessage().saveChanges();
					return true;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			public boolean handleFault(SOAPMessageContext context) {
				return true;
			}

			public void close(MessageContext context) {
			}

			public Set<QName> getHeaders() {
				return null;
			}
		});
		bp.getBinding().setHandlerChain(chain);
	}

	public void handleRequestSignature(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception {
		messageSecurity(bp, securityConfig).sign = true;
	}

	public void handleRequestEncryption(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception {
		messageSecurity(bp, securityConfig).encrypt = true;
	}

	public void handleResponseDecryption(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception {
		messageSecurity(bp, securityConfig).decrypt = true;
	}

	public void handleResponseSignature(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) throws Exception {
		messageSecurity(bp, securityConfig).verify = true;
	}

	/** The binding's message security handler, added on first use. */
	@SuppressWarnings("rawtypes")
	private static MessageSecurity messageSecurity(BindingProvider bp, WebserviceSecurityConfig securityConfig) throws Exception {
		List<Handler> chain = bp.getBinding().getHandlerChain();
		for (Handler handler : chain) {
			if (handler instanceof MessageSecurity) {
				return (MessageSecurity) handler;
			}
		}
		MessageSecurity handler = new MessageSecurity(securityConfig);
		chain.add(handler);
		bp.getBinding().setHandlerChain(chain);
		return handler;
	}

	/**
	 * Signs (with the first configured private key) and encrypts (for the service's certificate) the request's body,
	 * decrypts the response with the configured private keys and requires its body to be encrypted or signed by a
	 * certificate of the key store, as asked (WSS4J).
	 */
	static class MessageSecurity implements SOAPHandler<SOAPMessageContext> {
		private final Merlin crypto = new Merlin();
		private final PrivateKeyConfig[] keys;
		boolean sign, encrypt, decrypt, verify;

		MessageSecurity(WebserviceSecurityConfig securityConfig) throws Exception {
			WSSConfig.init();
			KeyStore keyStore = KeyStore.getInstance(securityConfig.getKeystoreType());
			String password = securityConfig.getKeystorePasswordDecrypted();
			try (InputStream in = new FileInputStream(securityConfig.getKeystoreFile())) {
				keyStore.load(in, password == null ? null : password.toCharArray());
			}
			crypto.setKeyStore(keyStore);
			crypto.setTrustStore(keyStore);
			keys = securityConfig.getPrivateKey();
		}

		public boolean handleMessage(SOAPMessageContext context) {
			boolean outbound = Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY));
			if (outbound ? !sign && !encrypt : !decrypt && !verify) {
				return true;
			}
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				context.getMessage().writeTo(bytes);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				factory.setXIncludeAware(false);
				factory.setExpandEntityReferences(false);
				Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes.toByteArray()));
				if (outbound) {
					secure(doc, (String) context.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY));
				} else {
					check(doc);
				}
				bytes.reset();
				XMLUtils.outputDOM(doc, bytes);
				String protocol = SOAPConstants.URI_NS_SOAP_1_2_ENVELOPE.equals(doc.getDocumentElement().getNamespaceURI()) ? SOAPConstants.SOAP_1_2_PROTOCOL
						: SOAPConstants.SOAP_1_1_PROTOCOL;
				context.setMessage(MessageFactory.newInstance(protocol).createMessage(new MimeHeaders(), new ByteArrayInputStream(bytes.toByteArray())));
				return true;
			} catch (WebServiceException e) {
				throw e;
			} catch (Exception e) {
				throw new WebServiceException(e.getMessage(), e);
			}
		}

		private void secure(Document doc, String endpointAddress) throws Exception {
			WSSecHeader header = new WSSecHeader(doc);
			header.insertSecurityHeader();
			if (sign) {
				if (keys.length == 0) {
					throw new WebServiceException("No private key to sign the request with (webserviceSecurity.privateKeys)");
				}
				WSSecSignature signature = new WSSecSignature(header);
				signature.setUserInfo(keys[0].getAlias(), keys[0].getPasswordDecrypted());
				signature.setKeyIdentifierType(WSConstants.BST_DIRECT_REFERENCE);
				signature.build(crypto);
			}
			if (encrypt) {
				WSSecEncrypt encryption = new WSSecEncrypt(header);
				encryption.setUserInfo(recipient(endpointAddress));
				encryption.build(crypto, KeyUtils.getKeyGenerator(WSConstants.AES_128).generateKey());
			}
		}

		/** The service's certificate: the key store's certificate entry named after the endpoint's host, else its only one. */
		private String recipient(String endpointAddress) throws Exception {
			String host = endpointAddress == null ? null : new URI(endpointAddress).getHost();
			List<String> certificates = new ArrayList<String>();
			for (String alias : Collections.list(crypto.getKeyStore().aliases())) {
				if (crypto.getKeyStore().isCertificateEntry(alias)) {
					if (alias.equalsIgnoreCase(host)) {
						return alias;
					}
					certificates.add(alias);
				}
			}
			if (certificates.size() != 1) {
				throw new WebServiceException("No certificate to encrypt the request for: the key store holds " + certificates.size()
						+ " certificates and none is named " + host);
			}
			return certificates.get(0);
		}

		private void check(Document doc) throws Exception {
			WSHandlerResult result = new WSSecurityEngine().processSecurityHeader(doc, null, callbacks -> {
				for (Callback callback : callbacks) {
					WSPasswordCallback password = (WSPasswordCallback) callback;
					for (PrivateKeyConfig key : keys) {
						if (key.getAlias().equalsIgnoreCase(password.getIdentifier())) {
							password.setPassword(key.getPasswordDecrypted());
						}
					}
				}
			}, crypto, crypto);
			if (decrypt && !coversBody(result, WSConstants.ENCR, doc)) {
				throw new WebServiceException("The response's body is not encrypted");
			}
			if (verify && !coversBody(result, WSConstants.SIGN, doc)) {
				throw new WebServiceException("The response's body is not signed");
			}
		}

		@SuppressWarnings("unchecked")
		private static boolean coversBody(WSHandlerResult result, int action, Document doc) {
			QName body = new QName(doc.getDocumentElement().getNamespaceURI(), "Body");
			if (result != null && result.getActionResults().containsKey(action)) {
				for (WSSecurityEngineResult actionResult : result.getActionResults().get(action)) {
					for (WSDataRef ref : (List<WSDataRef>) actionResult.get(WSSecurityEngineResult.TAG_DATA_REF_URIS)) {
						if (body.equals(ref.getName())) {
							return true;
						}
					}
				}
			}
			return false;
		}

		public boolean handleFault(SOAPMessageContext context) {
			return true;
		}

		public void close(MessageContext context) {
		}

		public Set<QName> getHeaders() {
			return Collections.singleton(new QName(WSSE, "Security"));
		}
	}
}
