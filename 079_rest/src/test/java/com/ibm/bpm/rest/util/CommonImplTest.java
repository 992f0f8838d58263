package com.ibm.bpm.rest.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.alvilin.client.delegate.BusinessDelegateException;
import com.alvilin.client.delegate.SearchAPIFacadeDelegate;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Query;

import java.net.ConnectException;

import org.junit.Test;

public class CommonImplTest {

	@Test
	public void savedSearchLookupThatFailsForAnotherCauseIsReported() throws Exception {
		final ConnectException refused = new ConnectException("Connection refused");
		SearchAPIFacadeDelegate delegate = new SearchAPIFacadeDelegate() {
			@Override
			public Query findSavedSearchByName(String name) throws BusinessDelegateException {
				throw new BusinessDelegateException(refused);
			}
		};
		try {
			CommonImpl.remove_getQueryByName(delegate, "mine");
			fail("no failure reported");
		} catch (AlraNoException e) {
			assertSame(refused, e.getCause().getCause());
		}
	}
}
