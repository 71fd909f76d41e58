// Stand-in for the licence library: what the licence checker keeps its cached answers through.
package net.fet.android.licensing;

public interface Obfuscator {
}
