package com.ibm.bpm.qa.automation.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Fills a Velocity template with the given objects. A template named without a folder is taken
 * from resource/script under the automation root.
 */
public class GenerateFileFromTemplate {
	private static final VelocityEngine ENGINE = new VelocityEngine();

	public static void generate(String templateFile, String outFile, Map<String, Object> p, AutomationContext context) {
		generate(null, templateFile, outFile, p, context);
	}

	/**
	 * templateDir may also be the template file itself.
	 */
	public static void generate(String templateDir, String templateFile, String outFile, Map<String, Object> p,
			AutomationContext context) {
		try {
			File out = new File(outFile);
			out.getAbsoluteFile().getParentFile().mkdirs();
			FileWriter fw = new FileWriter(out);
			fw.write(generateString(templateDir, templateFile, p, context));
			fw.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String generateString(String templateDir, String templateFile, Map<String, Object> p,
			AutomationContext context) {
		File dir = new File(templateDir == null ? context.getAutomationRoot() + "/resource/script/" : templateDir);
		File template = dir.isFile() ? dir : new File(dir, templateFile);
		try {
			VelocityContext vc = new VelocityContext();
			for (Map.Entry<String, Object> e : p.entrySet())
				vc.put(e.getKey(), e.getValue());
			StringWriter sw = new StringWriter();
			ENGINE.evaluate(vc, sw, templateFile, new String(Files.readAllBytes(template.toPath())));
			return sw.toString();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
