/*
 * Stand-in for the update checker library's builder (org.lzh.framework.updatepluginlib), for this
 * build only. check runs on its own thread: the worker fetches the check answer, the parser makes
 * an Update of it, and an Update whose versionCode is above the app's own is an update. The
 * callback hears the outcome on the main thread; when the strategy asks for it, a plain dialog on
 * the resumed activity offers the update (its URL opens with ACTION_VIEW) and, unless it is forced,
 * a cancel.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

/**
 * Checks for an update but never downloads or installs one. The update button only opens the
 * update URL with ACTION_VIEW, and the strategy's isAutoInstall and isShowDownloadDialog are never
 * read. The real library downloads the package and installs it.
 */
public class UpdateBuilder {

    private static final UpdateStrategy DEFAULT_STRATEGY = new UpdateStrategy() {
        @Override
        public boolean isShowUpdateDialog(Update update) {
            return true;
        }

        @Override
        public boolean isAutoInstall() {
            return true;
        }

        @Override
        public boolean isShowDownloadDialog() {
            return true;
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CheckEntity checkEntity;
    private UpdateWorker checkWorker;
    private UpdateParser jsonParser;
    private UpdateStrategy strategy = DEFAULT_STRATEGY;
    private UpdateCheckCB checkCB;

    public static UpdateBuilder create() {
        UpdateConfig config = UpdateConfig.getConfig();
        UpdateBuilder builder = new UpdateBuilder();
        builder.checkEntity = config.getCheckEntity();
        builder.checkWorker = config.getCheckWorker();
        builder.jsonParser = config.getJsonParser();
        return builder;
    }

    public UpdateParser getJsonParser() {
        return jsonParser;
    }

    public UpdateBuilder checkWorker(UpdateWorker checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateBuilder jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    public UpdateBuilder strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateBuilder checkCB(UpdateCheckCB checkCB) {
        this.checkCB = checkCB;
        return this;
    }

    public void check() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (checkCB != null) {
                    checkCB.onCheckStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = checkWorker.doCheck(checkEntity);
                    if (jsonParser == null) {
                        throw new IllegalStateException("no UpdateParser set");
                    }
                    final Update update = jsonParser.parse(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            report(update);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (checkCB != null) {
                                checkCB.onCheckError(t);
                            }
                        }
                    });
                }
            }
        }, "update-check").start();
    }

    private void report(final Update update) {
        if (update == null || update.getVersionCode() <= currentVersionCode()) {
            if (checkCB != null) {
                checkCB.noUpdate();
            }
            return;
        }
        if (update.isIgnore()) {
            if (checkCB != null) {
                checkCB.onCheckIgnore(update);
            }
            return;
        }
        if (checkCB != null) {
            checkCB.hasUpdate(update);
        }
        final Activity activity = ActivityTracker.resumedActivity();
        if (activity == null || activity.isFinishing() || !strategy.isShowUpdateDialog(update)) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (update.getVersionName() == null ? "" : update.getVersionName()))
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (!TextUtils.isEmpty(update.getUpdateUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUpdateUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                activity.startActivity(intent);
                            } catch (RuntimeException e) {
                                if (checkCB != null) {
                                    checkCB.onCheckError(e);
                                }
                            }
                        }
                    }
                });
        if (!update.isForced()) {
            dialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (checkCB != null) {
                        checkCB.onUserCancel();
                    }
                }
            });
        }
        dialog.show();
    }

    private static int currentVersionCode() {
        Application application = ActivityTracker.application();
        if (application == null) {
            return 0;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
