package com.lantatra.Main;

import com.unity3d.player.UnityPlayerProxyActivity;

/** The game's activity: the engine's proxy activity, which the licence gate opens. */
public class UnityPlayerProxyActivityEX extends UnityPlayerProxyActivity {
}
