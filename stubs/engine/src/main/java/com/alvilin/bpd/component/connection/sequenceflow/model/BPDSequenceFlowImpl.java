// Stand-in for the engine's sequence flow of a process diagram: the flow a token takes, under its condition.
package com.alvilin.bpd.component.connection.sequenceflow.model;

public class BPDSequenceFlowImpl {

	/** The condition of a flow: a script expression. */
	public static class Condition {
		private final String expression;

		public Condition(String expression) {
			this.expression = expression;
		}

		public String getExpression() {
			return expression;
		}
	}

	private final Condition condition;

	/** A flow taken under the expression (null: always). */
	public BPDSequenceFlowImpl(String expression) {
		this.condition = expression == null ? null : new Condition(expression);
	}

	public Condition getCondition() {
		return condition;
	}
}
