package example.platform.examples;

import com.alvilin.client.persistence.BPDTransferDataHelperFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.ibm.bpm.diagram.jview.DiagramImageGenerator;
import com.ibm.bpm.rest.impl.ilogdiagram.bpd.BPD2ILOGModelTransformer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 007: the visual model and the image of a process of the engine data (-Dengine.data). Both stop at the diagram
 * library's deployment-licence check, which refuses: the example prints the refusal. Arguments: SNAPSHOT BPD IMAGE_FILE.
 */
public class DiagramExample {
	public static void main(String[] args) throws Exception {
		VersioningContext vc = VersioningContext.forSnapshot(ID.get(POType.Snapshot, args[0]));
		BPD2ILOGModelTransformer transformer = new BPD2ILOGModelTransformer(vc,
				BPDTransferDataHelperFactory.getInstance().findByPrimaryKey(vc, ID.get(POType.BPD, args[1])), null, true, true);
		try {
			transformer.transform();
			System.out.println("visual model of " + transformer.getVisualModel().getItems().size() + " items");
		} catch (LinkageError e) {
			System.out.println("visual model: " + rootMessage(e));
		}
		try (FileOutputStream out = new FileOutputStream(args[2])) {
			DiagramImageGenerator.createBPDImage("1." + args[1], vc, new File(args[2] + ".xml"), out, 800, 600);
			System.out.println("image written to " + args[2]);
		} catch (LinkageError e) {
			System.out.println("image: " + rootMessage(e));
		}
	}

	private static String rootMessage(Throwable t) {
		while (t.getCause() != null)
			t = t.getCause();
		return t.getMessage() != null ? t.getMessage() : t.toString();
	}
}
