package com.lanrator.lis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanrator.lis.abclibs.imageloader.GlideImageLoader;
import com.lanrator.lis.abclibs.view.AbcViewPager;
import com.lanrator.lis.abclibs.view.CircularProgressBar;
import com.lanrator.lis.adapter.VideoAdapter;
import com.lanrator.lis.dataMe.UpdateChecker;
import com.lanrator.lis.fragment.FragmentDragDrop;
import com.lanrator.lis.model.RadioModel;
import com.lanrator.lis.streampkg.service.AmAudioService;

import es.mychannel.list.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ConfigManager;
import unnamed.DeviceUtils;
import unnamed.PlaybackInfo;
import unnamed.StreamManager;

/**
 * Main screen: the media list in a pager, the small player bar and the drag-drop player panel,
 * which follow the events the playback service broadcasts.
 */
public class AmMainActivity extends AmFragmentActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.view_pager)
    AbcViewPager mViewpager;
    @BindView(R.id.container)
    FrameLayout mLayoutContainer;
    @BindView(R.id.btn_small_play)
    ImageView mBtnSmallPlay;
    @BindView(R.id.btn_small_next)
    ImageView mBtnSmallNext;
    @BindView(R.id.btn_small_prev)
    ImageView mBtnSmallPrev;
    @BindView(R.id.img_song)
    ImageView mImgSmallSong;
    @BindView(R.id.tv_radio_name)
    TextView mTvRadioName;
    @BindView(R.id.tv_info)
    TextView mTvSmallInfo;
    @BindView(R.id.img_status_loading)
    CircularProgressBar mProgressBar;
    @BindView(R.id.layout_small_control)
    RelativeLayout mLayoutSmallControl;
    @BindView(R.id.drag_drop_container)
    FrameLayout mLayoutDragDropContainer;
    @BindView(R.id.layout_total_drag_drop)
    View mLayoutTotalDragDrop;

    public ConfigManager uiConfig;
    // Streams need a connection: play, next and previous toast instead while offline.
    public boolean requiresConnection = true;

    private FragmentDragDrop mFragmentDragDrop;
    // Until the service loads a track, and after it stops, it has no player: play starts anew.
    private boolean playerStopped = true;

    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPlayerEvent(intent.getStringExtra("KEY_ACTION"), intent.getLongExtra("value", -1));
        }
    };

    // A lost connection pauses what plays; the service tells the screen back.
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!DeviceUtils.isOnline(context) && StreamManager.getInstance().isPlaying()) {
                sendAction(".action.ACTION_CONNECTION_LOST");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        uiConfig = ConfigManager.getInstance(getApplicationContext());
        setupList();
        mLayoutSmallControl.setOnClickListener(view -> showPlayer());
        mFragmentDragDrop = (FragmentDragDrop) getSupportFragmentManager().findFragmentById(R.id.drag_drop_container);
        if (mFragmentDragDrop == null) {
            mFragmentDragDrop = new FragmentDragDrop();
            getSupportFragmentManager().beginTransaction().replace(R.id.drag_drop_container, mFragmentDragDrop).commit();
        }
        registerReceiver(playerReceiver, new IntentFilter(getPackageName() + ".action.ACTION_BROADCAST_PLAYER"));
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        UpdateChecker.checkForUpdates(this);
    }

    // One page: the list of items, with their stored favourites
    private void setupList() {
        ArrayList<RadioModel> radios = uiConfig.getRadios();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        for (RadioModel radio : radios) {
            radio.setFavorite(prefs.getBoolean("favorite_" + radio.getId(), false));
        }
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        VideoAdapter adapter = new VideoAdapter(this, radios, null, 0, 4);
        // The adapter itself opens the video player on a row tap, only while a listener is set.
        adapter.setOnItemClickListener(item -> {
        });
        recyclerView.setAdapter(adapter);
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.app_name);
            }
        });
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(playerReceiver);
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    public void onClick(View view) {
        if (requiresConnection && !DeviceUtils.isOnline(this)) {
            showToast(R.string.info_connect_to_play);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_small_play:
                // With nothing selected the first item is played; a stopped player plays the
                // selected one again; otherwise play toggles.
                if (!StreamManager.getInstance().hasCurrentTrack() || playerStopped) {
                    ArrayList<RadioModel> radios = uiConfig.getRadios();
                    if (radios.isEmpty()) {
                        return;
                    }
                    if (!StreamManager.getInstance().hasCurrentTrack()) {
                        StreamManager.getInstance().setTracks(radios, 0);
                    }
                    sendAction(".action.ACTION_PLAY");
                    showPlayer();
                } else {
                    sendAction(".action.ACTION_TOGGLE_PLAYBACK");
                }
                break;
            case R.id.btn_small_next:
                sendAction(".action.ACTION_NEXT");
                break;
            case R.id.btn_small_prev:
                sendAction(".action.ACTION_PREVIOUS");
                break;
        }
    }

    // Shows one service event on the small bar and the panel
    private void showPlayerEvent(String action, long value) {
        switch (action) {
            case ".action.ACTION_LOADING":
                playerStopped = false;
                mProgressBar.setVisibility(View.VISIBLE);
                updateSmallInfo();
                updateCoverArt();
                mFragmentDragDrop.updateInfo(true);
                mFragmentDragDrop.showLoading(true);
                break;
            case ".action.ACTION_DIMINISH_LOADING":
                mProgressBar.setVisibility(View.INVISIBLE);
                mFragmentDragDrop.showLoading(false);
                // Loading ends after the track already plays: its content shows again
                mFragmentDragDrop.updatePlayState(StreamManager.getInstance().isPlaying());
                break;
            case ".action.ACTION_PLAY":
                mBtnSmallPlay.setImageResource(R.drawable.ic_pause_white_36dp);
                updateSmallInfo();
                mFragmentDragDrop.updateInfo(false);
                mFragmentDragDrop.updatePlayState(true);
                break;
            case ".action.ACTION_PAUSE":
                mBtnSmallPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
                mFragmentDragDrop.updatePlayState(false);
                break;
            case ".action.ACTION_ERROR":
                showToast(R.string.info_play_error);
                // an error ends playback like a stop
            case ".action.ACTION_STOP":
                playerStopped = true;
                mProgressBar.setVisibility(View.INVISIBLE);
                mBtnSmallPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
                mFragmentDragDrop.updatePlayState(false);
                mFragmentDragDrop.showRadioEnded();
                break;
            case ".action.UPDATE_POS":
                mFragmentDragDrop.updateProgress(value);
                break;
            case ".action.ACTION_UPDATE_SLEEP_MODE":
                mFragmentDragDrop.showSleepTimer(value);
                break;
            case ".action.ACTION_CONNECTION_LOST":
                mFragmentDragDrop.showRadioEnded();
                showToast(R.string.info_connection_lost);
                break;
        }
    }

    private void updateSmallInfo() {
        RadioModel radio = (RadioModel) StreamManager.getInstance().getCurrentTrack();
        if (radio != null) {
            mTvRadioName.setText(radio.getName());
            mTvSmallInfo.setText(radio.getTags());
        }
    }

    // The starting track's picture on the panel and the small bar, the default one where it has none
    private void updateCoverArt() {
        PlaybackInfo.Meta meta = StreamManager.getInstance().getCurrentInfo();
        String coverUrl = meta != null ? meta.coverUrl : null;
        mFragmentDragDrop.loadCoverArt(coverUrl);
        GlideImageLoader.displayImage(this, mImgSmallSong, coverUrl, R.drawable.ic_rect_img_default);
    }

    private void showPlayer() {
        mLayoutTotalDragDrop.setVisibility(View.VISIBLE);
    }

    public void closePlayer() {
        mLayoutTotalDragDrop.setVisibility(View.GONE);
    }

    // For example 65000 ms gives "01:05" and 3725000 ms "1:02:05"
    public String formatTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void sendAction(String action) {
        startService(new Intent(this, AmAudioService.class).setAction(getPackageName() + action));
    }

    public void sendActionWithValue(String action, int value) {
        startService(new Intent(this, AmAudioService.class).setAction(getPackageName() + action).putExtra("value", value));
    }

    // Stored by id and read back when the list is shown
    public void setFavorite(RadioModel radio, int type, boolean isFav) {
        if (radio == null) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("favorite_" + radio.getId(), isFav).apply();
        mFragmentDragDrop.updateFavorite(radio.getId(), isFav);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void shareTrack(RadioModel radio) {
        if (radio == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, radio.getName() + " " + radio.getLinkRadio());
        startActivity(Intent.createChooser(intent, radio.getName()));
    }

    public void openLink(String name, String url) {
        Intent intent = new Intent(this, AmShowUrlActivity.class);
        intent.putExtra("KEY_SHOW_URL", url);
        intent.putExtra("KEY_HEADER", name);
        startActivity(intent);
    }
}
