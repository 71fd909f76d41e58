// Stand-in for the AdMob SDK: an ad request, which keeps the keywords it is given.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	final Set<String> keywords = new HashSet<String>();

	public void addKeywords(Set<String> keywords) {
		this.keywords.addAll(keywords);
	}
}
