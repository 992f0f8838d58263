package example.platform.client;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.Test;

import example.platform.server.ServerMain;

/**
 * The client as the README starts it (with autoclose, the REST client against the server web
 * application): the workbench with the plug-ins, each screen and each job prints its result.
 */
public class ClientTest {

    @Test
    public void eachScreenAndJobPrintsItsResult() throws Exception {
        Server server = ServerMain.start(0);
        String url = "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort();
        File log = new File("target/client.log");
        Process client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dclient.autoclose=1000", "-Dclient.serverURL=" + url, "-cp",
                "target/classes" + File.pathSeparator + new String(Files.readAllBytes(new File("target/runtime.classpath").toPath())).trim(),
                ClientMain.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
        try {
            assertTrue("the client ended", client.waitFor(5, TimeUnit.MINUTES));
        } finally {
            client.destroyForcibly();
            server.stop();
        }
        String out = new String(Files.readAllBytes(log.toPath()));
        for (String printed : new String[] {
                // 058: the product's getting started page shown at start, and again by Help > Getting Started
                "Workbench: ", "; editors open: [com.ibm.bpm.gettingstarted.noeditor.NoEditorEditor \"Welcome to Process Designer\"]",
                "&Getting Started, &About Process Designer client]; editors open: []", "Help > &Getting Started: editors open: [com.ibm.bpm.gettingstarted.noeditor.NoEditorEditor \"Welcome to Process Designer\"]",
                // 018's widgets and dialogs, 014's screens
                "duration: 30seconds 2hours 1days", "Picked: ", "Credentials: alice\n", "Link: Hiring guide -> http://127.0.0.1/docs/hiring.html", "Asset: ",
                "Rich text editor: <p>Review the <b>order</b> before shipping.<a href=\"http://127.0.0.1/docs/shipping.html\" target=\"_blank\">Shipping rules</a>",
                // the link dialog's content source and the OSLC browser: the resource chosen on the provider's page (stubs/oslc)
                "<a href=\"" + url + "/oslc/provider/requirements/REQ-1.rdf\" target=\"_blank\" data-linkkind=\"oslc\" data-assettype=\"http://open-services.net/ns/rm#Requirement\" data-providerurl=\""
                        + url + "/oslc/provider/requirements.rdf\">REQ-1 Approve orders over 10,000</a>",
                "Rich text dialog: <p>Hire an employee</p>", "OSLC browser of Requirements (" + url + "/oslc/provider/requirements.rdf): {\"oslc:results\":[{\"oslc:label\":\"REQ-1 Approve orders over 10,000\",\"rdf:resource\":\""
                        + url + "/oslc/provider/requirements/REQ-1.rdf\"}]}\n", "Editor presentation parts: 1",
                // 018's wizards from their extensions: a zip path that is no zip file, no project chosen, the sample's import
                "Wizard Import Projects: page \"Import Projects\", message: Import projects from a project interchange zip file., error: The file is not a valid zip file.",
                "Wizard Export Projects: page \"Export Projects\"", "Wizard Sample process application: page \"Import the sample\", message: The sample's projects are imported into the workspace., complete: true",
                // 065 with the start's index handler
                "Index search customers: 1 file(s) /Orders/shop.def:{urn:shop}Customer\n", "Index search entities: 2 file(s)", "Index search unknown name: 0 file(s)",
                // 016/017 against the server
                "REST GET systems: [{", "REST POST process start: instance ", "REST PUT task claim: {\"tkiid\":", "REST GET unknown task: RESTBadRCException 404 ",
                // 068's application
                "Migration wizard Profile Migration Wizard: page \"Introduction\", Next: page \"Choose the migration path\"" })
            assertTrue(printed + " in:\n" + out, out.contains(printed));
    }
}
