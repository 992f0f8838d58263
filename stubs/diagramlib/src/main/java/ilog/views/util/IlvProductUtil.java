// Stand-in for the diagram library's licence check: no deployment licence is installed here, so every check refuses.
package ilog.views.util;

public final class IlvProductUtil {

	private IlvProductUtil() {
	}

	/** Refuses: the product needs a deployment licence and none is installed. */
	public static void DeploymentLicenseRequired(String product) {
		throw new IllegalStateException("No deployment licence for " + product);
	}
}
