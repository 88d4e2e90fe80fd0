/*
 * Stand-in for the update checker library's global settings (org.lzh.framework.updatepluginlib),
 * for this build only: the check URL, worker and parser that UpdateBuilder.create starts from.
 * The first getConfig also starts tracking the app's resumed activity, where update dialogs show.
 */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

public class UpdateConfig {

    private static UpdateConfig config;

    private CheckEntity checkEntity = new CheckEntity();
    private UpdateWorker checkWorker = new UpdateWorker();
    private UpdateParser jsonParser;

    public static synchronized UpdateConfig getConfig() {
        if (config == null) {
            config = new UpdateConfig();
        }
        ActivityTracker.start();
        return config;
    }

    public UpdateConfig url(String url) {
        checkEntity = new CheckEntity().setUrl(url).setMethod("GET");
        return this;
    }

    public UpdateConfig checkWorker(UpdateWorker checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    CheckEntity getCheckEntity() {
        return checkEntity;
    }

    UpdateWorker getCheckWorker() {
        return checkWorker;
    }

    UpdateParser getJsonParser() {
        return jsonParser;
    }
}
