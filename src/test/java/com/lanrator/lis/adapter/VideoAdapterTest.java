package com.lanrator.lis.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.cardview.widget.CardView;

import com.lanrator.lis.dataMe.ActivityViPlayer;
import com.lanrator.lis.model.RadioModel;

import es.mychannel.list.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private VideoAdapter.RadioHolder bind(ArrayList<RadioModel> list, int mode, int position) {
        VideoAdapter adapter = new VideoAdapter(activity, list, null, 99, mode);
        adapter.setOnItemClickListener(item -> { });
        VideoAdapter.RadioHolder holder = (VideoAdapter.RadioHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private ArrayList<RadioModel> shipped() {
        ConfigManager.getInstance(activity).loadRadios(activity);
        return ConfigManager.getInstance(activity).getRadios();
    }

    @Test
    public void rowsShowNameDescriptionImageAndTapOpensPlayer() {
        VideoAdapter.RadioHolder tags = bind(shipped(), 4, 0);
        assertEquals("One", tags.mTvName.getText().toString());
        assertEquals("Pop, Rock", tags.mTvDes.getText().toString());
        assertEquals(R.drawable.ic_rect_img_default, shadowOf(tags.mImgRadio.getDrawable()).getCreatedFromResId());
        assertNull(tags.mImgRadio.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals(activity.getString(R.string.format_bitrate, "320"), bind(shipped(), 4, 1).mTvDes.getText().toString());
        // the artwork row goes to Glide
        assertNotNull(bind(shipped(), 4, 3).mImgRadio.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        tags.mLayoutRoot.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityViPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/media/one.mp3", started.getStringExtra("url"));
    }

    @Test
    public void layoutAndTapFollowTheMode() {
        assertEquals(R.id.layout_root, bind(shipped(), 0, 0).itemView.getId());
        VideoAdapter.RadioHolder flatGrid = bind(shipped(), 1, 0);
        assertEquals(99, flatGrid.mImgRadio.getLayoutParams().height);
        flatGrid.mLayoutRoot.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        VideoAdapter.RadioHolder cardGrid = bind(shipped(), 3, 0);
        assertTrue(cardGrid.itemView instanceof CardView);
        assertEquals(99, cardGrid.mImgRadio.getLayoutParams().height);
        VideoAdapter.RadioHolder cardGrid5 = bind(shipped(), 5, 0);
        assertTrue(cardGrid5.mImgRadio.getParent() instanceof FrameLayout);
        assertFalse(99 == cardGrid5.mImgRadio.getLayoutParams().height);
        VideoAdapter.RadioHolder video = bind(shipped(), 4, 0);
        assertTrue(video.itemView instanceof CardView);
        assertFalse(video.mImgRadio.getParent() instanceof FrameLayout);
    }

    /** Returns the rows left. */
    private ArrayList<RadioModel> deleteFromMenu(String path) throws Exception {
        ArrayList<RadioModel> list = new ArrayList<>();
        list.add(new RadioModel(new JSONObject().put("name", "Local").put("linkRadio", path)));
        bind(list, 0, 0).mImgDl.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_del));
        return list;
    }

    @Test
    public void rowMenuDeletesLocalFile() throws Exception {
        File file = new File(activity.getFilesDir(), "local.mp3");
        assertTrue(file.createNewFile());
        assertTrue(deleteFromMenu(file.getPath()).isEmpty());
        assertFalse(file.exists());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // gone now: nothing happens, no toast
        deleteFromMenu(file.getPath());
        assertEquals(1, ShadowToast.shownToastCount());
        // a file that can't be removed (procfs refuses even root)
        assertEquals(1, deleteFromMenu("/proc/version").size());
        assertEquals(activity.getString(R.string.Notdeleted), ShadowToast.getTextOfLatestToast());
    }
}
