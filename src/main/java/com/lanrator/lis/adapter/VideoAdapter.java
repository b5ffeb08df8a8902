/*
 * Shows RadioModel items in a RecyclerView, choosing one of four item layouts from layoutMode, and
 * lets the user delete a local file or open it in ActivityViPlayer. onCreateViewHolder inflates
 * the chosen layout into a RadioHolder, which sizes the image and sets text alignment once.
 * onBindViewHolder fills the name, description and image and wires the click handlers each time a
 * row is reused. The icon's popup deletes the file at the item's link, drops matching rows from
 * mList and asks the media scanner to update that path. The icon and row-tap actions run only
 * while mListener from the base adapter is non-null.
 */
package com.lanrator.lis.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanrator.lis.abclibs.imageloader.GlideImageLoader;
import com.lanrator.lis.dataMe.ActivityViPlayer;
import com.lanrator.lis.dataMe.UrlUtils;
import com.lanrator.lis.model.RadioModel;

import es.mychannel.list.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.DeviceUtils;

public class VideoAdapter extends BaseRecyclerAdapter<RadioModel> {

    /**
     * Read once at construction, so only holders created afterwards align their text by it.
     */
    private final boolean isRtl;
    /**
     * Pixel height forced on the image in modes 1 and 3, and only when greater than zero.
     */
    private final int imageHeight;
    /**
     * Chooses both the item layout and which view opens the player on tap.
     */
    private final int layoutMode;
    private int itemLayout;
    private final String artworkDir;

    public VideoAdapter(Context context, ArrayList<RadioModel> modelList, String artworkDir, int imageHeight, int layoutMode) {
        super(context, modelList);
        this.imageHeight = imageHeight;
        this.layoutMode = layoutMode;
        this.isRtl = DeviceUtils.isRtl();
        // The flat list layout is the default, e.g. for mode 0 or 2. Mode 1 gives a flat grid,
        // modes 3 and 5 a card grid, and mode 4 a card list.
        itemLayout = R.layout.item_flat_list_radio;
        if (this.layoutMode == 1) {
            itemLayout = R.layout.item_flat_grid_radio;
        } else if (this.layoutMode == 3 ||
                this.layoutMode == 5) {
            itemLayout = R.layout.item_card_grid_radio;
        } else if (this.layoutMode == 4) {
            itemLayout = R.layout.item_card_list_video;
        }
        this.artworkDir = artworkDir;
    }

    /**
     * The popup is anchored to the tapped icon, and url is captured, so a delete acts on the link
     * of the row bound at the time.
     */
    private void showItemMenu(final String url, View downloadIv) {
        final PopupMenu popup = new PopupMenu(mContext, downloadIv);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.v_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the delete entry is handled; any other item returns false and is left to
                // other handlers.
                switch (item.getItemId()) {
                    case R.id.menu_del:
                        deleteFile(url);
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Views are recycled, so every field and listener is set again on each bind rather than once
     * per holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RadioHolder rHolder = (RadioHolder) holder;
        final RadioModel item = mList.get(position);
        rHolder.mTvName.setText(item.getName());
        final String linkRadio = item.getLinkRadio();
        String des = item.getTags();
        // Tags win; the formatted bit rate is used only when tags are empty, e.g. tags "" and bit
        // rate "128" give the format_bitrate string filled with "128".
        if (TextUtils.isEmpty(des) && !TextUtils.isEmpty(item.getBitRate())) {
            des = String.format(mContext.getString(R.string.format_bitrate), item.getBitRate());
        }
        rHolder.mTvDes.setText(des);

        if (!TextUtils.isEmpty(item.getImage())) {

            // When the image string contains "logo", the picture comes from the item's link
            // instead of from the artwork path.
            if (item.getImage().contains("logo")){
            Uri uri = Uri.parse(item.getLinkBaba());
            if (uri != null) {
                if (item.getLinkBaba().contains(".mp4")) {

                    // For an .mp4 link a MINI_KIND frame is decoded from the file path; a null
                    // result falls back to the default image.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.getLinkBaba(), MediaStore.Images.Thumbnails.MINI_KIND);

                    if (bitmap != null) {


                        Glide.with(mContext)
                                .load(bitmap)
                                .into(rHolder.mImgRadio);



                    } else {
                        rHolder.mImgRadio.setImageResource(R.drawable.ic_rect_img_default);
                    }

                } else {

                    // Other links are handed to GlideImageLoader as a media store URI, with the
                    // default image as placeholder.
                    GlideImageLoader.displayImageFromMediaStore(mContext, rHolder.mImgRadio, uri, R.drawable.ic_rect_img_default);
                }
            } else {
                rHolder.mImgRadio.setImageResource(R.drawable.ic_rect_img_default);
            }


        }else {
                // Without "logo" the image is loaded from the artwork path built from artworkDir.
                GlideImageLoader.displayImage(mContext, rHolder.mImgRadio, item.getArtWork(artworkDir), R.drawable.ic_rect_img_default);
            }
        } else {
            rHolder.mImgRadio.setImageResource(R.drawable.ic_rect_img_default);
        }
        rHolder.mImgDl.setOnClickListener(view -> {

            if (mListener != null) {

                showItemMenu(linkRadio, view);
            }
        });

        if (layoutMode == 1 ||
                layoutMode == 3) {
            // In modes 1 and 3 the image gets an empty listener and the row root gets none, so
            // tapping does not open the player.
            rHolder.mImgRadio.setOnClickListener(view -> {
            });
        } else {
            rHolder.mLayoutRoot.setOnClickListener(view -> {
                if (mListener != null) {
                    Intent intent = new Intent(mContext, ActivityViPlayer.class);
                    // The "url" key must match the key ActivityViPlayer reads.
                    intent.putExtra("url",linkRadio);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * url is a file path; an empty one, or a path that is not an existing regular file, does
     * nothing and shows no toast.
     */
    private void deleteFile(String url)
    {


        try {


            File file=null;
            if (!UrlUtils.isEmpty(url)) {
                file = new File(url);


            }
            if (file != null && file.exists() && file.isFile()) {
                try {


                    if (!file.delete()) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.Notdeleted), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.Deleted), Toast.LENGTH_SHORT).show();
                        // The row of the deleted file leaves the list.
                        for (int i = mList.size() - 1; i >= 0; i--) {
                            // Walking backwards keeps unvisited indices valid after a removal, and
                            // every row with the same link goes, e.g. matches at 0 and 2 of 3 rows
                            // remove index 2, then 0.
                            if (url.equals(mList.get(i).getLinkRadio())) {
                                mList.remove(i);
                                notifyItemRemoved(i);
                            }
                        }
                    }


                    // Runs whether or not the delete succeeded, so the media store is asked to
                    // recheck the path either way.
                    scanMediaFile(mContext, url);

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }catch (Exception ex){


            ex.printStackTrace();

        }
    }

    private static void scanMediaFile(Context context, String path){

        // The completion callback is empty; the call only asks the scanner to recheck this single
        // path.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (path1, uri) -> {
        });



        // From KitKat on, a scan broadcast for the file URI is sent as well; older versions
        // broadcast a remount of the whole external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            context.sendBroadcast(intent);
        }else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }


    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = mInflater.inflate(itemLayout, parent, false);
        return new RadioHolder(view);
    }

    public void setCallback(ItemCallback callback) {

    }

    public interface ItemCallback {
    }


    /**
     * An inner class, so each holder reads the adapter's imageHeight, layoutMode and isRtl.
     */
    public class RadioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        public TextView mTvName;
        @BindView(R.id.tv_des)
        public TextView mTvDes;
        @BindView(R.id.img_radio)
        public ImageView mImgRadio;
        @BindView(R.id.layout_root)
        public View mLayoutRoot;
        @BindView(R.id.img_dl)
        public ImageView mImgDl;


        RadioHolder(View itemView) {
            super(itemView);
            // Binding must come before any field use below, or the fields are still null.
            ButterKnife.bind(this, itemView);
            mTvName.setSelected(true);
            //grid layouts use a fixed image height
            if (imageHeight > 0 && (layoutMode == 1 || layoutMode == 3)) {
                // The cast requires the image's parent to be a FrameLayout in the mode 1 and 3
                // layouts; another parent type throws ClassCastException.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImgRadio.getLayoutParams();
                layoutParams.height = imageHeight;
                mImgRadio.setLayoutParams(layoutParams);
            }
            // Gravity END puts text at the end edge of the line in right-to-left layouts.
            if (isRtl) {
                mTvName.setGravity(Gravity.END);
                mTvDes.setGravity(Gravity.END);
            }
        }
    }

}
