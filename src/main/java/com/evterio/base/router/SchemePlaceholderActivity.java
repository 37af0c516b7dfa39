package com.evterio.base.router;

import com.evterio.base.ui.PlainActivity;

/**
 * Takes every Router scheme whose screen lives outside this app, showing the scheme and the
 * extras it was opened with.
 */
public class SchemePlaceholderActivity extends PlainActivity {
}
