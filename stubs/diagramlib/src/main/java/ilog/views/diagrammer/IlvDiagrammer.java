// Stand-in for the diagram library's diagrammer: shows a project's data in a view (plain: the view draws nothing).
package ilog.views.diagrammer;

import ilog.views.diagrammer.datasource.IlvXMLDataSource;
import ilog.views.diagrammer.project.IlvDiagrammerProject;
import ilog.views.sdm.IlvSDMView;

public class IlvDiagrammer {
	private final IlvSDMView view = new IlvSDMView();
	private IlvXMLDataSource dataSource;

	public void setProject(IlvDiagrammerProject project) {
		dataSource = project.getDataSource();
	}

	public IlvSDMView getView() {
		return view;
	}

	public IlvXMLDataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(IlvXMLDataSource dataSource) {
		this.dataSource = dataSource;
	}
}
