package com.ibm.bpm.rest.impl.service;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

abstract public class ActionHandler {

    private static final Logger logger = Logger.getLogger(ActionHandler.class
            .getName());

    protected HttpServletRequest request;
    protected HttpHeaders headers;

    protected String instanceId;
    protected String parts;

    public ActionHandler(HttpServletRequest request, HttpHeaders headers,
            String instanceId) {
        this.request = request;
        this.headers = headers;
        this.instanceId = instanceId;
    }

    public abstract Response handleAction() throws Exception;

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

}
