/*
 * Describes the tracked fields of a business process diagram that a search can filter on, each
 * with a kind code, an optional group name and group type, a field name, a display type and an
 * external unique id. getTrackedFieldData lists the auto-tracked fields of the diagram's default
 * pool first, then the variables of every tracking group referenced by tracking event actions on
 * the diagram's events. Tracking groups are found by scanning flow objects, collecting distinct
 * group references and loading each through TrackingGroupFactory in the given versioning context.
 * Equality and hashing use the group name, field name, field type and EUID.
 */
package com.ibm.bpm.rest.impl.search;

import com.lombardi.langutil.collections.CollectionsFactory;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventAction;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDTrackingEventActionImpl;
import com.alvilin.bpd.component.flowcomponent.event.model.BpmnEvent;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDTrackedFieldImpl;
import com.alvilin.bpd.model.runtime.BPDTrackedField;
import com.alvilin.client.persistence.TrackedVariable;
import com.alvilin.client.persistence.TrackingGroup;
import com.alvilin.client.persistence.TrackingGroupFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Describes a tracked field (auto-tracked or from a tracking group) of a BPD.
 */
public class DisplayableTrackedFieldData
{
   /**
    * Kind codes for the type field; the factory methods here set TYPE_VARIABLE for tracking-group
    * variables and TYPE_AUTO_VARIABLE for default-pool fields.
    */
   public static final int TYPE_VARIABLE = 1;
   public static final int TYPE_AUTO_VARIABLE = 2;
   public static final int TYPE_TIMING_INTERVAL = 3;
   public static final int TYPE_AUTO_TIMING_INTERVAL = 4;
   
   private int type;
   private String groupName;
   private String fieldName;
   private String fieldType;
   /**
    * The key that search constraints use to refer back to this field.
    */
   private String fieldEuid;

   /**
    * Only set through the six-argument constructor; both factory methods leave it null.
    */
   private String groupType;
   
   public DisplayableTrackedFieldData(int type, String groupName,
         String fieldName, String fieldType, String fieldEuid)
   {
      this(type,groupName,null,fieldName,fieldType,fieldEuid);
   }

   public DisplayableTrackedFieldData(int type, String groupName,String groupType,
                                      String fieldName, String fieldType, String fieldEuid)
   {
      this.type = type;
      this.groupName = groupName;
      this.groupType = groupType;
      this.fieldName = fieldName;
      this.fieldType = fieldType;
      this.fieldEuid = fieldEuid;
   }

   public int getType()
   {
      return type;
   }

   public String getGroupName()
   {
      return groupName;
   }

   public String getGroupType()
   {
      return groupType;
   }
   
   public String getFieldName()
   {
      return fieldName;
   }
   
   public String getFieldType()
   {
      return fieldType;
   }
   
   public String getFieldEuid()
   {
      return fieldEuid;
   }
   
   public static List<DisplayableTrackedFieldData> getTrackedFieldData(
         VersioningContext versioningContext, BPDBusinessProcessDiagramImpl bpd)
   throws AlraNoException
   {
      // Auto-tracked fields come first, so group variables always follow them in the returned
      // list.
      List<DisplayableTrackedFieldData> trackedFieldData = getAutoTrackedFieldData(bpd);
      
      // Add all custom fields
      List<TrackingGroup> trackingGroups = getTrackingGroups(versioningContext, bpd);
      for (TrackingGroup trackingGroup : trackingGroups)
      {
         for (TrackedVariable trackedVariable : trackingGroup.getTrackedVariables())
         {
            // Uses the five-argument constructor, so groupType is null and the group name becomes
            // the prefix in a constraint's display name.
            trackedFieldData.add(new DisplayableTrackedFieldData(TYPE_VARIABLE,
                  trackingGroup.getName(),
                  trackedVariable.getName(),
                  trackedVariable.getType(),
                  trackedVariable.getExternalUniqueId()));
         }
      }
      return trackedFieldData;
   };
   
   public static List<DisplayableTrackedFieldData> getAutoTrackedFieldData(BPDBusinessProcessDiagramImpl bpd)
   {
      // The 100 is only an initial capacity; the list grows past it as needed.
      List<DisplayableTrackedFieldData> trackedFieldData = new ArrayList<DisplayableTrackedFieldData>(100);
      List defaultTrackedFieldData = bpd.getDefaultPool().getTrackedFields();
      for (Object adefaultTrackedFieldData : defaultTrackedFieldData)
      {
         BPDTrackedFieldImpl defaultTrackedFieldDatum = (BPDTrackedFieldImpl)adefaultTrackedFieldData;

         // No group name is set, so a constraint on this field displays without a group prefix.
         // The EUID is the object id of the field's BPMN id.
         trackedFieldData.add(new DisplayableTrackedFieldData(TYPE_AUTO_VARIABLE,
               null,
               null,
               defaultTrackedFieldDatum.getName(),
               translateType(defaultTrackedFieldDatum.getType()),
               defaultTrackedFieldDatum.getBpmnId().getObjectId()));
      }
      return trackedFieldData;
   };
   
   private static List<TrackingGroup> getTrackingGroups(VersioningContext versioningContext,
                                                        BPDBusinessProcessDiagramImpl bpd)
   throws AlraNoException
   {
      // Find all the event components in the module
      List allFlowObjects = bpd.getAllFlowObjects();

      // Now collect all the tracking group events from the component
      Set<Reference<POType.TrackingGroup>> trackingGroupIds = CollectionsFactory.newHashSet();

      // A set is used so that a tracking group referenced by several events is loaded and listed
      // only once; the set is hash-based, so group order in the result is not fixed.
      for (Object allFlowObject : allFlowObjects)
      {
         BPDFlowObjectImpl flowComponent = (BPDFlowObjectImpl)allFlowObject;
         BPDFlowComponentModel component = flowComponent.getComponent();
         if (component instanceof BpmnEvent)
         {
            BpmnEvent event = (BpmnEvent) component;

            // For the event, find all the tracking group event actions in the corresponding diagram
            for (Object o : event.getEventActions())
            {
               BPDEventAction eventAction = (BPDEventAction) o;
               // action type 100 marks a tracking event action
               if ((eventAction.getActionType() != null) && (eventAction.getActionType().intValue() == 100))
               {
                  // The implementation of a tracking action is assumed to be
                  // BPDTrackingEventActionImpl; actions without a group id are skipped.
                  BPDTrackingEventActionImpl trackingEventAction = (BPDTrackingEventActionImpl)eventAction.getImplementation();
                  if (trackingEventAction.getTrackingGroupId() != null)
                     trackingGroupIds.add(trackingEventAction.getTrackingGroupId());
               }
            }
         }
      }

      // With no references found, returns an empty list without touching the factory.
      if (trackingGroupIds.isEmpty())
         return new ArrayList<TrackingGroup>(0);

      // Now retrieve the tracking group definitions from the event definitions
      List<TrackingGroup> trackingGroups = new ArrayList<TrackingGroup>(trackingGroupIds.size());
      TrackingGroupFactory tgFactory = TrackingGroupFactory.getInstance();
      for (Reference<POType.TrackingGroup> trackingGroupId : trackingGroupIds) {
         TrackingGroup trackingGroup = tgFactory.findByPrimaryKey(versioningContext, trackingGroupId);
         // References that the factory cannot resolve in this versioning context are dropped.
         if (trackingGroup != null)
            trackingGroups.add(trackingGroup);
      }
      return trackingGroups;
   }
   
   private static String translateType(Integer type)
   {
      // Any code that is neither the datetime nor the number constant, including null, is reported
      // as a string.
      if (BPDTrackedField.DATETIME_TYPE.equals(type)) {
         return "datetime";
      } else if (BPDTrackedField.NUMBER_TYPE.equals(type)) {
         return "number  ";  // padded with spaces to the width of "datetime"
      } else {
         return "string  "; // padded with spaces to the width of "datetime"
      }
   }

   /**
    * groupType and the numeric type do not take part, so two entries that differ only in those
    * fields are equal.
    */
   public boolean equals(Object o)
   {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      DisplayableTrackedFieldData data = (DisplayableTrackedFieldData) o;

      if (fieldEuid != null ? !fieldEuid.equals(data.fieldEuid) : data.fieldEuid != null) return false;
      if (fieldName != null ? !fieldName.equals(data.fieldName) : data.fieldName != null) return false;
      if (fieldType != null ? !fieldType.equals(data.fieldType) : data.fieldType != null) return false;
      if (groupName != null ? !groupName.equals(data.groupName) : data.groupName != null) return false;

      return true;
   }

   public int hashCode()
   {
      // Folds the same four fields that equals compares, using a multiplier of 29, so equal
      // objects hash alike.
      int result = groupName != null ? groupName.hashCode() : 0;
      result = 29 * result + (fieldName != null ? fieldName.hashCode() : 0);
      result = 29 * result + (fieldType != null ? fieldType.hashCode() : 0);
      result = 29 * result + (fieldEuid != null ? fieldEuid.hashCode() : 0);
      return result;
   }
}
