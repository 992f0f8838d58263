/*
 * Deletion happens on the first call that completes without error; a static flag then turns every
 * later call, on any instance, into a no-op. An exception is reported to FFDC and logged rather
 * than returned, so the caller gets no error in either case.
 */
package com.ibm.bpm.rest.impl.internal;

import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.BPDEngineServicesDelegateFactory;
import com.alvilin.client.delegate.TaskServicesDelegateFactory;
import com.alvilin.core.AlraNoException;

import java.util.logging.Logger;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

/***********************************************************
|* Removes test data (BPD instances and tasks) when
|* POST internal/cleanids is called.
 **********************************************************/
@Path("internal/cleanids")
public class InternalResource
{

	private static final Logger log = Logger.getLogger(InternalResource.class.getName());

    private static final String cleanProp = "clean.test.data";

    /**
     * Shared by all instances and starts true. If a delete throws, the jump to catch skips the
     * reset below, so the next POST tries the deletion again.
     */
    private static boolean isCleanTestData = true;


	@POST
	public void cleanBPDAndTaskID() throws AlraNoException
	{
		log.entering(this.getClass().getName(), "cleanBPDAndTaskID");
		try
		{
			log.fine("property isCleanTestData set to = " + isCleanTestData);

			if (isCleanTestData)
			{
				log.fine("Deleting BPD Instance ID's.");
				// BPD instances are deleted before tasks; if this call throws, task deletion is
				// not attempted.
				BPDEngineServicesDelegateFactory.getInstance().newInstance().deleteAllInstancesForTestingOnly();
			   	log.fine("Deleting Task Instance ID's.");
				TaskServicesDelegateFactory.getInstance().newInstance().deleteAllTasksForTestingOnly();
			}

			// only clean once
			isCleanTestData = false;

			log.fine("property isCleanTestData set rest to = " + isCleanTestData);
		}
		catch (Exception e)
		{
		    // Reports the exception to FFDC with probe id "0x01"; the exception is not rethrown.
		    Manager.Ffdc.log(e, this, this.getClass().getName()+".cleanBPDAndTaskID", "0x01");
		    log.fine("cleanBPDAndTaskID failed with Exception: " + e.getMessage());
		}
		finally
		{
			log.exiting(this.getClass().getName(), "cleanBPDAndTaskID");
		}
	}

}
