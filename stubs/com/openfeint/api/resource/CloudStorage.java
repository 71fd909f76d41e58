// Stand-in for the OpenFeint SDK: the signed-in player's cloud saves, by key. A key never saved
// fails to load.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class CloudStorage {

	public interface SaveCB {
		void onSuccess();

		void onFailure(String reason);
	}

	public interface LoadCB {
		void onSuccess(byte[] data);

		void onFailure(String reason);
	}

	public static void save(String key, byte[] data, SaveCB cb) {
		User user = OpenFeint.getCurrentUser();
		if (user == null) {
			cb.onFailure("no player signed in");
			return;
		}
		user.cloud.put(key, data.clone());
		cb.onSuccess();
	}

	public static void load(String key, LoadCB cb) {
		User user = OpenFeint.getCurrentUser();
		if (user == null) {
			cb.onFailure("no player signed in");
			return;
		}
		byte[] data = user.cloud.get(key);
		if (data == null) {
			cb.onFailure("nothing saved under " + key);
		} else {
			cb.onSuccess(data.clone());
		}
	}
}
