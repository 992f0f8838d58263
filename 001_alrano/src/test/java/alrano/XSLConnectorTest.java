package alrano;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class XSLConnectorTest {
	static final String XSL = "<xsl:stylesheet version='2.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
			+ "<xsl:output method='text'/><xsl:param name='sep' select='\",\"'/>"
			+ "<xsl:template match='/'><out><xsl:value-of select='string-join(//v, $sep)'/></out></xsl:template></xsl:stylesheet>";

	static Document parse(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml));
	}

	@Test
	public void transformsWithParametersAndCachedFiles() throws Exception {
		Document data = parse("<r><v>a</v><v>b</v></r>");
		assertEquals("a,b", XSLConnector.transform(data, parse(XSL), null));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sep", "+");
		assertEquals("a+b", XSLConnector.transform(data, parse(XSL), params));

		File xsl = File.createTempFile("style", ".xsl");
		xsl.deleteOnExit();
		Files.write(xsl.toPath(), XSL.replace("method='text'", "method='xml'").getBytes());
		assertEquals("a,b", XSLConnector.transformToXML(data, xsl.getPath(), null).getRootElement().getText());
		Files.write(xsl.toPath(), XSL.replace("method='text'", "method='xml'").replace("string-join(//v, $sep)", "count(//v)").getBytes());
		xsl.setLastModified(System.currentTimeMillis() + 5000);
		assertEquals("2", XSLConnector.transformToXML(data, xsl.getPath(), null).getRootElement().getText());
		XSLConnector.clearXSLCache();
	}
}
