// Stand-in for the diagram library's XML data source: the URL of the diagram's XML file.
package ilog.views.diagrammer.datasource;

import java.net.URL;

public class IlvXMLDataSource {
	private URL dataURL;

	public void setDataURL(URL dataURL) {
		this.dataURL = dataURL;
	}

	public URL getDataURL() {
		return dataURL;
	}
}
