/*
 * Binds a GameRecordEntity row showing doll image and name, start time, result text, price, game
 * code, an appeal control and a play icon. At construction it loads every stored GameRecordVideo
 * into a map keyed by game id, then stores the map and redraws the whole adapter. Until that map
 * arrives, only records with a remote video URL count as having video. Tapping a row plays the
 * remote URL if one is set, otherwise a non-empty local file found through the map. Appeal taps
 * are posted on the Bus as an AppealGameRecordEvent for other code to handle.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.db.dao.GameRecordVideoDao;
import com.cyvaza.cytetia.core.events.AppealGameRecordEvent;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

public class GameRecordItemViewBinder extends BaseItemViewBinder<GameRecordEntity, GameRecordItemViewBinder.ViewHolder> {

    /**
     * One instance shared by all binders; SimpleDateFormat is not thread-safe, and here it is used
     * only inside onBindViewHolder.
     */
    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Indexed by getResult(): 0 gives the not-caught text and 1 the caught text. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] GAME_RESULTS = {
            "没抓中",
            "已抓中",
    };

    /**
     * Null until the stored videos have loaded; it is written only in onNext below.
     */
    private HashMap<Integer, GameRecordVideo> mMap;

    /**
     * Kept so the whole list can be redrawn once the video map arrives.
     */
    private RecyclerView.Adapter mAdapter;

    public GameRecordItemViewBinder(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // The stored videos are turned into a map and composed with SchedulerUtils.bg(). onNext
        // then swaps in the map and redraws every row so the play icons reflect local videos.
        GameRecordVideoDao.getAll()
                .map(new Func1<List<GameRecordVideo>, HashMap<Integer, GameRecordVideo>>() {
                    @Override
                    public HashMap<Integer, GameRecordVideo> call(List<GameRecordVideo> gameRecordVideos) {

                        HashMap<Integer, GameRecordVideo> map;
                        // A null or empty list still yields an empty map, so onNext never receives
                        // null.
                        if (CollectionUtils.isNullOrEmpty(gameRecordVideos)) {
                            map = new HashMap<>();
                        } else {
                            map = new HashMap<>();
                            for (GameRecordVideo gameRecordVideo : gameRecordVideos) {
                                // The game id is narrowed to int for the key; if two videos share
                                // an id, the later one replaces the earlier.
                                map.put((int) gameRecordVideo.getGameId(), gameRecordVideo);
                            }
                        }

                        return map;
                    }
                })
                .compose(SchedulerUtils.<HashMap<Integer, GameRecordVideo>>bg())
                .subscribe(new SubscriberAdapter<HashMap<Integer, GameRecordVideo>>() {
                    @Override
                    public void onNext(HashMap<Integer, GameRecordVideo> map) {
                        mMap = map;
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_game_record_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final GameRecordEntity item) {
        holder.image.load(item.getDollInfo().getImage());
        holder.dollname.setText(item.getDollInfo().getName());
        // getFirstTime() is in seconds. The 1000L keeps the millisecond product in long
        // arithmetic, because 1,500,000,000 * 1000 would overflow an int.
        holder.gameTime.setText(sDateFormat.format(new Date(item.getFirstTime() * 1000L)));
        holder.gameResult.setText(GAME_RESULTS[item.getResult()]);
        // Concatenating "" makes a String. Passing an int to setText would be read as a resource
        // id.
        holder.dollPrice.setText(item.getMoneyReal() + "");
        holder.gameCode.setText("游戏编号: " + item.getDcrCode());

        // Only the value 1 counts as already appealed; any other value leaves the appeal control
        // active.
        if (item.getIsAppeal() == 1) {
            // Removes any listener a reused holder kept from a row that could be appealed.
            holder.appealState.setOnClickListener(null);
            holder.appealState.setEnabled(false);
            holder.appealState.setText("已申诉");
        } else {
            holder.appealState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bus.post(new AppealGameRecordEvent(item));
                }
            });
            holder.appealState.setEnabled(true);
            holder.appealState.setText("申诉");
        }

        // The path is resolved at tap time, so a map that loaded later or a file that was removed
        // since binding is taken into account.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoPath = getVideoPath(item);
                if (!TextUtils.isEmpty(videoPath)) {
                    VideoPlayerActivity.start(v.getContext(), videoPath);
                }
            }
        });

        // Runs the same lookup as a tap, including the file check, on every bind.
        if (hasVideo(item)) {
            holder.videoPlayIconLayout.setVisibility(View.VISIBLE);
        }else {
            holder.videoPlayIconLayout.setVisibility(View.GONE);
        }
    }

    private boolean hasVideo(GameRecordEntity item) {
        String videoPath = getVideoPath(item);
        if (!TextUtils.isEmpty(videoPath)) {
            return true;
        }
        return false;
    }

    /**
     * The remote URL takes priority. Otherwise the map is searched by the record's dcr id, and a
     * match is used only if its file exists and is non-empty. An empty string is returned when
     * neither source applies, and callers test for it with TextUtils.isEmpty.
     */
    private String getVideoPath(GameRecordEntity item) {
        String videoUrl = "";
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            videoUrl = item.getVideoUrl();
        } else if (mMap != null && mMap.size() != 0) {
            GameRecordVideo gameRecordVideo = mMap.get(item.getDcrId());
            if (gameRecordVideo != null) {
                String videoPath = gameRecordVideo.getVideoPath();
                // Any exception here, such as a null stored path, is printed, and the result stays
                // empty.
                try {
                    File file = new File(videoPath);
                    if (file.exists() && file.length() > 0) {
                        videoUrl = "file://" + file.getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return videoUrl;
    }

    /**
     * Fields are package-private because the generated binding class assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        CustomImageView image;
        @BindView(R.id.doll_name)
        TextView dollname;
        @BindView(R.id.game_time)
        TextView gameTime;
        @BindView(R.id.game_result)
        TextView gameResult;
        @BindView(R.id.doll_price)
        TextView dollPrice;
        @BindView(R.id.appeal_state)
        TextView appealState;
        @BindView(R.id.video_play_icon_layout)
        View videoPlayIconLayout;
        @BindView(R.id.game_code)
        TextView gameCode;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields; it must run before binding touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }

}
