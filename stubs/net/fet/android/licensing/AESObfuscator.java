// Stand-in for the licence library's obfuscator. The stand-in checker caches no answer, so there
// is nothing to obfuscate.
package net.fet.android.licensing;

public class AESObfuscator implements Obfuscator {

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
	}
}
