/*
 * Wires the update plugin to this app's version-check endpoint and offers two ways to run a check.
 * init must run first: it rebuilds the endpoint from the stored host and installs a global check
 * worker that POSTs a fixed JSON body through the shared OkHttp client. It also installs a parser
 * that maps the server's UpdateEntity onto the plugin's Update. checkDefault runs with that global
 * setup, while checkWithDialog builds its own check with a loading dialog, wraps the parser the
 * builder starts with, always shows dialogs and auto-installs, and closes the dialog on each
 * outcome.
 */
package com.cyvaza.cytetia.helpers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.UpdateEntity;
import com.cyvaza.cytetia.core.bo.UpdateResult;
import com.cyvaza.cytetia.core.http.OkHttpUtils;
import com.cyvaza.cytetia.core.sp.InstallSp;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.callback.UpdateCheckCB;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.model.UpdateParser;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

import timber.log.Timber;

public class AppCheckUpdateHelper {
    /**
     * Starts as a fixed default and is replaced by init; checkWithDialog reads this field at
     * request time, so it uses the default host until init has run.
     */
    private static String URL_CHECK_VERSION = "https://app-api.host.example/comm/version/check";

    /**
     * Every check posts the same JSON body, versionNum 1, as text/json; nothing about the
     * installed build is sent.
     */
    private static RequestBody getCheckRequestBody() {
        return RequestBody.create(MediaType.parse("text/json"), "{\"versionNum\":1}");
    }

    /**
     * 初始化, 设置check和json解析
     */
    public static void init() {
        // The path is appended directly to the host URL kept in InstallSp, so that host is
        // expected to end with a slash.
        URL_CHECK_VERSION = InstallSp.getInstance().getHostUrl() + "comm/version/check";
        UpdateConfig.getConfig().url(URL_CHECK_VERSION)
                .checkWorker(new UpdateWorker() {
                    @Override
                    protected String check(CheckEntity entity) throws Exception {
                        Timber.d("check");
                        OkHttpClient client = OkHttpUtils.getInstance();

                        Request request = new Request.Builder()
                                .url(URL_CHECK_VERSION)
                                .post(getCheckRequestBody())
                                .build();
                        // Runs the request synchronously and reads the whole body as text, which
                        // becomes the raw input of the parser below.
                        Response response = client.newCall(request).execute();
                        return response.body().string();
                    }
                }).jsonParser(new UpdateParser() {
            @Override
            public Update parse(String httpResponse) {
                Timber.d("parser: " + httpResponse);
                // A reply without a data field leaves data null, and the getLevel call below then
                // throws out of parse.
                UpdateResult updateResult = new Gson().fromJson(httpResponse, UpdateResult.class);
                UpdateEntity data = updateResult.getData();
                Update update = new Update();
                // Level decides both the version code and forcing: level 0 pins versionCode to 1,
                // any other level uses the server's versionNum, and only level 2 marks the update
                // forced; e.g. level 2 with versionNum 15 gives versionCode 15, forced.
                if (data.getLevel() == 0) {
                    update.setVersionCode(1);
                } else {
                    update.setVersionCode(data.getVersionNum());
                }
                update.setUpdateUrl(data.getUrl());
                update.setUpdateContent(data.getDesc());
                update.setVersionName(data.getVersionString());
                update.setUpdateTime(data.getTime());
                update.setForced(data.getLevel() == 2);
                // Every parsed update is marked as not ignorable.
                update.setIgnore(false);
                return update;
            }
        });
    }

    /**
     * 使用默认配置检查更新
     */
    public static void checkDefault() {
        UpdateBuilder.create().check();
    }

    /**
     * 升级带Loading的检查
     *
     * @param activity 上下文
     */
    public static void checkWithDialog(final Activity activity) {
        // The dialog opened here is closed by the callbacks below or by the worker's error path,
        // each of which calls ProgressDialogUtil.dismiss.
        ProgressDialogUtil.show(activity, "检查中...");
        // Bound to the main looper so the dismiss and error toast posted from the check worker run
        // on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        UpdateBuilder updateBuilder = UpdateBuilder.create();

        // Captured before jsonParser is replaced below, so the new parser can delegate every field
        // except the version code to it.
        final UpdateParser jsonParser = updateBuilder.getJsonParser();

        updateBuilder.checkWorker(new UpdateWorker() {
            @Override
            protected String check(CheckEntity entity) throws Exception {
                // Same request as the global worker, but a failure is shown to the user before it
                // goes on.
                try {
                    OkHttpClient client = OkHttpUtils.getInstance();

                    Request request = new Request.Builder()
                            .url(URL_CHECK_VERSION)
                            .post(getCheckRequestBody())
                            .build();
                    Response response = client.newCall(request).execute();
                    return response.body().string();
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.dismiss();
                            ToastUtils.toast(activity, "网络错误");
                        }
                    });
                    // Rethrowing passes the failure on to the plugin instead of returning a body.
                    throw e;
                }
            }
        }).strategy(new UpdateStrategy() {
            // This strategy shows the update dialog for every update found, installs automatically
            // after download, and shows the download dialog.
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
        })
                .jsonParser(new UpdateParser() {
                    @Override
                    public Update parse(String httpResponse) throws Exception {
                        Update parse = jsonParser.parse(httpResponse);
                        UpdateResult updateResult = new Gson().fromJson(httpResponse, UpdateResult.class);
                        UpdateEntity data = updateResult.getData();
                        // Overrides the code with versionNum whatever the level, so a level 0
                        // reply that the init parser pins to 1 keeps the server's number here;
                        // e.g. level 0 with versionNum 15 gives 15 instead of 1.
                        parse.setVersionCode(data.getVersionNum());
                        return parse;
                    }
                })
                .checkCB(new UpdateCheckCB() {
                    @Override
                    public void onCheckStart() {

                    }

                    @Override
                    public void hasUpdate(Update update) {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void noUpdate() {
                        // The only outcome that shows a toast; the others just close the loading
                        // dialog.
                        ProgressDialogUtil.dismiss();
                        ToastUtils.showToast(activity, "已经是最新版本");
                    }

                    @Override
                    public void onCheckError(Throwable t) {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onUserCancel() {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onCheckIgnore(Update update) {
                        ProgressDialogUtil.dismiss();
                    }
                });

        // Starts the check with this builder's own worker, parser, strategy and callbacks.
        updateBuilder.check();
    }
}
