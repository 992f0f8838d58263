package com.ibm.bpm.ws.jaxws.security;

import com.alvilin.core.config.server.WebserviceSecurityConfig;
import com.ibm.bpm.ws.jaxws.connector.config.IWebServiceConnectorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * HTTP basic authentication (an Authorization header sent with the request) and the WS-Security UsernameToken
 * (plain text or digest password, OASIS WSS 1.0 username token profile) added to the request's header.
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

	public void handleRequestSignature(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) {
		throw new UnsupportedOperationException("Signing requests is not available here: attach a policy set to the web service integration");
	}

	public void handleRequestEncryption(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) {
		throw new UnsupportedOperationException("Encrypting requests is not available here: attach a policy set to the web service integration");
	}

	public void handleResponseDecryption(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) {
		throw new UnsupportedOperationException("Decrypting responses is not available here: attach a policy set to the web service integration");
	}

	public void handleResponseSignature(BindingProvider bp, WebserviceSecurityConfig securityConfig, IWebServiceConnectorConfig config) {
		throw new UnsupportedOperationException("Checking response signatures is not available here: attach a policy set to the web service integration");
	}
}
