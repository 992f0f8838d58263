package com.ibm.ws.console.wbi.ndtopology;

import com.ibm.bpm.config.model.complexType.ConfigModelDe;
import com.ibm.ws.console.core.form.AbstractDetailForm;

import java.util.ArrayList;

/**
 * The deployment environments to delete, each with the clusters and servers that go with it.
 */
public class NDTDeleteDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private final ArrayList<ConfigModelDe> des = new ArrayList<ConfigModelDe>();

	private final ArrayList<ArrayList<ClusterServerResource>> resources = new ArrayList<ArrayList<ClusterServerResource>>();

	public ArrayList<ConfigModelDe> getDes() {
		return des;
	}

	/** The clusters and servers of the i-th environment. */
	public ArrayList<ClusterServerResource> getResources(int i) {
		return resources.get(i);
	}

	public void addDe(ConfigModelDe de, ArrayList<ClusterServerResource> deResources) {
		des.add(de);
		resources.add(deResources);
	}
}
