package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.query.rest.impl.LaunchListRequestService.LaunchListItem;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LaunchListRequestServiceExtract {
	
	private static final String CLASS_NAME = LaunchListRequestServiceExtract.class.getName();
	private final static Logger logger = Logger.getLogger(CLASS_NAME);
	

    /**
     * Post-processes the WLE system launch lists. It looks for duplicate launchable items across
     * authority servers and then selects the original one with the highest priority.
     * @param jsonArray Data received from the authority servers.
     * @param bDropDashboards When set to true, dashboards are reduced like any other item;
     * 						  otherwise every dashboard service is kept as a separate entry.
     * @return Array of unique launchable entities based on Item ID, snapshot ID and server highest priority.
     * 
     */
    @SuppressWarnings("unchecked")
	public static JSONArray postProcessWleLaunchLists(final JSONArray jsonArray, final boolean bDropDashboards) {

    	logger.entering(CLASS_NAME, "postProcessWleLaunchLists");
    	
    	final Map<String, List<LaunchListItem>> uniqueEntityMap = new HashMap<String, List<LaunchListItem>>();
    	
    	// Filter to remove duplicate entities and find the highest priority one for each group
    	for (Iterator<JSONObject> it = jsonArray.iterator(); it.hasNext(); ) {
    	
    		final JSONObject curr = it.next();
    		final String itemId = String.valueOf(curr.get("itemID"));
    		
    		// Now that we have itemId also include snapshotID!!!
    		final String groupKey = new StringBuilder(itemId).append(String.valueOf(curr.get("snapshotID"))).toString();
    		
    		// Do we have an object in our map for this itemId yet?
    		List<LaunchListItem> uniqueEntities = uniqueEntityMap.get(groupKey);
    		if (uniqueEntities == null) {
    			uniqueEntities = new ArrayList<LaunchListItem>();
    			uniqueEntityMap.put(groupKey, uniqueEntities);
    		}

    		// Determine the type of item we have here
    		String subtype = "";
    		final String type = (String) curr.get("type");
    		if ((null != type) && type.equalsIgnoreCase("service")) {
    			subtype = (String) curr.get("subtype"); 
    		}
    		
    		// Unboxing cast: a missing launchListPriority throws NullPointerException, and a
    		// non-Integer value throws ClassCastException.
    		final int launchListPriority = (Integer)curr.get("launchListPriority");
    		 			
    		// Add the first json object of the group, and every dashboard unless dashboards are reduced too
    		if ((0 == uniqueEntities.size()) || 
    				(!bDropDashboards && (null != subtype) && subtype.equalsIgnoreCase("dashboard")))  { 
    			uniqueEntities.add(new LaunchListItem(launchListPriority, curr));
    		} else {
    		
    			// Pick off the launch list priority from the original object
    			int origLaunchListPriority = uniqueEntities.get(0).getLaunchListPriority();
    		
    			// if the launch list priority for the jsonObject is greater (i.e. a lower priority) skip it
    			if(launchListPriority < origLaunchListPriority) {
    				uniqueEntities.get(0).setLaunchListPriority(launchListPriority);
    				uniqueEntities.get(0).setJsonObj(curr);
    			} else if (launchListPriority == origLaunchListPriority) {
    				// choose a launchable entity from the same authority randomly
    				int rand = (int)Math.floor(Math.random()*2);
    				if(rand != 1) {
    					uniqueEntities.get(0).setJsonObj(curr);
    				}    			
    			}
    		}     				
    	}
    	
    	// Multiple snapshots tip support in federation  
    	// The tip value of some launchable entities may be duplicated, and there should be a FLAG to indicate which one is reliable.
    	// A new tracker object is used to track this kind of entity when the uniqueEntityMap is iterated. All records are kept in it.
    	// After process against tracker, the according field value will be updated to the records in uniqueEntityMap object.
    	final Map<String, ArrayList<DefaultAndTipTracker>> allTipItems = new HashMap<String, ArrayList<DefaultAndTipTracker>>();
    	final Map<String, ArrayList<DefaultAndTipTracker>> allDefaultItems = new HashMap<String, ArrayList<DefaultAndTipTracker>>();
    	
    	final JSONArray reducedEntityMap = new JSONArray();
        for (Map.Entry<String, List<LaunchListItem>> entry : uniqueEntityMap.entrySet()) {
            final List<LaunchListItem> uniqueEntityList = entry.getValue();
            
            // Every list in the map was created with one element in the first loop, so this check
            // and the null checks below are defensive only.
            if ((null != uniqueEntityList) && (!uniqueEntityList.isEmpty())) {
            	final ListIterator<LaunchListItem> it = uniqueEntityList.listIterator();
            	if (null != it) {
			        while (it.hasNext()) {
			        	final LaunchListItem launchListItem = it.next();
			        	if (null == launchListItem) {
			        		continue;
			        	}
			        	final JSONObject launchListObj = launchListItem.getJsonObj();
			        	if (null == launchListObj) {
			        		continue;
			        	}
			        	
			        	// The snapshot creation time is needed to pick between multiple snapshot tips.
				    	final String systemId = (String) launchListObj.get("systemID");
				    	// Read again from the JSON because the value kept in LaunchListItem may
				    	// have been overwritten. The trackers need it for tie breaking before it
				    	// is removed at the end.
				    	final int launchListPriority = (Integer)launchListObj.get("launchListPriority");
				    	String favoritesId = (String) launchListObj.get("ID");
				    	String snapshotCreatedOn = (String) launchListObj.get("snapshotCreatedOn");
				    	String itemId = (String) launchListObj.get("itemID");
				    	
	    				// Record TIP and isDefault items in trackers; they are resolved after this loop.
			        	if ((Boolean)launchListObj.get("tip")) 
			        	{
			        		// tips processing
			        		ArrayList<DefaultAndTipTracker> dAndTTrackerList = allTipItems.get(itemId);
			        		if(null == dAndTTrackerList) 
			        		{
			        			dAndTTrackerList = new  ArrayList<DefaultAndTipTracker>();
			        			allTipItems.put(itemId, dAndTTrackerList);
			        		}
			        		// Every tracker starts out retaining its value.
			        		// handleTipAndDefaultItems clears the flag on all trackers of an item
			        		// except the one it selects.
			        		dAndTTrackerList.add(new DefaultAndTipTracker(itemId,favoritesId,snapshotCreatedOn,launchListPriority,systemId,true));
			        	}
			        	
			        	if ((Boolean)launchListObj.get("isDefault")) 
			        	{
			        		// default items processing
			        		ArrayList<DefaultAndTipTracker> dAndDTrackerList = allDefaultItems.get(itemId);
			        		if(null == dAndDTrackerList) 
			        		{
			        			dAndDTrackerList = new  ArrayList<DefaultAndTipTracker>();
			        			allDefaultItems.put(itemId, dAndDTrackerList);
			        		}			        		
			        		dAndDTrackerList.add(new DefaultAndTipTracker(itemId,favoritesId,snapshotCreatedOn,launchListPriority,systemId,true));
			        	}
			        	
			        	reducedEntityMap.add(launchListObj);
			        } // while (it.hasNext()) 
            	}// if (null != it) 
            } //if ((null != uniqueEntityList) && (!uniqueEntityList.isEmpty()))
        } // for (Map.Entry<String, List<LaunchListItem>> entry : uniqueEntityMap.entrySet()) 
            
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("process default items.");
        }
        
        // Defaults and tips are resolved independently, so one object can lose its tip flag and
        // still keep isDefault, or the reverse.
        handleTipAndDefaultItems(allDefaultItems);
        
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("process tip items.");
        }
        
        handleTipAndDefaultItems(allTipItems);
        
        // Now process the JSONArray. 
		// Rule: the one with highest snapshotCreateTime is the tip and most default value.
        for (Iterator<JSONObject> it2 = reducedEntityMap.iterator(); it2.hasNext(); ) {
        	
        	final JSONObject curr = it2.next();
        	final String currItemId = (String)curr.get("itemID");
        	final String currFavoritesId = (String)curr.get("ID");
        	final String currSystemId = (String)curr.get("systemID");
        	// Pass 0 writes the resolved "tip" value and pass 1 writes the resolved "isDefault"
        	// value.
        	for(int ii = 0; ii < 2; ii++) // only two values need to be processed.
			{
        		String keyStr;
        		ArrayList<DefaultAndTipTracker> dAndTTrackerList;
        		if(ii == 0) 
				{
        			keyStr = "tip";
        			dAndTTrackerList = allTipItems.get(currItemId);
				} 
				else
				{
					keyStr = "isDefault";
					dAndTTrackerList = allDefaultItems.get(currItemId);
	    		}
        		
        		// Items with a single tracker were never resolved, so their original JSON value is
        		// left as it is.
        		if (null == dAndTTrackerList || dAndTTrackerList.isEmpty() || (dAndTTrackerList.size() <= 1)) {
                    continue;
        		}

        		for (Iterator<DefaultAndTipTracker> it = dAndTTrackerList.iterator(); it.hasNext();) {
        			DefaultAndTipTracker dAndTTracker = it.next();
        			// A tracker is matched to its JSON object by the pair of ID and systemID. An
        			// object that matches no tracker keeps its flag.
        			if(currFavoritesId.equals(dAndTTracker.getFavoritesID()) && currSystemId.equals(dAndTTracker.getSystemID()))
        			{
        				curr.put(keyStr, dAndTTracker.isShouldRetainValue());
        			}
        		}
			}
        	
        	// The priority is used only inside this merge and is stripped from every returned
        	// object after tip and default resolution, because that resolution still needs it.
        	curr.remove("launchListPriority");
        }
       
    	return reducedEntityMap;
    }

    /**
     * For every item with more than one tracker, keeps the value only on the tracker with the newest
     * snapshot (ties broken by priority, then randomly) and clears it on all the others.
     * @param trackerMap trackers grouped by item ID
     */
    private static void handleTipAndDefaultItems(final Map<String, ArrayList<DefaultAndTipTracker>> trackerMap) {
    	for (Map.Entry<String, ArrayList<DefaultAndTipTracker>> entry : trackerMap.entrySet()) {
    		DefaultAndTipTracker selectedTracker = null;
    		final ArrayList<DefaultAndTipTracker> dAndTTrackerList = entry.getValue();
    		if ((null != dAndTTrackerList) && !dAndTTrackerList.isEmpty() && (dAndTTrackerList.size() > 1)) {
    			// newest snapshot first
    			Collections.sort(dAndTTrackerList);
    			final ListIterator<DefaultAndTipTracker> it = dAndTTrackerList.listIterator();
    			if (null != it) {
    				while (it.hasNext()) {
    					final DefaultAndTipTracker dAndTTracker = it.next();
    					if (null == dAndTTracker) {
    						continue;
    					}
    					if (null == selectedTracker) {
    						selectedTracker = dAndTTracker;
    						continue;
    					}
    					// The times are compared as strings. This gives time order only if all
    					// values share a sortable format, such as a fixed-width ISO-8601
    					// timestamp.
    					final int rc = dAndTTracker.getSnapshotCreatedOn().compareTo(selectedTracker.getSnapshotCreatedOn());
    					if (rc > 0) {
    						selectedTracker = dAndTTracker;
    					} else if (rc == 0) {
    						// Among trackers with the same newest time, the lower priority number
    						// wins, and equal priorities are decided by a coin flip.
    						if (dAndTTracker.getLaunchListPriority() < selectedTracker.getLaunchListPriority()) {
    							selectedTracker = dAndTTracker;
    						} else if (dAndTTracker.getLaunchListPriority() == selectedTracker.getLaunchListPriority()) {
    							// choose randomly between trackers of the same priority
    							final int rand = (int)Math.floor(Math.random()*2);
    							if (rand != 1) {
    								selectedTracker = dAndTTracker;
    							}
    						}
    					} else {
    						// the remaining trackers are older
    						break;
    					}
    				}
    			}
    			
    			if (null != selectedTracker) {
    				final ListIterator<DefaultAndTipTracker> it2 = dAndTTrackerList.listIterator();
    				while (it2.hasNext()) {
    					final DefaultAndTipTracker dAndTTracker = it2.next();
    					if ((null != dAndTTracker) && (!selectedTracker.getFavoritesID().equals(dAndTTracker.getFavoritesID())
    							|| !selectedTracker.getSystemID().equals(dAndTTracker.getSystemID()))) {
    						// Every tracker that is not the selected ID and system pair loses the
    						// value. The selected tracker stays true.
    						dAndTTracker.setShouldRetainValue(false);
    						it2.set(dAndTTracker);
    					}
    				}
    			}
    		}
    	}
    }

    
    /**
     * Holds one tip or default candidate per kept JSON object, together with the fields used to
     * pick the single winner for each item.
     */
    private static class DefaultAndTipTracker implements Comparable<DefaultAndTipTracker> {
		
    	private String itemID = "";
    	private String favoritesID = "";
        private boolean shouldRetainValue = false;
    	private int launchListPriority = 0;
    	private String snapshotCreatedOn = "";
    	private String systemID = "";

		public DefaultAndTipTracker(String itemID, String favoritesID, String snapshotCreatedOn, int launchListPriority, String systemID, boolean shouldRetainValue) {
			super();
			
			this.itemID = itemID;
			this.favoritesID = favoritesID;
			this.shouldRetainValue = shouldRetainValue;
			this.launchListPriority = launchListPriority;
			this.snapshotCreatedOn = snapshotCreatedOn;
			this.systemID = systemID;
    	}
		
		public String getSystemID(){
			return systemID;
    	}     	
    	
    	public String getFavoritesID() {
			return favoritesID;
    	}
    	
        public boolean isShouldRetainValue() {
			return shouldRetainValue;
    	}

		public void setShouldRetainValue(boolean shouldRetainValue) {
			this.shouldRetainValue = shouldRetainValue;
		}

		public int getLaunchListPriority() {
			return launchListPriority;
		}
		
		public String getSnapshotCreatedOn() {
			return snapshotCreatedOn;
		}

		@Override
		public int compareTo(DefaultAndTipTracker t) {
			if (logger.isLoggable(Level.FINE)) {
		        logger.fine(new StringBuilder("a. comparing this [")
		        	.append(this.itemID)
		            .append("]  to that [")
		            .append(t.itemID)
		            .append("]")
		            .toString());
			}
			    if (logger.isLoggable(Level.FINE)) {
		        logger.fine(new StringBuilder("b. comparing this [")
		            .append(this.snapshotCreatedOn)
		            .append("]  to that [")
		            .append(t.snapshotCreatedOn)
		            .append("]")
		            .toString());
		    }
			
	        // descending order of snapshot creation time
	        int rc = snapshotCreatedOn.compareTo(t.snapshotCreatedOn);
	        // Negating a nonzero result reverses the ascending String order. For example, "2020"
	        // against "2019" gives a negative result, so "2020" sorts first.
	        if (0!=rc)
	        {
	        	rc = -rc;
	        }

	        return rc;

		}
    }

	
	/**
	 *
	 * Non Federated 
	 *
	 */
	
	/**
	 * This method generates a JSONObject which contains all the Launchable Entities from a non-federated WLE system.		
	 * @param jsonArray
	 * @return JSONObject which contains all the Launchable Entities from a non-federated WLE system.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject generateLaunchableEntitiesNonFederatedLegacyResponseBody(JSONArray jsonArray) {
		
		// Generate the json object to contain the json array of launchable entities
		final JSONObject outerLELJson = new JSONObject();
		// Generate the status object and add it to JSON Response
		outerLELJson.put("status", HttpStatusCode.STATUS_OK.getValue());
		// Generate the innerDataObject needed to insert the launchable entity array
		final JSONObject innerDataJson = new JSONObject();
		// The data object is attached before it is filled. The later put is still seen because the
		// same object is referenced.
		outerLELJson.put("data", innerDataJson);
		// Add the launchable entity list to the innerDataJson (i.e. add to data object)
		innerDataJson.put("exposedItemsList", jsonArray);
		
		return outerLELJson;
	}

	/**
	 * @param jsonArray
	 * @return JSONObject which contains all the Launchable Entities from a non-federated WLE system.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject generateLaunchableEntitiesNonFederatedResponseBody(final JSONArray jsonArray) {

		// Generate the json object to contain the json array of launchable entities
		final JSONObject outerLELJson = new JSONObject();
		// Generate the status object and add it to JSON Response
		outerLELJson.put("status", HttpStatusCode.STATUS_OK.getValue());
		// Generate the innerDataObject needed to insert the launchable entity array
		final JSONObject innerDataJson = new JSONObject();
		outerLELJson.put("data", innerDataJson);
		// Add the launchable entity list to the innerDataJson (i.e. add to data object)
		innerDataJson.put("items", jsonArray);
		
		return outerLELJson;
	 }
	 
	  @SuppressWarnings("unchecked")
      private JSONArray postProcessWpsLaunchLists(final JSONArray jsonArray) {

		if (logger.isLoggable(Level.FINE)) {		      
		      logger.entering(CLASS_NAME, "postProcessWpsLaunchLists", jsonArray);
		}
		
		// Create a Map of snapshotIDs to Launchable Entities
		final Map<WpsLaunchItemKey, LaunchListItem> uniqueEntityMap = new HashMap<WpsLaunchItemKey, LaunchListItem>();

        for (Iterator<JSONObject> it = jsonArray.iterator(); it.hasNext(); ) {
        	final JSONObject curr = it.next();

        	final String snapshotID = (String) curr.get("snapshotID");
			final String itemName = (String) curr.get("name");
			final String nameSpace = (String) curr.get("namespace");
			final String validFromTime = (String) curr.get("validFromTime");
			// Unboxing cast, with the same requirement as in the WLE path: every object needs an
			// Integer launchListPriority.
			final int launchListPriority = (Integer)curr.get("launchListPriority");

			final WpsLaunchItemKey wpsLaunchItemKey = new WpsLaunchItemKey(snapshotID, itemName, nameSpace, validFromTime);

	        LaunchListItem launchListItem = uniqueEntityMap.get(wpsLaunchItemKey);
	        if(null == launchListItem) {
		       //  the map does not contain this item - just add it and move to the next
	           uniqueEntityMap.put(wpsLaunchItemKey, new LaunchListItem(launchListPriority, curr));
	        } else {
	           int origLaunchListPriority = launchListItem.getLaunchListPriority();
	           //  if the launch list priority for the jsonObject is greater (i.e. a lower priority) skip it
		       if(launchListPriority < origLaunchListPriority) {
		          launchListItem.setLaunchListPriority(launchListPriority);
		          launchListItem.setJsonObj(curr);
		       } else if (launchListPriority == origLaunchListPriority) {
		          // choose a launchable entity from the same authority randomly
		          final int rand = (int)Math.floor(Math.random()*2);
		          if(rand != 1) {
		              launchListItem.setJsonObj(curr);
		          }
	    	   }
	       }
        }

        // Build a Map of all the tip items
        final Map<WpsLaunchItemKey, ArrayList<LaunchListItem>> allTipItems = new HashMap<WpsLaunchItemKey, ArrayList<LaunchListItem>>();

	    final JSONArray reducedEntityMap = new JSONArray();

        // loop through the uniqueEntityMap to handle tip stuff
        for (Map.Entry<WpsLaunchItemKey, LaunchListItem> entry : uniqueEntityMap.entrySet()) {
           LaunchListItem launchListItem = entry.getValue();
           final JSONObject jsonObj = launchListItem.getJsonObj();
           final int launchListPriority = launchListItem.getLaunchListPriority();
           final WpsLaunchItemKey wpsLaunchItemKey = entry.getKey();
           final String wpsLaunchItemKey_snapShotId = wpsLaunchItemKey.getSnapshotId();

           // Only objects with a non-blank snapshot ID take part in tip resolution. All objects,
           // including these, are still added to the result.
           if ((wpsLaunchItemKey_snapShotId != null) && (!wpsLaunchItemKey_snapShotId.trim().isEmpty())) { // validate snapshot
	           // remove the snapshotID component from the wpsLaunchItemKey
	           final WpsLaunchItemKey snapShotIdLessKey = new WpsLaunchItemKey(null, wpsLaunchItemKey.getName(), wpsLaunchItemKey.getNamespace(), null);
	
	           // Unboxing cast: every object with a snapshot ID must carry a Boolean "isTip"
	           // field.
	           if((Boolean)jsonObj.get("isTip")) {
	              // tip handling
	              ArrayList<LaunchListItem> dAndTTrackerList = allTipItems.get(snapShotIdLessKey);
	              if(null == dAndTTrackerList) {
	                 dAndTTrackerList = new  ArrayList<LaunchListItem>();
	                 allTipItems.put(snapShotIdLessKey, dAndTTrackerList);
	              }
	
	              for (Iterator<LaunchListItem> it = dAndTTrackerList.iterator(); it.hasNext();) {
	                  LaunchListItem currLaunchListItem = it.next();
	                  final JSONObject currJsonObj = currLaunchListItem.getJsonObj();
	
	                  // Only earlier entries that still claim the tip are compared, so each new
	                  // entry competes with the current holders.
	                  if((Boolean)currJsonObj.get("isTip")) {
	                	  final int currLaunchListPriority = currLaunchListItem.getLaunchListPriority();
	
	                      // The current entry has the higher priority, so the earlier holder loses
	                      // its tip flag.
	                      if(launchListPriority < currLaunchListPriority) {
	                         currJsonObj.put("isTip", false);
	                      } else if (launchListPriority == currLaunchListPriority) {
	                          // choose a launchable entity from the same authority randomly
	                          final int rand = (int)Math.floor(Math.random()*2);
	                          // On equal priority, exactly one of the two loses the tip flag,
	                          // chosen at random.
	                          if(rand == 1) {
	                             jsonObj.put("isTip", false);
	                          }
	                          else {
	                           currJsonObj.put("isTip", false);
	                          }
	                      } else {
	                          // The earlier holder has the higher priority, so the current entry
	                          // loses its tip flag.
	                          jsonObj.put("isTip", false);
	                      }
	                  }
	              }
	              // The entry is added after comparison so it is never compared with itself. Later
	              // entries are compared against it.
	              dAndTTrackerList.add(launchListItem);
	           } // isTip
           } // end validate snapshot

           reducedEntityMap.add(jsonObj);
	    } 

        if(logger.isLoggable(Level.FINER)) {
        	logger.exiting(CLASS_NAME, "postProcessWpsLaunchLists", reducedEntityMap);
        }

    	return reducedEntityMap;
    }
	
    /**
     * Inner, non-static class: instances belong to an enclosing LaunchListRequestServiceExtract
     * instance.
     */
    class WpsLaunchItemKey {

  	  private String snapshotId = null;
  	  private String name = null;
  	  private String namespace = null;
  	  private String validFromTime = null;

  	  public WpsLaunchItemKey(String snapshotId, String name, String namespace, String validFromTime) {
  	   	this.snapshotId = snapshotId;
  	   	this.name = name;
  	   	this.namespace = namespace;
  	   	this.validFromTime = validFromTime;
  	  }
  	   
  	  public String getSnapshotId() {
  	     return this.snapshotId;
  	  }
  	   
  	  public void setSnapshotId(String snapshotId) {
  	     this.snapshotId = snapshotId;
  	  }
  	   
  	  public String getName() {
  	    return this.name;
  	  }

  	  public void setName(String name) {
  	     this.name = name;
  	  }

  	  public String getNamespace() {
  	     return this.namespace;
  	  }

  	  public void setNamespace(String namespace) {
  	     this.namespace = namespace;
  	  }

  	  public String getValidFromTime() {
  	     return this.validFromTime;
  	  }

  	  public void setValidFromTime(String validFromTime) {
  	     this.validFromTime = validFromTime;
  	  }

  	  @Override
  	  public int hashCode() {
  	     final int prime = 31;
  	     int result = 1;
  	     result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
	     result = prime * result + ((this.namespace == null) ? 0 : this.namespace.hashCode());

  	     // A blank snapshot ID hashes by validFromTime, which keeps hashCode consistent with
  	     // equals. A whitespace-only ID counts as blank here.
  	     if((null == this.snapshotId) || (this.snapshotId.trim().isEmpty())) {
  	        result = prime * result + ((this.validFromTime == null) ? 0 : this.validFromTime.hashCode());
  	     } else {
  	        result = prime * result + this.snapshotId.hashCode();
  	     }
	     return result;
  	  }

      @Override
  	  public boolean equals(Object obj) {
  	     if (this == obj)
  	         return true;

  	     if (obj == null)
  	         return false;

  	     if (getClass() != obj.getClass())
  	         return false;

  	     WpsLaunchItemKey other = (WpsLaunchItemKey) obj;
  	     if (this.name == null) {
  	        if (other.name != null)
  	           return false;
  	     } else if (!this.name.equals(other.name))
  	    	 return false;

  	     if (this.namespace == null) {
  	  	        if (other.namespace != null)
  	  	           return false;
  	     } else if (!this.namespace.equals(other.namespace))
		     return false;

  	     // A blank snapshot ID never equals a non-blank one, whatever their validFromTime values.
  	     if((null == this.snapshotId) || (this.snapshotId.trim().isEmpty())) {
  	    	 if ((null != other.snapshotId) && (!other.snapshotId.trim().isEmpty())) {
  	  	           return false;
  	  	     } else {
  	    		 if (this.validFromTime == null) {
  	      	        if (other.validFromTime != null)
  	      	           return false;
  	    		 } else if (!this.validFromTime.equals(other.validFromTime)) {
  	               return false;
  	    		 }
  	  	     }
  	     } else {
  	  	     if (other.snapshotId == null || other.snapshotId.trim().isEmpty())
  	  	           return false;

  	  	     if (!this.snapshotId.equals(other.snapshotId))
  	  	     return false;
  	  	  }
  	     return true;
   	  }
   }
}
