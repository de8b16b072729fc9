/*
 * Callbacks for doodle parsing: one per parsed doodle, and one reporting whether parsing
 * succeeded.
 */
package com.zenvivo.android.b2c.libandroid.edit.callback;

import com.zenvivo.android.b2c.libandroid.edit.doodle.BaseDoodle;

public interface ISpDoodleParseListener {

    void onParseFinished(boolean success);

    void onDoodleParsed(BaseDoodle doodle);
}
