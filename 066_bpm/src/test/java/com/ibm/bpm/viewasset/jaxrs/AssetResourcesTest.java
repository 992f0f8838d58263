package com.ibm.bpm.viewasset.jaxrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.ws.rs.core.Response;

import org.junit.Test;

public class AssetResourcesTest {

	@Test
	public void fileAssetRedirectsToTheAttachment() {
		FileAssetResource resource = new FileAssetResource();
		Response bySnapshot = resource.redirectFileAsset(null, "abc", "10.2", null);
		assertEquals(303, bySnapshot.getStatus());
		assertEquals("http://127.0.0.1:9080/teamworks/assets/3.4/offer+letter.pdf", bySnapshot.getMetadata().getFirst("Location").toString());
		assertEquals(303, resource.redirectFileAsset(null, "abc", null, "3.4").getStatus());
		assertEquals(400, resource.redirectFileAsset(null, "abc", "", null).getStatus());
		assertNull(resource.redirectFileAsset(null, "abc", null, "10.2"));
	}

	@Test
	public void webViewerAssetRedirectsToTheViewer() {
		WebViewerSupportedAssetResource resource = new WebViewerSupportedAssetResource();
		assertEquals("http://127.0.0.1:9443/viewer?documentId=1.x&snapshotId=10.2",
				resource.redirectToWebViewer(1, "x", null, "10.2").getMetadata().getFirst("Location").toString());
		assertEquals("http://127.0.0.1:9443/viewer?documentId=1.x&branchId=3.4",
				resource.redirectToWebViewer(1, "x", "3.4", null).getMetadata().getFirst("Location").toString());
		assertEquals(400, resource.redirectToWebViewer(1, "x", null, null).getStatus());
	}
}
