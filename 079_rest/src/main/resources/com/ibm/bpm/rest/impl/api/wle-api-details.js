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
        { "name": "apiDetails.name", "description": "apiDetails.description", "method": "GET", "uri": "v1/apiDetails" }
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
