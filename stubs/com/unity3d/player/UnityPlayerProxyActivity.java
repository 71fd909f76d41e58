// Stand-in for the Unity engine's proxy activity: the engine is not rebuilt here, so the game's
// activity is a plain Activity that the engine's scripts (the example, the tests) call plug-ins on.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerProxyActivity extends Activity {
}
