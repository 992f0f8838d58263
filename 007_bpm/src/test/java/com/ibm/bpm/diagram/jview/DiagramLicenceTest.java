package com.ibm.bpm.diagram.jview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.diagram.jview.bpd.BPD2JViewModelTransformer;
import com.ibm.bpm.rest.impl.ilogdiagram.bpd.BPD2ILOGModelTransformer;
import com.ibm.bpm.rest.impl.ilogdiagram.service.Service2ILOGTransformer;
import com.alvilin.client.persistence.BPDTransferDataHelper;
import com.alvilin.client.persistence.BPDTransferDataHelperFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Every diagram job first runs the diagram library's deployment licence check (DiagramImageGenerator's static
 * initialiser), which refuses here: each job ends there, after what it does before.
 */
public class DiagramLicenceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final VersioningContext vc = VersioningContext.forSnapshot(ID.get(POType.Snapshot, "2"));

	private BPDTransferDataHelper bpd() throws Exception {
		return BPDTransferDataHelperFactory.getInstance().findByPrimaryKey(vc, ID.get(POType.BPD, "25"));
	}

	private TWProcess service() {
		return TWProcessFactory.getInstance().findByPrimaryKey(vc, ID.get(POType.TWProcess, "30"));
	}

	private interface Job {
		void run() throws Exception;
	}

	// the job fails with the refusal of the licence check (on the first use of the generator, or any later one)
	private static void assertRefused(Job job) throws Exception {
		try {
			job.run();
			fail("the licence check passed");
		} catch (LinkageError e) {
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (String.valueOf(t.getMessage()).contains("No deployment licence for JViews-Enterprise")) {
					return;
				}
			}
			throw e;
		}
	}

	@Test
	public void processVisualModelEndsAtTheLicenceCheck() throws Exception {
		final BPD2ILOGModelTransformer transformer = new BPD2ILOGModelTransformer(vc, bpd(), null, true, true);
		assertRefused(transformer::transform);
		assertEquals("2", transformer.getVisualModel().getPoVersionId());
		assertTrue(transformer.getVisualModel().getItems().isEmpty());

		final Service2ILOGTransformer service = new Service2ILOGTransformer(vc, service(), null);
		assertRefused(service::transform);
		assertEquals("2", service.getVisualModel().getPoVersionId());
		assertTrue(service.getVisualModel().getItems().isEmpty());
	}

	@Test
	public void diagramModelsAndImagesEndAtTheLicenceCheck() throws Exception {
		final BPD2JViewModelTransformer transformer = new BPD2JViewModelTransformer(vc, bpd(), 800);
		assertRefused(transformer::transform);
		assertTrue(transformer.getJViewDiagram().getLane().isEmpty());

		final com.ibm.bpm.diagram.jview.service.Service2ILOGTransformer service = new com.ibm.bpm.diagram.jview.service.Service2ILOGTransformer(vc, service());
		assertRefused(service::transform);
		assertTrue(service.getJViewDiagram().getActivity().isEmpty());

		final File xml = new File(folder.getRoot(), "diagram.xml");
		final File image = folder.newFile("diagram.jpg");
		try (FileOutputStream out = new FileOutputStream(image)) {
			assertRefused(() -> DiagramImageGenerator.createBPDImage("1.25", vc, xml, out, 800, 600));
			assertRefused(() -> DiagramImageGenerator.createServiceImage("14.30", vc, xml, out, 800, 600));
		}
		assertFalse(xml.exists());
		assertEquals(0, image.length());
	}
}
