/*
 * Changes the due date of a process instance. The due date arrives as an XML date string and is
 * parsed into a Date. That Date is placed in a Calendar built for the request's locale and passed
 * to the process API. The response is the instance description, read after the change. The
 * instance id, the date string and the servlet request all come from the constructor, and
 * setDueDate can replace the date before handleAction runs.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.ProcessAPIFacadeDelegateFactory;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Handler for update action. To Update the due date of a process instance.
 * 
 */
public class UpdateActionHandler extends BPDActionHandler {

    private final static Logger logger = Logger.getLogger(UpdateActionHandler.class.getName());

    /**
     * New due date
     */
    private String dueDate;

    /**
     * Servlet request
     */
    private HttpServletRequest req;

    /**
     * handleAction reads the request's locale, so a null request ends in an
     * UnexpectedFailureException.
     */
    public UpdateActionHandler(BigDecimal instanceId, String dueDate, HttpServletRequest req) {
        super(instanceId);
        this.dueDate = dueDate;
        this.req = req;
    }

    @Override
    public Response handleAction() throws Exception {
        logger.entering(this.getClass().getName(), "handleAction");
        try {
            // the due date in xml date format
            XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar(this.dueDate);
            Date dueDate = Utils.asDate(xgc);
            logger.log(Level.FINE, "dueDate = " + dueDate.toString());

            // to support internationalization we have to leverage the request locale
            logger.log(Level.FINE, "request Local =" + req.getLocale());
            // The locale only chooses the calendar system and week rules. setTime keeps the same
            // instant, so the stored moment does not depend on the locale.
            Calendar cal1 = Calendar.getInstance(req.getLocale());
            cal1.setTime(dueDate);

            // Register the due date
            ProcessAPIFacadeDelegateFactory.getInstance().newInstance().changeInstanceDueDate(this.instanceId, cal1);

            // prepare response
            ProcessDetails pd = BPDMappingUtils.describeBPDInstance(instanceId, "all");
            ResponseData responseData = new ResponseData();
            responseData.setData(pd);
            return Response.ok().entity(responseData).build();
        }
        catch (Exception e) {
            // A parse error, a null request or a failed update all end here and leave as
            // UnexpectedFailureException with update as the argument.
            Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
            Object[] objs = new Object[] {
                "update"
            };
            throw new UnexpectedFailureException(objs, e);
        }
        finally {
            logger.exiting(this.getClass().getName(), "handleAction");
        }
    }

    /**
     * @return the dueDate
     */
    public String getDueDate() {
        return dueDate;
    }

    /**
     * @param dueDate the dueDate to set
     */
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

}
