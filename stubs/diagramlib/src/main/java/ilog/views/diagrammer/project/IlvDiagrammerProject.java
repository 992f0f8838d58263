// Stand-in for the diagram library's project: a diagram's data source and style sheet.
package ilog.views.diagrammer.project;

import ilog.views.diagrammer.datasource.IlvXMLDataSource;

import java.net.URL;

public class IlvDiagrammerProject {
	private IlvXMLDataSource dataSource;

	public void setDataSource(IlvXMLDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public IlvXMLDataSource getDataSource() {
		return dataSource;
	}

	/** The plain stand-in draws nothing, so it keeps no style sheet. */
	public void setStyleSheet(URL styleSheet) {
	}
}
