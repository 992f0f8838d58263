// Stand-in for the engine's script component (server script or rule) of a service: it has one end state.
package com.alvilin.component.twscript.persistence;

import com.alvilin.component.common.EndState;
import com.alvilin.component.common.TWComponentPO;
import com.alvilin.core.TWUUID;

import java.math.BigDecimal;

public class Script extends TWComponentPO {
	private BigDecimal scriptTypeId;
	private boolean isRule;

	public Script() {
		super(false);
		getEndStates().add(new EndState(TWUUID.newUUID().toString()));
	}

	public void setScriptTypeId(BigDecimal scriptTypeId) {
		this.scriptTypeId = scriptTypeId;
	}

	public void setIsRule(boolean isRule) {
		this.isRule = isRule;
	}
}
