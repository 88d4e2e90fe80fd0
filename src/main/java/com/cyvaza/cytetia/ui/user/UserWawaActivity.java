/*
 * Shows the user's won dolls as a paged list and lets them pick dolls to deliver or exchange one
 * for game coins. Pages come from UserWawaBiz.getUserWawaList keyed by the cursor in next: getData
 * fills the list with setContentItems, and loadMoreData appends with addContentItems when the
 * adapter's footer asks for more. Each entity is wrapped in a WawaEntityWrap whose state (1
 * selected, 0 not) the select-all bar, per-row checkboxes and deliver button all change in place,
 * then count to refresh the label and button. Only withType 0 items can be selected or delivered,
 * and the exchange and express event handlers change withType in place before recounting.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.SystemConfigBiz;
import com.cyvaza.cytetia.biz.UserWawaBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.ViewUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.EXchangeTimeEntity;
import com.cyvaza.cytetia.core.bo.UserWawaListEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaEntityWrap;
import com.cyvaza.cytetia.core.events.ExchangeBillSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressWawaSuccessEvent;
import com.cyvaza.cytetia.ui.user.adapters.UserWawaStateViewBinder;
import com.cyvaza.cytetia.ui.user.adapters.WawaStateAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 个人娃娃.
 */
public class UserWawaActivity extends BaseLayoutActivity
        implements UserWawaStateViewBinder.IOnClickListener {
    /**
     * Bound by the view binding class; onScrolled casts this list's layout manager to
     * LinearLayoutManager, so it must be one.
     */
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclewView;
    @BindView(R.id.select_wawa)
    ImageView mSelectImg;
    @BindView(R.id.unselect_wawa)
    ImageView mUnselectImg;
    @BindView(R.id.selectCount)
    TextView selectCount;
    @BindView(R.id.select_layout)
    RelativeLayout select_layout;
    @BindView(R.id.deliver_Text)
    TextView deliver_Text;
    @BindView(R.id.deliver_layout)
    FrameLayout deliver_layout;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private WawaStateAdapter mAdapter;
    /**
     * Paging cursor from the last successful response; empty for the first request, and an empty
     * value from the server marks the last page.
     */
    private String next = "";

    /**
     * Whether select-all is on; selectLayout flips it and onSelectClick recomputes it after each
     * single-row change.
     */
    private boolean mSelectAll = false;
    /**
     * Set only by loadMoreData once a page returns no cursor; read only by the bottom-of-list log
     * in the scroll listener.
     */
    private boolean loadComplete;
    /**
     * These four positions are refreshed on every scroll and only decide the top and bottom log
     * lines.
     */
    private int lastPosition = 0;
    private int firstPosition = 0;
    private int firstNotPosition = 0;
    private int lastNotPosition = 0;
    /**
     * True when no loaded item has withType 0; checkIsNotData sets it, and selectLayout then
     * ignores taps.
     */
    private boolean notDeliver;
    private MaterialDialog dialog;

    /**
     * Plain launch with no extras; everything is fetched in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserWawaActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_user_wawa;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_wawa);
        // The right toolbar text opens the delivery rules screen through SystemConfigBiz.
        getToolbar().addRightTextMenu(R.string.send_wawa_principle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfigBiz.navToExpress(UserWawaActivity.this);
            }
        });
        // The loading view stays until the first getData callback switches to content, empty or
        // error view.
        showLoadingView();
        setEmptyView(R.layout.user_wawa_empty_layout);
        // The activity is both context and listener, so row taps come back to onClick,
        // onSelectClick and deliverOrExchangeWawa.
        mAdapter = new WawaStateAdapter(this, this);
        mRecyclewView.setAdapter(mAdapter);
        // next is still empty here, so this requests the first page.
        getData(next);
        // The label starts at zero because nothing can be selected before data arrives;
        // changeSelectText later rewrites it with the real count.
        ViewUtils.showColorText("已选: ", String.valueOf(0), " 个", getResources().getColor(R.color.wawa_new_color), selectCount);
        // The adapter calls this when its load-more footer is reached; setLoadMoreState after each
        // page decides whether the footer stays active.
        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // Retry resends with the current cursor; with no rows loaded it goes through getData,
        // otherwise through loadMoreData so the page is appended to the existing rows.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen loading view is shown only when the list is empty; otherwise the
                // existing rows stay visible during the retry.
                if (mAdapter.getContentItems().size() == 0) {
                    showLoadingView();
                    getData(next);
                } else {
                    showContentView();
                    loadMoreData();
                }
            }
        });
        // Tracks visible positions and logs when the list rests at its top or bottom; it changes
        // no state beyond the position fields.
        mRecyclewView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // lastPosition + 1 equal to the item count means the last adapter item is
                    // fully visible, e.g. 20 items with lastPosition 19.
                    if ((lastPosition + 1 == mAdapter.getItemCount()) && loadComplete) {
                        Timber.d("滑动到底部了");
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstPosition == 0) {
                    Timber.d("滑动到顶部了");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                lastPosition = manager.findLastCompletelyVisibleItemPosition();
                lastNotPosition = manager.findLastVisibleItemPosition();
                firstPosition = manager.findFirstCompletelyVisibleItemPosition();
                firstNotPosition = manager.findFirstVisibleItemPosition();
                //判断是否滚动到顶部
                View childView = recyclerView.getChildAt(0);//获取可视部分的第一个view
                int count = recyclerView.getChildCount();
                Timber.d("count=" + count);
                // getChildAt(0) is the topmost attached child, which may be partly scrolled off
                // the top.
                int top = childView.getTop();
                int topEdge = recyclerView.getTop();//列表顶部
                Timber.d("childView=" + childView.toString());
                Timber.d("firstNotPosition=" + firstNotPosition + " top=" + top + " topEdge=" + topEdge);

                if (top >= topEdge) {
                    //当第一项的top值为0时 表示滚动到了顶部
                    if (firstNotPosition == 0) {
                        Timber.d("滑动到顶部了");
                    }
                }
            }
        });
    }

    /**
     * Fetches the page after the current cursor and appends it, wrapping each entity with state 0
     * so new rows arrive unselected.
     */
    private void loadMoreData() {
        UserWawaBiz.getUserWawaList(next, new BizCallback<UserWawaListEntity>() {
            @Override
            public void onSuccess(int code, String message, final UserWawaListEntity data) {
                if (data == null) {
                    mAdapter.setLoadMoreState(false);
                    return;
                }
                // The cursor advances before items are added, so the next load-more call asks for
                // the following page.
                next = data.getNext();
                if (TextUtils.isEmpty(next)) {
                    loadComplete = true;
                }
                if (!CollectionUtils.isNullOrEmpty(data.getList())) {
                    Items items = new Items();
                    boolean hasDeliverable = false;
                    for (int i = 0; i < data.getList().size(); i++) {
                        WawaEntityWrap wawaEntityWrap = new WawaEntityWrap();
                        wawaEntityWrap.setWawaEntity(data.getList().get(i));
                        wawaEntityWrap.setState(0);
                        if (data.getList().get(i).getWithType() == 0) {
                            hasDeliverable = true;
                        }
                        items.add(wawaEntityWrap);
                    }
                    mAdapter.addContentItems(items);
                    if (mSelectAll && hasDeliverable) {
                        mSelectAll = false;
                        setUnselectVisible();
                    }
                }
                // The footer stays active only while the server returned another cursor.
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
                // Appended rows may include withType 0 items, so the deliver button is
                // re-evaluated after every page.
                checkIsNotData();
            }

            @Override
            public void onFail(Throwable throwable) {
                // A failed load-more turns the footer off and shows the error view; next is
                // unchanged, so retry asks for the same page.
                mAdapter.setLoadMoreState(false);
                showErrorView();
            }
        });
    }

    /**
     * Loads one page and replaces the adapter's content items with it; a null response or an empty
     * list shows the empty view and leaves the current items untouched.
     */
    private void getData(final String nextString) {
        UserWawaBiz.getUserWawaList(nextString, new BizCallback<UserWawaListEntity>() {
            @Override
            public void onSuccess(int code, String message, UserWawaListEntity data) {
                if (data == null) {
                    showEmptyView();
                } else {
                    // The cursor is stored even when the page is empty.
                    next = data.getNext();
                    if (CollectionUtils.isNullOrEmpty(data.getList())) {
                        Timber.d("空数据");
                        showEmptyView();
                    } else {
                        Timber.d("有数据");
                        showContentView();
                        Items items = new Items();
                        for (int i = 0; i < data.getList().size(); i++) {
                            WawaEntityWrap wawaEntityWrap = new WawaEntityWrap();
                            Timber.d("娃娃id=" + data.getList().get(i).getDollId());
                            Timber.d("娃娃抓取id=" + data.getList().get(i).getDcrId());
                            wawaEntityWrap.setWawaEntity(data.getList().get(i));
                            // Every freshly loaded row starts unselected, and replacing the list
                            // drops earlier selections.
                            wawaEntityWrap.setState(0);
                            items.add(wawaEntityWrap);

                        }
                        mAdapter.setContentItems(items);
                    }
                    mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
                    // Runs for both empty and non-empty pages so the deliver button matches what
                    // is loaded.
                    checkIsNotData();
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                // next keeps its previous value, so retry repeats the same request.
                showErrorView();
            }
        });
    }

    /**
     * Counts loaded items with withType 0; with at least one, the deliver button is styled active
     * and notDeliver cleared, otherwise it is greyed, both select images disabled and notDeliver
     * set. Example: three items with withType 1, 2 and 0 give tempCount 1, so delivery stays
     * available.
     */
    private void checkIsNotData() {
        int tempCount = 0;
        Items contemtItems = mAdapter.getContentItems();
        Timber.d("总的数据大小为：" + contemtItems.size());
        for (Object contemtItem : contemtItems) {
            if (contemtItem instanceof WawaEntityWrap) {
                final WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contemtItem;
                if (wawaEntityWrap.getWawaEntity().getWithType() == 0) {
                    tempCount++;
                }
            }
        }
        if (tempCount > 0) {
            Timber.d("可用");
            deliver_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_background));
            deliver_Text.setTextColor(getResources().getColor(R.color.white));
            notDeliver = false;
        } else {
            Timber.d("不可用");
            deliver_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.deliver_background_unable));
            deliver_Text.setTextColor(getResources().getColor(R.color.unable_deliver_textcolor));
            noVisibleAndNotEnable();
            notDeliver = true;
        }
    }

    /**
     * Toggles selection of every withType 0 item at once; items with another withType keep their
     * state, and the check images follow the new mSelectAll.
     */
    @OnClick(R.id.select_layout)
    public void selectLayout() {
        if (notDeliver) {
            Timber.d("没有需要发货的");
        } else {
            // Collects only the WawaEntityWrap entries, skipping any other item type the adapter
            // holds.
            List<WawaEntityWrap> temp = new ArrayList<>();
            temp.clear();
            Items contemtItems = mAdapter.getContentItems();
            for (Object contemtItem : contemtItems) {
                if (contemtItem instanceof WawaEntityWrap) {
                    WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contemtItem;
                    temp.add(wawaEntityWrap);
                }
            }
            if (mSelectAll) {
                Timber.d("取消了全部选择");
                mSelectAll = false;
                mSelectImg.setVisibility(View.INVISIBLE);
                mUnselectImg.setVisibility(View.VISIBLE);
                for (WawaEntityWrap wawaEntityWrap : temp) {
                    if (wawaEntityWrap.getWawaEntity().getWithType() == 0) {
                        wawaEntityWrap.setState(0);
                    }
                }
                // States change on the wrap objects the adapter already holds, so a full notify is
                // needed to redraw the checkboxes.
                mAdapter.notifyDataSetChanged();
            } else {
                Timber.d("选择了全部");
                mSelectAll = true;
                mSelectImg.setVisibility(View.VISIBLE);
                mUnselectImg.setVisibility(View.INVISIBLE);
                for (WawaEntityWrap wawaEntityWrap : temp) {
                    if (wawaEntityWrap.getWawaEntity().getWithType() == 0) {
                        wawaEntityWrap.setState(1);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            // The label is recounted after the states change, in both branches.
            changeSelectText();
        }
    }

    /**
     * Gathers wraps that are both selected (state 1) and withType 0 and opens DeliverWawaActivity
     * with them; if nothing qualifies, the tap does nothing.
     */
    @OnClick(R.id.deliver_layout)
    public void deliverWawa() {
        List<WawaEntityWrap> temp = new ArrayList<>();
        temp.clear();
        Items contemtItems = mAdapter.getContentItems();
        for (Object contemtItem : contemtItems) {
            if (contemtItem instanceof WawaEntityWrap) {
                WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contemtItem;
                temp.add(wawaEntityWrap);
            }
        }
        List<WawaEntityWrap> selectList = new ArrayList<>();
        selectList.clear();
        for (WawaEntityWrap wawaEntityWrap : temp) {
            // The withType check keeps out rows whose type changed after they were selected.
            if (wawaEntityWrap.getState() == 1 && wawaEntityWrap.getWawaEntity().getWithType() == 0) {
                selectList.add(wawaEntityWrap);
            }
        }
        Timber.d("选择数据大小为:" + selectList.size());
        if (selectList.size() > 0) {
            DeliverWawaActivity.start(UserWawaActivity.this, selectList);
        }
    }

    /**
     * A row tap opens the detail screen for that wrap.
     */
    @Override
    public void onClick(@NonNull final UserWawaStateViewBinder.ViewHolder holder, @NonNull WawaEntityWrap wawaEntity) {
        WawaDetailActivity.start(this, wawaEntity);
    }

    /**
     * Applies one row's checkbox, then counts withType 0 items and selected items; equal counts
     * turn select-all on. Example: 4 withType 0 items all selected gives 4 and 4, so mSelectAll is
     * set; deselecting one gives 4 and 3 and clears it.
     */
    @Override
    public void onSelectClick(@NonNull final UserWawaStateViewBinder.ViewHolder holder,
                              @NonNull WawaEntityWrap item, boolean select) {
        // NO_POSITION means the holder is not bound to an adapter position, such as during a
        // pending layout, and the tap is then ignored.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            Timber.d("选择的位置为:" + position);
            List<WawaEntityWrap> temp = new ArrayList<>();
            Items contemtItems = mAdapter.getContentItems();
            for (Object contemtItem : contemtItems) {
                if (contemtItem instanceof WawaEntityWrap) {
                    WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contemtItem;
                    temp.add(wawaEntityWrap);
                }
            }
            // temp is indexed by the adapter position, which requires wraps to occupy adapter
            // positions from 0 in content order.
            if (select) {
                temp.get(position).setState(1);
            } else {
                temp.get(position).setState(0);
            }
            mAdapter.notifyDataSetChanged();
            int saveCount = 0;
            int stateCount = 0;
            Items newContemtItems = mAdapter.getContentItems();
            for (Object contemtItem : newContemtItems) {
                if (contemtItem instanceof WawaEntityWrap) {
                    WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contemtItem;
                    if (wawaEntityWrap.getWawaEntity().getWithType() == 0) {
                        saveCount++;
                    }
                    if (wawaEntityWrap.getState() == 1) {
                        stateCount++;
                    }
                }
            }
            Timber.d("saveCount=" + saveCount);
            Timber.d("stateCount=" + stateCount);
            // stateCount counts selected rows of any withType, while saveCount counts only
            // withType 0 rows.
            if (saveCount == stateCount) {
                Timber.d("选择了全部了");
                mSelectAll = true;
                setSelectVisible();
            } else {
                Timber.d("没有选择全部");
                mSelectAll = false;
                setUnselectVisible();
            }
            changeSelectText();
        }
    }

    /**
     * type 1 sends just this wrap to DeliverWawaActivity; any other type asks for confirmation and
     * then exchanges the doll for game coins.
     */
    @Override
    public void deliverOrExchangeWawa(@NonNull final UserWawaStateViewBinder.ViewHolder holder,
                                      @NonNull final WawaEntityWrap item, int type) {
        if (type == 1) {
            Timber.d("发货娃娃");
            List<WawaEntityWrap> list = new ArrayList<>();
            list.add(item);
            DeliverWawaActivity.start(UserWawaActivity.this, list);
        } else {
            Timber.d("兑换游戏币");
            new MaterialDialog.Builder(this)
                    .content("确定兑换游戏币?")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The exchange request sends both the item's DcrId and its DollId.
                            UserWawaBiz.exchangeWawa(item.getWawaEntity().getDcrId(), item.getWawaEntity().getDollId(), new BizCallback<EXchangeTimeEntity>() {
                                @Override
                                public void onSuccess(int code, String message, EXchangeTimeEntity data) {
                                    Timber.d("兑换成功");
                                    // Marks the item withType 1 and unselected, then posts
                                    // ExchangeBillSuccessEvent with the server's exchange time;
                                    // the handler for that event below applies the same values and
                                    // redraws the list, label and deliver button.
                                    item.getWawaEntity().setWithType(1);
                                    item.setState(0);
                                    Bus.post(new ExchangeBillSuccessEvent(item.getWawaEntity(), data.getExChangeTime()));
                                }

                                @Override
                                public void onFail(Throwable throwable) {
                                    toast("兑换失败，请稍后重试");
                                    Timber.d("兑换失败");
                                }
                            });
                        }
                    }).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Timber.d("取消了");
                }
            }).show();
        }
    }

    /**
     * Recounts selected withType 0 items and writes the number into the colored label; e.g. two
     * selected withType 0 items and one selected withType 1 item show 2.
     */
    private void changeSelectText() {
        int count = 0;
        Items contemtItems = mAdapter.getContentItems();
        for (Object contemtItem : contemtItems) {
            if (contemtItem instanceof WawaEntityWrap) {
                final WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contemtItem;
                if (wawaEntityWrap.getState() == 1 && wawaEntityWrap.getWawaEntity().getWithType() == 0) {
                    count++;
                }
            }
        }
        ViewUtils.showColorText("已选: ", String.valueOf(count), "个",
                getResources().getColor(R.color.wawa_new_color), selectCount);
    }

    /**
     * Finds the first wrap whose DcrId matches the event's entity, copies its withType and the
     * exchange time, and deselects it, then redraws and recounts. A DcrId that matches nothing
     * still triggers the redraw and recount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExchangeBillSuccessEvent exchangeBillSuccessEvent) {
        Items contentItems = mAdapter.getContentItems();
        for (Object contentItem : contentItems) {
            if (!(contentItem instanceof WawaEntityWrap)) {
                continue;
            }
            final WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contentItem;
            if (wawaEntityWrap.getWawaEntity().getDcrId() == exchangeBillSuccessEvent.getWawaEntity().getDcrId()) {
                wawaEntityWrap.getWawaEntity().setWithType(exchangeBillSuccessEvent.getWawaEntity().getWithType());
                wawaEntityWrap.getWawaEntity().setWithTime(exchangeBillSuccessEvent.getExChangeTime());
                wawaEntityWrap.setState(0);
                // break stops at the first matching row, so only one row is updated per event.
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
        changeSelectText();
        checkIsNotData();
    }

    /**
     * Marks every wrap whose DcrId is in the event's list as withType 2 and unselected, with the
     * event's time and express status, then recounts. The first loop casts every content item, so
     * it requires the content to hold only WawaEntityWrap items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressWawaSuccessEvent expressWawaSuccessEvent) {
        Items contentItems = mAdapter.getContentItems();
        List<Integer> dcrIdList = expressWawaSuccessEvent.getDcrIdList();
        for (int i = 0; i < contentItems.size(); i++) {
            WawaEntityWrap wawaEntityWrap = (WawaEntityWrap) contentItems.get(i);
            // Each item is compared against every id; a repeated id just applies the same values
            // again.
            for (int j = 0; j < dcrIdList.size(); j++) {
                if (dcrIdList.get(j).intValue() == wawaEntityWrap.getWawaEntity().getDcrId()) {
                    wawaEntityWrap.getWawaEntity().setWithType(2);
                    wawaEntityWrap.setState(0);
                    wawaEntityWrap.getWawaEntity().setWithTime(expressWawaSuccessEvent.getWithTime());
                    Timber.d("设置为待处理");
                    // The express status comes from the event's single entity and is applied to
                    // every matched item.
                    wawaEntityWrap.getWawaEntity().setExpressStatus(expressWawaSuccessEvent.getWawaEntity().getExpressStatus());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        changeSelectText();
        //判断是否还有未发货的娃娃
        boolean hasUndelivered = false;
        Items items = mAdapter.getContentItems();
        for (Object item : items) {
            if (!(item instanceof WawaEntityWrap)) {
                continue;
            }
            WawaEntityWrap wawaEntityWrap1 = (WawaEntityWrap) item;
            if (wawaEntityWrap1.getWawaEntity().getWithType() == 0) {
                Timber.d("说明还有没有发货的");
                // Set as soon as any item still has withType 0; the break skips the rest of the
                // list.
                hasUndelivered = true;
                break;
            }
        }
        if (!hasUndelivered) {
            Timber.d("说明已经全部发货了,全选不可用");
            noVisibleAndNotEnable();
        }
        // checkIsNotData also disables both images when no withType 0 item is left, and it
        // restyles the deliver button.
        checkIsNotData();
    }

    /**
     * Shows the checked image and hides the unchecked one; used when every withType 0 item is
     * selected.
     */
    private void setSelectVisible() {
        mSelectImg.setVisibility(View.VISIBLE);
        mSelectImg.setClickable(true);
        mUnselectImg.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the unchecked image and hides the checked one; used when at least one withType 0 item
     * is unselected.
     */
    private void setUnselectVisible() {
        mSelectImg.setVisibility(View.INVISIBLE);
        mUnselectImg.setVisibility(View.VISIBLE);
        mUnselectImg.setClickable(true);
    }

    /**
     * Shows the unchecked image and disables both images; setEnabled(true) is never called in this
     * class, so they stay disabled for the rest of the activity's life.
     */
    private void noVisibleAndNotEnable() {
        mSelectImg.setVisibility(View.INVISIBLE);
        mUnselectImg.setVisibility(View.VISIBLE);
        mSelectImg.setEnabled(false);
        mUnselectImg.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static ProgressDialogUtil listener before destruction, so it no longer
        // points at a listener once this screen is gone.
        if (ProgressDialogUtil.listener != null) {
            ProgressDialogUtil.listener = null;
        }
        super.onDestroy();
    }
}
