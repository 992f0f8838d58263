package example.platform.client;

import java.net.URL;

import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.data.HttpData;
import com.ibm.bpm.common.rest.impl.RepoConnectionConfig;
import com.ibm.bpm.common.rest.impl.RepositorySession;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

/** The REST client (016/017) against the server web application at -Dclient.serverURL: a GET, a POST, a PUT and an unknown task. */
class RestJob {

    static void run(String serverURL) throws Exception {
        URL url = new URL(serverURL);
        RepositorySession session = new RepositorySession(new RepoConnectionConfig(url.getProtocol() + "://", "server", url.getHost(), "" + url.getPort(),
                System.getProperty("client.user", "admin"), System.getProperty("client.password", "admin"), false));
        String api = serverURL + "/rest/bpm/wle/v1";
        JSONObject systems = session.executeGETMethod(json(api + "/systems")).getbodyJson();
        System.out.println("REST GET systems: " + ((JSONObject) systems.get("data")).get("systems"));
        JSONObject started = (JSONObject) session.executePOSTMethod(json(api + "/process?action=start&bpdId=1.25&snapshotId=10.2")).getbodyJson().get("data");
        System.out.println("REST POST process start: instance " + started.get("piid") + " \"" + started.get("name") + "\" " + started.get("executionState"));
        Object task = ((JSONObject) ((JSONArray) started.get("tasks")).get(0)).get("tkiid");
        System.out.println("REST PUT task claim: " + session.executePUTMethod(json(api + "/task/" + task + "?action=claim")).getbodyJson());
        try {
            session.executeGETMethod(json(api + "/task/999999"));
        } catch (RESTBadRCException e) {
            System.out.println("REST GET unknown task: " + e.getClass().getSimpleName() + " " + e.getRc() + " " + e.getProgrammerInfo());
        }
    }

    static HttpData json(String url) {
        HttpData data = new HttpData(url);
        data.setAccept("application/json");
        return data;
    }
}
