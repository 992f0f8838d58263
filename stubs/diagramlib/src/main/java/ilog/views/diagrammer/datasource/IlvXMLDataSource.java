// Stand-in for the diagram library's XML data source (plain: the renderer is not rebuilt, so the diagram's XML file is not read).
package ilog.views.diagrammer.datasource;

import java.net.URL;

public class IlvXMLDataSource {

	public void setDataURL(URL dataURL) {
	}
}
