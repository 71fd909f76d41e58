// Stand-in for the OpenFeint SDK: a player, holding what the server keeps for it.
package com.openfeint.api.resource;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class User {
	final Map<String, Long> bestScores = new ConcurrentHashMap<String, Long>();
	final Set<String> achievements = ConcurrentHashMap.newKeySet();
	final Map<String, byte[]> cloud = new ConcurrentHashMap<String, byte[]>();
}
