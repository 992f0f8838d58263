// Stand-in for the engine's user and group services over the engine data's "group" rows.
package com.alvilin.client.delegate;

import example.platform.engine.EngineData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class UserGroupAPIFacadeDelegate {

	/** The ids of the users in the role (group field "userIds", id,id); none for an unknown group. */
	public Collection<BigDecimal> getRoleUserIds(BigDecimal groupId) {
		List<BigDecimal> ids = new ArrayList<BigDecimal>();
		for (Map<String, String> row : EngineData.get().rows("group"))
			if (new BigDecimal(row.get("id")).equals(groupId) && row.get("userIds") != null)
				for (String id : row.get("userIds").split(","))
					ids.add(new BigDecimal(id.trim()));
		return ids;
	}
}
