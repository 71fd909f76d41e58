// Stand-in for the OpenFeint SDK: a plain holder of what the game gives it.
package com.openfeint.api;

public class OpenFeintSettings {
	public final String name;
	public final String id;

	public OpenFeintSettings(String name, String id) {
		this.name = name;
		this.id = id;
	}
}
