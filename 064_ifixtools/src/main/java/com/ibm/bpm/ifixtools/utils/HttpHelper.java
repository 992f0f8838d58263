package com.ibm.bpm.ifixtools.utils;

import com.ibm.bpm.ifixtools.ifixs.InputParams;
import com.ibm.bpm.ifixtools.ifixs.ValidateException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.logging.Logger;

/**
 * Downloads fixes from the fix download site named by the setting fixSiteURL. The site's
 * selectFixes?product=&release=&platform=&function=aparId|all|recommended&apars= answers the
 * matching files' paths, one a line, and download/<path> serves each file; both take the user's
 * id and password as basic authentication.
 */
public class HttpHelper {
	private static Logger logger = Logger.getLogger(HttpHelper.class.getName());

	/**
	 * Saves the fixes for the APARs (comma separated), or "all" or "recommended" fixes, of the
	 * product's release into the ifix home and returns the saved files' paths.
	 */
	public static String[] downloadHTTPsDownloads(String userid, String password, String product, String version,
			String platform, String apars) throws Exception {
		String site = InputParams.getInstance().getProp("fixSiteURL");
		if (site == null) {
			throw new ValidateException("fixSiteURL is not set");
		}
		String function = "all".equals(apars) || "recommended".equals(apars) ? apars : "aparId";
		String query = "product=" + URLEncoder.encode(product, "UTF-8") + "&release=" + URLEncoder.encode(version, "UTF-8")
				+ "&platform=" + URLEncoder.encode(platform, "UTF-8") + "&function=" + function + "&apars="
				+ URLEncoder.encode(apars, "UTF-8");
		String auth = "Basic " + Base64.getEncoder().encodeToString((userid + ":" + password).getBytes("UTF-8"));
		List<String> paths = new ArrayList<String>();
		BufferedReader br = new BufferedReader(new InputStreamReader(open(site + "/selectFixes?" + query, auth)));
		for (String line = br.readLine(); line != null; line = br.readLine()) {
			if (line.trim().length() > 0)
				paths.add(line.trim());
		}
		br.close();
		Utils.createDir(InputParams.getInstance().getIfixHome());
		List<String> result = new ArrayList<String>();
		for (String path : paths) {
			File local = new File(InputParams.getInstance().getIfixHome(), path.substring(path.lastIndexOf('/') + 1));
			InputStream in = open(site + "/download/" + path, auth);
			Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
			logger.info("downloaded " + local);
			result.add(local.getPath());
		}
		return result.toArray(new String[0]);
	}

	private static InputStream open(String url, String auth) throws Exception {
		URLConnection con = new URL(url).openConnection();
		con.setRequestProperty("Authorization", auth);
		return con.getInputStream();
	}
}
