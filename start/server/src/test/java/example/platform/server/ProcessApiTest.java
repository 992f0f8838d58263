package example.platform.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.TWObject;
import com.ibm.bpm.rest.util.JSONUtil;
import com.ibm.json.java.JSONObject;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The process, task, service, search and task template jobs of the REST API over HTTP, on the engine stand-in's sample process. */
public class ProcessApiTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("twconfig.common.jsonpEnabled", "true");
		System.setProperty("twconfig.common.enableJavascriptExecution", "true");
		CookieHandler.setDefault(new CookieManager());
		server = ServerMain.start(0);
		base = "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + "/rest/bpm/wle/";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	private static String call(String method, String path) throws Exception {
		return call(method, path, null);
	}

	/** Status code, a blank, the JSON body; sends the JSON body given, if any. */
	private static String call(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path.replace(" ", "%20").replace("|", "%7C")).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Accept", "application/json");
		if (body != null) {
			c.setRequestProperty("Content-Type", "application/json");
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes("UTF-8"));
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return c.getResponseCode() + " " + (s.hasNext() ? s.next() : "");
		}
	}

	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(regex + " in " + text, m.find());
		return m.group(1);
	}

	private static String startProcess() throws Exception {
		return find("\"piid\":\"(\\d+)\"", call("POST", "v1/process?action=start&bpdId=1.25&snapshotId=10.2"));
	}

	/** The id of the open task of the process made by the step. */
	private static String task(String piid, String step) throws Exception {
		return find("\"name\":\"" + step + "\",[^}]*\"state\":\"STATE_(?:READY|CLAIMED|RUNNING)\",\"tkiid\":\"(\\d+)\"", call("GET", "v1/process/" + piid + "?parts=header"));
	}

	@Test
	public void processStartDetailsAndActions() throws Exception {
		String piid = startProcess();
		String details = call("GET", "v1/process/" + piid);
		assertTrue(details, details.contains("\"executionState\":\"Active\",") && details.contains("\"processAppAcronym\":\"HSS\""));
		assertTrue(details, details.contains("\"displayName\":\"Submit the requisition\"") && details.contains("\"assignedTo\":\"hiring_managers\""));
		assertTrue(details, details.contains("\"attachedTimer\":[{\"ID\":\"tm1\"") && details.contains("\"data\":\"{\\\"requisition\\\":{},\\\"approved\\\":false"));
		assertTrue(call("GET", "v1/process/" + piid + "/actions").contains("\"ID\":\"e1\",\"displayName\":\"Escalate\""));
		assertTrue(call("PUT", "v1/process/" + piid + "?action=suspend").contains("\"executionState\":\"Suspended\""));
		assertTrue(call("PUT", "v1/process/" + piid + "?action=resume").contains("\"executionState\":\"Active\""));
		assertTrue(call("POST", "v1/process/" + piid + "?action=comment&comment=Urgent").contains("\"who\":\"tw_admin\""));
		assertTrue(call("POST", "v1/process/" + piid + "?action=addDocument&name=Offer&docType=url&docUrl=offer.html").contains("\"type\":\"URL\""));
		String review = find("\"tkiid\":\\[\"(\\d+)\"\\]", call("PUT", "v1/process/" + piid + "?action=trigger&id=e1"));
		assertEquals(review, task(piid, "Review escalation"));
		assertTrue(call("PUT", "v1/process/" + piid + "?action=js&script=tw.local.headcount*2").contains("\"result\":\"2\""));
		assertTrue(call("PUT", "v1/process/" + piid + "?action=js&script=(%7B1:'a'%7D)").contains("\"result\":\"{\\\"1\\\":\\\"a\\\"}\""));
		assertTrue(call("PUT", "v1/process/" + piid + "?action=terminate").contains("\"executionState\":\"Terminated\""));
		assertTrue(call("PUT", "v1/process/" + piid + "?action=resume").startsWith("409 "));
		assertTrue(call("PUT", "v1/process/999999?action=resume").startsWith("404 "));
		assertTrue(call("GET", "v1/process/999999").startsWith("404 {\"status\":\"error\",\"Data\":{\"status\":\"error\",\"exceptionType\":\"com.ibm.bpm.wle.api.InstanceDoesNotExistException\""));
		String noSnapshot = call("POST", "v1/process?action=start&bpdId=1.25");
		assertTrue(noSnapshot, noSnapshot.startsWith("400 ") && noSnapshot.contains("Neither of the query parameters snapshotId and processAppId is specified."));
	}

	@Test
	public void listDataKeepsItsSelection() throws Exception {
		String wrapper = "{\"selected\":[1],\"items\":[\"a\",\"b\"]}";
		TWObject list = JSONUtil.JSONArrayToTWObject(JSONObject.parse(wrapper), null, Reference.getLocalReference(ID.get(POType.TWClass, "1")));
		assertEquals(wrapper, JSONUtil.TWObjectToJSON(list).replace(" ", ""));
	}

	@Test
	public void taskClaimStartFinishAndQuery() throws Exception {
		String piid = startProcess();
		String tkiid = task(piid, "Submit requisition");
		assertTrue(call("GET", "v1/tasks/query/IBM.DEFAULTALLTASKSLIST_75?interactionFilter=ASSESS_AVAILABLE").contains("\"TASK.TKIID\":\"" + tkiid + "\""));
		assertTrue(call("GET", "v1/task/actions?taskIDs=" + tkiid).contains("\"ACTION_CLAIM\""));
		assertEquals("200 {\"tkiid\":\"" + tkiid + "\"}", call("PUT", "v1/task/" + tkiid + "?action=claim"));
		assertTrue(call("GET", "v1/task/" + tkiid).contains("\"owner\":\"tw_admin\",\"priority\":20,"));
		assertTrue(call("PUT", "v1/task/" + tkiid + "?action=assign&toUser=jdoe&toGroup=tw_admins").startsWith("400 "));
		assertTrue(call("PUT", "v1/task/" + tkiid + "?action=assign&toUser=nobody").contains("\"errorMessage\":\"CWTBG0065E: The assignee nobody could not be found.\""));
		assertTrue(call("PUT", "v1/task/" + tkiid + "?action=update&priority=Low").contains("\"priorityName\":\"Low\""));
		assertTrue(call("PUT", "v1/task/" + tkiid + "?action=update&priority=Urgent").contains("\"exceptionType\":\"com.ibm.bpm.wle.api.UpdateActionPriorityErrorException\""));
		assertTrue(call("PUT", "v1/task/" + tkiid + "?action=update&dueDate=tomorrow").startsWith("400 "));
		// working on the task runs its service up to the coach; the data entered there goes back to the process
		String coach = call("PUT", "v1/task/" + tkiid + "?action=start");
		assertTrue(coach, coach.contains("\"serviceStatus\":\"coach\"") && coach.contains("\"step\":\"Enter details\"") && coach.contains("\"key\":\"" + tkiid + "\""));
		assertTrue(call("PUT", "v1/service/" + tkiid + "?action=setData&field=tw.local.requisition.headcount&value=3").contains("requisition.headcount\\\":\\\"3\\\""));
		assertTrue(call("PUT", "v1/service/" + tkiid + "?action=setData&field=tw.local.salary&value=3").startsWith("400 "));
		assertTrue(call("GET", "v1/service/" + tkiid + "?action=getData&field=tw.local.requisition").contains("{\\\"headcount\\\":3}"));
		assertTrue(call("PUT", "v1/service/" + tkiid + "?action=Submit").contains("\"serviceStatus\":\"end\",\"step\":\"End\",\"data\":{\"headcount\":3}"));
		assertTrue(call("GET", "v1/task/" + tkiid).contains("\"state\":\"STATE_FINISHED\""));
		// the external approval step's task is finished with its outputs; the gateway then ends the instance
		String approval = task(piid, "Approve requisition");
		call("PUT", "v1/task/" + approval + "?action=claim");
		assertTrue(call("PUT", "v1/task/" + approval + "?action=finish&params={\"approved\":true}".replace("{", "%7B").replace("}", "%7D").replace("\"", "%22")).startsWith("200 "));
		assertTrue(call("GET", "v1/process/" + piid + "?parts=header").contains("\"executionState\":\"Completed\""));
		assertTrue(call("PUT", "v1/task/" + approval + "?action=finish").startsWith("500 "));
		String history = call("GET", "v1/performance/instance/" + piid);
		assertTrue(history, history.contains("\"stepName\":\"Submit requisition\",\"field\":\"Headcount\",\"value\":\"3\""));
	}

	@Test
	public void bulkClaimAndCancel() throws Exception {
		String first = task(startProcess(), "Submit requisition"), second = task(startProcess(), "Submit requisition");
		String ids = "{\"taskIDs\":[\"999999\",\"" + first + "\",\"" + second + "\"]}";
		// each task in its own transaction: the unknown one is reported (its transaction rolled back), the others are claimed,
		// then their claims cancelled
		assertTrue(call("PUT", "v1/task?action=claim", ids).matches("200 \\{\"status\":\"200\",\"data\":\\{\"failedOperations\":\\[\\{\"tkiid\":\"999999\",[^]]*\\]\\}\\}"));
		assertTrue(call("GET", "v1/task/" + second).contains("\"state\":\"STATE_CLAIMED\""));
		assertTrue(call("PUT", "v1/task?action=cancel", ids).contains("\"failedOperations\":[{\"tkiid\":\"999999\","));
		assertTrue(call("GET", "v1/task/" + first).contains("\"state\":\"STATE_READY\""));
		// no body: the missing id list is reported
		assertTrue(call("PUT", "v1/task?action=claim", "").startsWith("400 {\"status\":\"error\",\"Data\":{\"status\":\"error\",\"exceptionType\":\"com.ibm.bpm.wle.api.MandatoryParameterMissingException\""));
	}

	@Test
	public void servicesAndTaskTemplates() throws Exception {
		assertTrue(call("POST", "v1/service/HSS@Check Budget?action=start").contains("\"serviceStatus\":\"end\",\"step\":\"End\",\"data\":{\"approved\":true}"));
		String key = find("\"key\":\"(@\\d+)\"", call("POST", "v1/service/14.30?action=start"));
		assertTrue(call("GET", "v1/service/currentlyRunning").contains("\"" + key + "\""));
		assertTrue(call("PUT", "v1/service/" + key + "?action=js&script=tw.local.note").contains("\"result\":\"none\""));
		assertEquals("200 {\"status\":\"200\",\"data\":{\"result\":\"true\"}}", call("PUT", "v1/service/" + key + "?action=stop"));
		assertTrue(call("GET", "v1/service/" + key + "?action=getData&field=tw.local.note").startsWith("404 "));
		assertTrue(call("GET", "v1/serviceModel/HSS@Submit Requisition").contains("\"inputs\":{\"requisition\":{\"type\":\"Requisition\",\"isList\":false}}"));
		assertTrue(call("GET", "v1/processModel/1.25?snapshotId=10.2&parts=dataModel").contains("\"outputs\":{\"approved\":{\"type\":\"Boolean\""));
		assertTrue(call("GET", "v1/taskTemplates/query/IBM.DEFAULTALLTASKDEFLIST_75").contains("\"TASK_TEMPL.TKTID\":\"5.5\""));
		assertTrue(call("GET", "v1/taskTemplate/5.5").contains("\"name\":\"CheckBudget\",\"displayName\":\"Check Budget\""));
		assertTrue(call("GET", "v1/externalactivity/4.40/model?parts=dataModel").contains("\"outputs\":{\"approved\":{\"type\":\"Boolean\",\"isList\":false}}"));
		assertTrue(call("GET", "v1/serviceModel/14.999").startsWith("404 "));
	}

	@Test
	public void searchesOverTasksAndInstances() throws Exception {
		String piid = startProcess();
		String found = call("PUT", "v1/search/query?columns=taskSubject,instanceName&condition=taskStatus|Equals|Received&sort=taskSubject&saveAsName=mine");
		assertTrue(found, found.contains("\"taskSubject\":\"Submit the requisition\",\"instanceName\":\"Hire Employee:" + piid + "\""));
		assertTrue(call("GET", "v1/search/meta/savedSearch").contains("{\"value\":\"mine\",\"type\":\"task\"}"));
		assertTrue(call("GET", "v1/processes/query/IBM.DEFAULTALLPROCESSLIST_75?queryFilter=PI_NAME='Hire Employee:" + piid + "'").contains("\"BDHEADCOUNT\":1,"));
		assertTrue(call("GET", "v1/performance/query?filter=bpd|1.25&filter=snapshot|10.2&onlyRollup=true&rollupRule=instanceId|COUNT").matches(".*\"rollupResult\":\"[1-9]\\d*\".*"));
		assertTrue(call("GET", "v1/search/meta/nothing").contains("is not valid; expected: column, constraintColumn, taskStatus,"));
		assertTrue(call("PUT", "v1/search/query?columns=taskSubject&condition=taskStatus|Bogus|Received").contains("The operator Bogus of the condition taskStatus Bogus Received is not valid."));
		assertTrue(call("GET", "v1/tasks/query/Nothing").startsWith("404 "));
		assertEquals(204, Integer.parseInt(call("POST", "internal/cleanids").substring(0, 3)));
		assertTrue(call("GET", "v1/process/" + piid).startsWith("404 "));
	}
}
