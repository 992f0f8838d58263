<%@ page contentType="text/html; charset=UTF-8" session="false" import="java.util.List, com.ibm.bpm.federated.query.rest.xdomain.XDomainProxy.Master" %><!DOCTYPE html>
<html>
<head>
<title>Process Federation Server proxy</title>
<script>
// Cross-domain proxy: a page of an allowed origin (a master) posts {id, method, url, headers, body};
// the request is sent to this server and the answer is posted back as {id, status, body}.
var masters = {<%
  List<Master> masters = (List<Master>) request.getAttribute("masters");
  for (int i = 0; i < masters.size(); i++) {
%><%= i > 0 ? ", " : "" %>"<%= masters.get(i).getOrigin() %>": "<%= masters.get(i).getPath() %>"<%
  }
%>};
window.addEventListener("message", function (event) {
  if (!(event.origin in masters) && !("*" in masters)) {
    return;
  }
  var request = event.data;
  var xhr = new XMLHttpRequest();
  xhr.open(request.method, request.url);
  for (var name in request.headers || {}) {
    xhr.setRequestHeader(name, request.headers[name]);
  }
  xhr.onload = function () {
    event.source.postMessage({ id: request.id, status: xhr.status, body: xhr.responseText }, event.origin);
  };
  xhr.send(request.body);
});
</script>
</head>
<body></body>
</html>
