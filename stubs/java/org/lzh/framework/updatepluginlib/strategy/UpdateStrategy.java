/*
 * Stand-in for the update checker library's strategy (org.lzh.framework.updatepluginlib), for this
 * build only: whether a found update is shown in a dialog, and how its download is handled.
 */
package org.lzh.framework.updatepluginlib.strategy;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {

    boolean isShowUpdateDialog(Update update);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}
