// Stand-in for the Duoku SDK, which is not rebuilt: a plain screen.
package com.duoku.platform.ui;

import android.app.Activity;

public class DKPaycenterActivity extends Activity {
}
