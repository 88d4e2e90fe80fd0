/*
 * Lists the user's delivery addresses page by page and lets the user add, edit or delete them, or
 * pick one when opened for a delivery. setData loads a page and replaces all rows, while
 * loadMoreData appends later pages using the cursor kept in next. Both wrap each ExpressEntity in
 * a ReceiperEntity whose state marks the selected row. Event-bus add and edit events and the
 * delete dialog then change the adapter items in place. Each also rechecks the ten-address limit
 * that hides the toolbar add button, and keeps the cached default address in UserInfoSp in step
 * with the list.
 */
package com.cyvaza.cytetia.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserWawaBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ExpressListEntity;
import com.cyvaza.cytetia.core.bo.ReceiperEntity;
import com.cyvaza.cytetia.core.events.AddExpressSuccessEvent;
import com.cyvaza.cytetia.core.events.DelExpressSuccessEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.user.adapters.ReceiperAdapter;
import com.cyvaza.cytetia.ui.user.adapters.ReceiperViewBinder;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 我们的收货地址
 */

public class AddressManagerActivity extends BaseLayoutActivity implements ReceiperViewBinder.IListener {
    /**
     * Intent extra keys that onCreate reads back; start writes the values under these same keys.
     */
    public static final String ISFROMDELIVERPAGE = "isFromDeliverPage";
    public static final String UADSID = "uadsId";
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    private ReceiperAdapter mAdapter;
    /**
     * Bound to the main looper, so the delayed finish in onSelectAddress runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mRightTextView;
    //是否已达到最多10个收货地址的限制
    private boolean mMaxAddressNumber;
    /**
     * Opens the list for plain management: no extras are set, so isFromDeliverPage stays false and
     * uadsId reads as 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddressManagerActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens the list in pick mode for a result; uadsId is the address shown as selected, and the
     * chosen ReceiperEntity comes back under the "data" extra from onSelectAddress.
     */
    public static void start(Activity context, boolean isFromDeliverPage, int uadsId, int requestCode) {
        Intent starter = new Intent(context, AddressManagerActivity.class);
        starter.putExtra(ISFROMDELIVERPAGE, isFromDeliverPage);
        starter.putExtra(UADSID, uadsId);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_select_contact;
    }

    /**
     * Paging cursor passed to getUserExpressList; it is reset to empty before a full reload, and
     * an empty value returned by the server turns load-more off.
     */
    private boolean isFromDeliverPage = false;
    private String next = "";
    /**
     * Id of the address to mark as selected; it is 0 when the extra is missing.
     */
    private int uadsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The add button only starts AddReceiperActivity; the list refresh after adding arrives
        // through AddExpressSuccessEvent, not through an activity result.
        getToolbar().addRightTextMenu(R.string.add_contacter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddReceiperActivity.start(AddressManagerActivity.this);
            }
        });
        showLoadingView();
        mRightTextView = (TextView) getToolbar().getRightMenuContainer().findViewById(R.id.text);
        // Kept hidden until setData learns how many addresses exist, so the button does not flash
        // when the limit is already reached.
        mRightTextView.setVisibility(View.GONE);
        setEmptyView(R.layout.user_address_empty_layout);
        // Without the extra the screen stays in manage mode.
        if (getIntent().hasExtra(ISFROMDELIVERPAGE)) {
            isFromDeliverPage = getIntent().getBooleanExtra(ISFROMDELIVERPAGE, false);
        }

        uadsId = getIntent().getIntExtra(UADSID, 0);

        mAdapter = new ReceiperAdapter(this, isFromDeliverPage);
        mRecyclerView.setAdapter(mAdapter);
        setData();
        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view replaces only an empty list; rows already shown stay visible
                // while the reload runs.
                if (mAdapter.getContentItems().size() == 0) {
                    showLoadingView();
                }
                setData();
            }
        });

    }

    /**
     * Appends the page after next. In pick mode every new row is forced to state 0, so rows from
     * later pages never show the uadsId match. Otherwise the state is left as the ReceiperEntity
     * constructor set it.
     */
    private void loadMoreData() {
        UserWawaBiz.getUserExpressList(next, new BizCallback<ExpressListEntity>() {
            @Override
            public void onSuccess(int code, String message, ExpressListEntity data) {
                if (data == null) {
                    mAdapter.setLoadMoreState(false);
                    return;
                }
                next = data.getNext();
                if (!CollectionUtils.isNullOrEmpty(data.getList())) {
                    Items items = new Items();
                    if (isFromDeliverPage) {
                        for (int i = 0; i < data.getList().size(); i++) {
                            //需要设置最初的默认选项
                            ReceiperEntity entity = new ReceiperEntity(data.getList().get(i));
                            entity.setState(0);
                            items.add(entity);
                        }

                    } else {
                        for (int i = 0; i < data.getList().size(); i++) {
                            ReceiperEntity entity = new ReceiperEntity(data.getList().get(i));
                            items.add(entity);
                        }
                    }
                    mAdapter.addContentItems(items);
                }
                // Load-more stays on only while the server returns a non-empty cursor; for
                // example, next = "" ends paging even when this page had rows.
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                // A failed page only stops load-more; the rows already shown are kept.
                mAdapter.setLoadMoreState(false);
            }
        });
    }

    /**
     * Loads a page and replaces all adapter items. A null or empty result shows the empty view and
     * returns before next or mMaxAddressNumber change, so the add button follows the last known
     * limit.
     */
    private void setData() {
        UserWawaBiz.getUserExpressList(next, new BizCallback<ExpressListEntity>() {
            @Override
            public void onSuccess(int code, String message, ExpressListEntity data) {
                if (data == null || CollectionUtils.isNullOrEmpty(data.getList())) {
                    checkAddressNumber();
                    showEmptyView();
                    return;
                }
                next = data.getNext();
                Timber.d("next=" + next);

                showContentView();

                // Counts only this page: 10 or more rows set the limit and hide the add button,
                // while 9 rows show it.
                if (data.getList().size() >= 10) {
                    mMaxAddressNumber = true;
                }else{
                    mMaxAddressNumber = false;
                }
                checkAddressNumber();
                Items items = new Items();
                for (int i = 0; i < data.getList().size(); i++) {
                    ReceiperEntity entity = new ReceiperEntity(data.getList().get(i));
                    // State 1 marks the row whose id equals uadsId; every other row gets 0.
                    if (uadsId == data.getList().get(i).getUadsId()) {
                        entity.setState(1);
                    } else {
                        entity.setState(0);
                    }
                    items.add(entity);
                }
                mAdapter.setContentItems(items);
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                mAdapter.setLoadMoreState(false);
                // Failure shows the error view, whose retry listener calls setData again.
                showErrorView();
            }
        });
    }

    /**
     * 检查地址数量,并且在是否显示添加地址进行控制
     */
    private void checkAddressNumber() {
        // Only toggles the toolbar add button, so callers must update mMaxAddressNumber first.
        if (mMaxAddressNumber) {
            Timber.d("隐藏");
            mRightTextView.setVisibility(View.GONE);
        } else {
            Timber.d("显示");
            mRightTextView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 收到添加或修改地址成功的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddExpressSuccessEvent event) {
        Timber.d("收到添加地址事件或者修改地址事件成功");
        // For a new address, the cursor is reset and the items are cleared before setData, so the
        // list is rebuilt from the first page instead of mixing old and new rows.
        if (event.getType() == 0) {
            //从选择收货地址界面,跳转到添加收货地址界面,添加成功之后,需要把数据重新加载一下
            next = "";
            if (mAdapter != null) {
                mAdapter.getContentItems().clear();
                mAdapter.notifyDataSetChanged();
            }
            setData();
            return;
        }
        //现在返回的是一个收货地址的实体类,在修改完地址之后
        if (event.getType() == 1) {
            //修改地址成功事件
            //从这个ReceiperEntity中获取下uadsId, 在列表中找到匹配的uads,然后进行刷新
            ReceiperEntity entity = event.getEntity();
            // The edit is applied in place to the rows already loaded; the server is not asked
            // again.
            Items items = mAdapter.getContentItems();
            for (Object contentItem : items) {
                if (contentItem instanceof ReceiperEntity) {
                    ReceiperEntity entity1 = (ReceiperEntity) contentItem;
                    // Matches by uadsId and swaps in the edited ExpressEntity on the first match
                    // only; the row's selection state is kept.
                    if (entity.getExpressEntity().getUadsId() == entity1.getExpressEntity().getUadsId()) {
                        entity1.setExpressEntity(entity.getExpressEntity());
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            Timber.d("修改地址成功");
            //在这个事件中修改收货地址之后,如果缓存地址数据是替换这个缓存就更新这个地址
            String result = UserInfoSp.getInstance().getUserDefaultExpressInfo();
            // The cached default address is stored as Gson JSON of a ReceiperEntity. If its uadsId
            // equals the edited one, the cache is rewritten with the edited entity so it does not
            // keep stale details.
            if (!TextUtils.isEmpty(result)) {
                ReceiperEntity cache = new Gson().fromJson(result, ReceiperEntity.class);
                if (cache != null && cache.getExpressEntity().getUadsId() == entity.getExpressEntity().getUadsId()) {
                    Timber.d("说明修改的是缓存中的地址,需要重新存储");
                    String newResult = new Gson().toJson(entity);
                    UserInfoSp.getInstance().setUserDefaultExpressInfo("");
                    UserInfoSp.getInstance().setUserDefaultExpressInfo(newResult);
                    Timber.d("存储新的地址成功");
                }
            }

            return;
        }
    }


    /**
     * In pick mode, clears every row's state, marks the tapped row by uadsId, then finishes after
     * 200 ms with the item as the result, so the user briefly sees the new selection. In manage
     * mode, opens the edit screen for the item instead.
     */
    @Override
    public void onSelectAddress(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull ReceiperEntity item) {
        //如果是可以选中的类型(来自发货界面)
        if (isFromDeliverPage) {
            // 选中之后,此页面需要结束掉,并且要向发货界面传递选中的地址信息
            //初步的选择,全部设置为未点击
            //首先重置数据
            Items items = mAdapter.getContentItems();
            for (Object contentItem : items) {
                if (contentItem instanceof ReceiperEntity) {
                    final ReceiperEntity entity = (ReceiperEntity) contentItem;
                    entity.setState(0);
                }
            }
            mAdapter.notifyDataSetChanged();
            //后设置选中对象
            Items contentItems = mAdapter.getContentItems();
            for (Object contentItem : contentItems) {
                if (contentItem instanceof ReceiperEntity) {
                    final ReceiperEntity entity = (ReceiperEntity) contentItem;
                    if (entity.getExpressEntity().getUadsId() == item.getExpressEntity().getUadsId()) {
                        entity.setState(1);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            //延迟200毫秒,结束本页面
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //页面结束,需要传回参数
                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 200);
            return;
        }
        Timber.d("不是来自发货界面的,去修改地址界面");
        //收货地址设置界面进来的需要去修改收货地址
        AddReceiperActivity.start(this, item);
    }

    /**
     * Asks for confirmation, then deletes the address on the server; the list changes only after
     * the server reports success.
     */
    @Override
    public void onLongClickListener(@NonNull ReceiperViewBinder.ViewHolder holder, @NonNull final ReceiperEntity item) {
        //长按删除地址
        new MaterialDialog.Builder(this)
                .content("确定要删除收货地址吗?")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Timber.d("确定了");

                        UserWawaBiz.delExpress(item.getExpressEntity().getUadsId(), new BizCallback<Object>() {
                            @Override
                            public void onSuccess(int code, String message, Object data) {
                                toast("删除成功");
                                // Other screens learn of the delete through DelExpressSuccessEvent
                                // before this list is updated.
                                Bus.post(new DelExpressSuccessEvent(item));
                                // 这里需要进行检查当前rv中是否含有这个item, 有则进行删除
                                Items items = mAdapter.getContentItems();
                                // Stays -1 when the item is not among the rows; the list is then
                                // left as it is, but the limit and cache checks below still run.
                                int position = -1;
                                for (int i = 0; i < items.size(); i++) {
                                    if (!(items.get(i) instanceof ReceiperEntity)) continue;
                                    ReceiperEntity entity = ((ReceiperEntity) items.get(i));
                                    if (entity.getExpressEntity().getUadsId() == item.getExpressEntity().getUadsId()) {
                                        position = i;
                                        break;
                                    }
                                }
                                Timber.d("position=" + position);
                                if (position != -1) {
                                    mAdapter.getContentItems().remove(position);
                                    mAdapter.removeContentItem(item);
                                    mAdapter.notifyDataSetChanged();
                                }
                                //删除完成,检测地址数量
                                if (mAdapter.getContentItems().size() >= 10) {
                                    mMaxAddressNumber = true;
                                }else{
                                    mMaxAddressNumber = false;
                                }
                                checkAddressNumber();

                                //如果地址删成了0个
                                if (mAdapter.getContentItems().size() == 0) {
                                    Timber.d("没有数据了，也需要删除缓存, 设置为空字符串,并且显示空视图");
                                    UserInfoSp.getInstance().setUserDefaultExpressInfo("");
                                    showEmptyView();
                                }
                                //在成功删除之后需要检查下缓存中是否还有这个数据,如果有的话需要删除缓存数据
                                checkAddressCache();
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                toast("删除失败，请稍后重试");
                            }
                        });
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Timber.d("取消了");
                    }
                })
                .show();
    }

    /**
     * 因为删除了收货地址,需要查看缓存中的地址是否还在列表中,不在就清空缓存
     */
    private void checkAddressCache() {
        // Reads back the cached default address. If nothing parses from it, or its uadsId no
        // longer appears among the adapter's rows, the cache is set to the empty string.
        String cacheAddress = UserInfoSp.getInstance().getUserDefaultExpressInfo();
        ReceiperEntity entity = new Gson().fromJson(cacheAddress, ReceiperEntity.class);
        boolean hasCache = false;
        if (entity != null) {
            // 直接在地址中找, 找到就说明有这个uads的信息, 有的话就不用修改, 没有的话就需要修改
            Items items = mAdapter.getContentItems();
            for (Object conntent : items) {
                if (!(conntent instanceof ReceiperEntity)) continue;
                ReceiperEntity receiperEntity = (ReceiperEntity) conntent;
                //有了说明还有缓存,就不用管了
                if (entity.getExpressEntity().getUadsId() == receiperEntity.getExpressEntity().getUadsId()) {
                    Timber.d("说明还存在缓存,就不用管");
                    hasCache = true;
                    break;
                }
            }
        }
        // Also reached when the cache held nothing parsable, in which case the empty string is
        // written again.
        if (!hasCache) {
            //如果没有缓存就设置为空串
            UserInfoSp.getInstance().setUserDefaultExpressInfo("");
        }
    }
}
