package example.platform.examples;

import com.ibm.bpm.rest.BPMRestUIHelper;

import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * 066: the locale the REST UI helper picks for the current user of the engine data (-Dengine.data) and a request in the
 * given language, with the configured logout page and the REST API's context root. Arguments: REQUEST_LANGUAGE.
 */
public class UserLocaleExample {
	public static void main(String[] args) {
		final Locale requested = Locale.forLanguageTag(args[0]);
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(UserLocaleExample.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, a) -> method.getName().equals("getLocale") ? requested : null);
		BPMRestUIHelper helper = new BPMRestUIHelper();
		System.out.println("locale: " + helper.getCurrentUserLocale(request));
		System.out.println("logout page: " + helper.getCustomLogoutPage());
		System.out.println("REST API context root: " + helper.getBootstrapContextRoot());
	}
}
