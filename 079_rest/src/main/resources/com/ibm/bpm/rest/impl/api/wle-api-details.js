{
  "name": "api.name",
  "description": "api.description",
  "version": "1.0",
  "categories": [
    {
      "name": "system.name",
      "description": "system.description",
      "calls": [
        { "name": "systems.name", "description": "systems.description", "method": "GET", "uri": "v1/systems" },
        { "name": "processApps.name", "description": "processApps.description", "method": "GET", "uri": "v1/processApps" },
        { "name": "exposed.name", "description": "exposed.description", "method": "GET", "uri": "v1/exposed/{type}",
          "options": [ { "name": "type.name", "description": "type.description" } ] },
        { "name": "apiDetails.name", "description": "apiDetails.description", "method": "GET", "uri": "v1/apiDetails" },
        { "name": "cleanIds.name", "description": "cleanIds.description", "method": "POST", "uri": "internal/cleanids" }
      ]
    },
    {
      "name": "bpd.name",
      "description": "bpd.description",
      "calls": [
        { "name": "process.name", "description": "process.description", "method": "GET", "uri": "v1/process/{instanceId}" },
        { "name": "processes.name", "description": "processes.description", "method": "GET", "uri": "v1/processes/query/{queryName}" },
        { "name": "processModel.name", "description": "processModel.description", "method": "GET", "uri": "v1/processModel/{bpdId}" }
      ]
    },
    {
      "name": "taskCategory.name",
      "description": "taskCategory.description",
      "calls": [
        { "name": "task.name", "description": "task.description", "method": "GET", "uri": "v1/task/{taskId}" },
        { "name": "tasks.name", "description": "tasks.description", "method": "GET", "uri": "v1/tasks/query/{queryName}" },
        { "name": "taskTemplate.name", "description": "taskTemplate.description", "method": "GET", "uri": "v1/taskTemplate/{templateId}" },
        { "name": "taskTemplates.name", "description": "taskTemplates.description", "method": "GET", "uri": "v1/taskTemplates/query/{queryName}" },
        { "name": "externalActivity.name", "description": "externalActivity.description", "method": "GET", "uri": "v1/externalactivity/{id}/model" }
      ]
    },
    {
      "name": "serviceCategory.name",
      "description": "serviceCategory.description",
      "calls": [
        { "name": "service.name", "description": "service.description", "method": "POST", "uri": "v1/service/{serviceId}?action=start" },
        { "name": "serviceModel.name", "description": "serviceModel.description", "method": "GET", "uri": "v1/serviceModel/{serviceId}" }
      ]
    },
    {
      "name": "searchCategory.name",
      "description": "searchCategory.description",
      "calls": [
        { "name": "search.name", "description": "search.description", "method": "PUT", "uri": "v1/search/query" },
        { "name": "performance.name", "description": "performance.description", "method": "GET", "uri": "v1/performance/query" }
      ]
    },
    {
      "name": "usergroup.name",
      "description": "usergroup.description",
      "calls": [
        { "name": "user.name", "description": "user.description", "method": "GET", "uri": "v1/user/{userNameOrID}",
          "options": [ { "name": "parts.name", "description": "userParts.description" } ] },
        { "name": "setPreference.name", "description": "setPreference.description", "method": "PUT", "uri": "v1/user/{userNameOrID}?action=setPreference",
          "options": [ { "name": "key.name", "description": "key.description" }, { "name": "value.name", "description": "value.description" } ] },
        { "name": "users.name", "description": "users.description", "method": "GET", "uri": "v1/users",
          "options": [ { "name": "filter.name", "description": "filter.description" } ] },
        { "name": "group.name", "description": "group.description", "method": "GET", "uri": "v1/group/{groupNameOrID}",
          "options": [ { "name": "parts.name", "description": "groupParts.description" } ] },
        { "name": "groups.name", "description": "groups.description", "method": "GET", "uri": "v1/groups",
          "options": [ { "name": "filter.name", "description": "filter.description" } ] }
      ]
    }
  ]
}
