/*
 * Pairs a String key with an untyped value; only the value has a setter.
 */
package com.velradex.all.smart.tools;

public class ValueHolder {
	private String key;
	private Object value;

	public String getKey() {
		return this.key;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return this.value;
	}
}
