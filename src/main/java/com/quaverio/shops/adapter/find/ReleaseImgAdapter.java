/*
 * Shows the images picked for a post as a grid with an add-photo tile, and handles deleting,
 * previewing and adding images. The mode is fixed by the constructor: LocalMedia items from the
 * picture selector, or plain image path strings when tag is true. An item whose path is the
 * literal "local" is the add tile. getView draws it as a padded grey icon, and tapping it asks for
 * storage permission and opens the picture selector, whose result goes back to the host Activity.
 * Tapping any other image opens ReleaseImgActivity on it, and its delete icon removes it from the
 * backing lists and then notifies the registered listener.
 */
package com.quaverio.shops.adapter.find;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.ReleaseActivity;
import com.quaverio.shops.activity.find.ReleaseImgActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReleaseImgAdapter extends BaseAdapter {

    /**
     * Used for Glide, for toasts and to start activities. It is also cast to Activity for the
     * permission request and the picture selector, so it must be an Activity whenever the add tile
     * can be tapped.
     */
    private Context context;
    /**
     * LocalMedia-mode list, kept by reference and not copied, so deletions made here are visible
     * to the caller that passed it in.
     */
    private List<LocalMedia> imgList;
    /**
     * Not read by the adapter itself; it is only handed on unchanged to ReleaseImgActivity.
     */
    private ArrayList<String> imageID;
    private onImageClearClickListener onImageClearClickListener;
    /**
     * String-mode list, also kept by reference. It is cast to ArrayList when the preview is
     * opened, so the caller must pass an ArrayList.
     */
    private List<String> imgList2;
    /**
     * 添加选择的图片
     */
    private List<LocalMedia> imgListSend = new ArrayList<>();
    private boolean tag = false;//判断是在草稿编辑页面

    /**
     * Fills imgListSend with every entry of imgList except the last, which is expected to be the
     * "local" add tile. For example, [a, b, local] gives imgListSend = [a, b], so indexes 0 and 1
     * match in both lists. imgList must hold at least one item, or remove(-1) throws.
     */
    public ReleaseImgAdapter(ReleaseActivity releaseActivity, List<LocalMedia> imgList, ArrayList<String> imageID) {
        this.imgList = imgList;
        this.context = releaseActivity;
        this.imageID = imageID;
        imgListSend.addAll(imgList);
        imgListSend.remove(imgList.size() - 1);
    }

    /**
     * In this mode imgList and imgListSend are never filled, so every method checks tag before
     * touching either list.
     */
    public ReleaseImgAdapter(Context context, List<String> imgList, ArrayList<String> imageID, boolean tag) {
        this.imgList2 = imgList;
        this.tag = tag;
        this.context = context;
        this.imageID = imageID;
    }

    @Override
    public int getCount() {
        // The count includes the add tile, because the tile is stored as an ordinary list entry.
        return tag ? imgList2.size() : imgList.size();
    }

    @Override
    public Object getItem(int i) {
        return tag ? imgList2.get(i) : imgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Rows are recycled, and a ViewHolder is built only when a new row is inflated. That is
        // also the moment its snapshot of the row's original look is taken.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_release_imgs, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // Set on every bind, so the holder's click handler always acts on the item the row shows
        // now, not the one it was created for.
        mHolder.setPosition(position);
        if (tag) {
            // The add tile replaces the image's layout params, padding, background and picture. It
            // hides the delete icon and the text view.
            if (imgList2.get(position).equals("local")) {
                mHolder.iv_clear.setVisibility(View.GONE);
                mHolder.tv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.leftMargin = 10;
                mHolder.mIv_item.setLayoutParams(params);
                mHolder.mIv_item.setPadding(20, 20, 20, 20);
                mHolder.mIv_item.setBackgroundResource(R.drawable.bg_grey_solid_6_radius);
                mHolder.mIv_item.setImageResource(R.mipmap.photo_bg);
            } else {
                mHolder.iv_clear.setVisibility(View.VISIBLE);
                // A recycled row may have shown the add tile before, so the original params,
                // padding, background and text visibility are put back before a real image loads
                // into it.
                mHolder.restoreItem();
                Glide.with(context).load(imgList2.get(position)).into(mHolder.mIv_item);
            }
        } else {
            if (imgList.get(position).getPath().equals("local")) {
                mHolder.iv_clear.setVisibility(View.GONE);
                mHolder.tv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.leftMargin = 10;
                mHolder.mIv_item.setLayoutParams(params);
                mHolder.mIv_item.setPadding(20, 20, 20, 20);
                mHolder.mIv_item.setBackgroundResource(R.drawable.bg_grey_solid_6_radius);
                mHolder.mIv_item.setImageResource(R.mipmap.photo_bg);
            } else {
                mHolder.iv_clear.setVisibility(View.VISIBLE);
                mHolder.restoreItem();
                if (imgList.get(position).isCompressed()) {
                    Glide.with(context).load("file://" + imgList.get(position).getCompressPath()).into(mHolder.mIv_item);
                } else {
                    Glide.with(context).load("file://" + imgList.get(position).getPath()).into(mHolder.mIv_item);
                }
            }
        }

        return view;
    }

    class ViewHolder implements View.OnClickListener {
        private ImageView iv_clear;
        private ImageView mIv_item;
        private TextView tv;
        private int position;
        private ViewGroup.LayoutParams itemParams;
        private Drawable itemBackground;
        private int padLeft, padTop, padRight, padBottom, tvVisibility;

        public ViewHolder(View view) {
            mIv_item = view.findViewById(R.id.iv_GE_item);
            iv_clear = view.findViewById(R.id.iv_clear);
            tv = view.findViewById(R.id.tv);
            // These values are read before any add-tile changes are applied, so restoreItem can
            // undo those changes later.
            itemParams = mIv_item.getLayoutParams();
            itemBackground = mIv_item.getBackground();
            padLeft = mIv_item.getPaddingLeft();
            padTop = mIv_item.getPaddingTop();
            padRight = mIv_item.getPaddingRight();
            padBottom = mIv_item.getPaddingBottom();
            tvVisibility = tv.getVisibility();
            mIv_item.setOnClickListener(this);
            iv_clear.setOnClickListener(this);
        }

        private void restoreItem() {
            tv.setVisibility(tvVisibility);
            mIv_item.setLayoutParams(itemParams);
            mIv_item.setPadding(padLeft, padTop, padRight, padBottom);
            mIv_item.setBackground(itemBackground);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //删除按钮监听
                case R.id.iv_clear:
                    // In LocalMedia mode the same index is removed from both lists. This works
                    // because imgListSend is imgList without its trailing add tile, so real images
                    // line up and the tile itself has no delete icon.
                    if (tag) {
                        imgList2.remove(position);
                    } else {
                        imgList.remove(position);
                        imgListSend.remove(position);
                    }
                    // The adapter refreshes before the listener runs. The listener gets the
                    // removed index and must be set with setOnImageClearClickListener before any
                    // delete tap, since it is called without a null check.
                    notifyDataSetChanged();
                    onImageClearClickListener.onImageClearClick(position);
                    break;
                case R.id.iv_GE_item:
                    if (tag) {
                        if (imgList2.get(position).equals("local")) {
                            // The permission request is asynchronous. onNext receives true only if
                            // the storage permission is granted, and only then does the gallery
                            // open.
                            RxPermissions permissions = new RxPermissions((Activity) context);
                            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) { // 已授权，打开相册
                                                // Multi-select up to 9 images. The host Activity's
                                                // onActivityResult must handle request code CHOOSE_REQUEST.
                                                PictureSelector.create((Activity) context)
                                                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                        .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                                                        .isCamera(true)// 是否显示拍照按钮
                                                        .maxSelectNum(9)// 最大图片选择数量
                                                        .isZoomAnim(true)// 图片列表点击 缩放效果
                                                        .setOutputCameraPath("/quaverio/image")// 自定义拍照保存路径
                                                        .compress(true)// 是否压缩
                                                        .synOrAsy(false)
                                                        .glideOverride(160, 160)// 长宽 越小图片列表越不清晰 越大越占内存
                                                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        } else {
                            // Opens the preview at the tapped index, with the whole string list
                            // and imageID as extras.
                            Intent intent = new Intent(context, ReleaseImgActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putStringArrayList("imageID", imageID);
                            bundle.putStringArrayList("imgList", (ArrayList<String>) imgList2);
                            intent.putExtras(bundle);
                            // FLAG_ACTIVITY_NEW_TASK allows the launch when this context is not an
                            // Activity, which the Context-taking constructor permits.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        if (imgList.get(position).getPath().equals("local")) {
                            RxPermissions permissions = new RxPermissions((Activity) context);
                            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) { // 已授权，打开相册
                                                // Same selector setup as the string mode, but
                                                // imgListSend is passed as the preselected media, so
                                                // the gallery opens with the current picks already
                                                // checked.
                                                PictureSelector.create((Activity) context)
                                                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                        .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                                                        .isCamera(true)// 是否显示拍照按钮
                                                        .maxSelectNum(9)// 最大图片选择数量
                                                        .isZoomAnim(true)// 图片列表点击 缩放效果
                                                        .setOutputCameraPath("/quaverio/image")// 自定义拍照保存路径
                                                        .compress(true)// 是否压缩
                                                        .synOrAsy(false)
                                                        .glideOverride(160, 160)// 长宽 越小图片列表越不清晰 越大越占内存
                                                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                                        .selectionMedia(imgListSend)
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        } else {
                            Intent intent = new Intent(context, ReleaseImgActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putStringArrayList("imageID", imageID);
                            // Builds the preview list from imgListSend as file URIs, again
                            // preferring compressed paths and skipping any "local" entry. Because
                            // the add tile is last, the tapped position indexes the same image in
                            // this list.
                            List<String> imgs = new ArrayList<>();
                            for (LocalMedia bean : imgListSend) {
                                if (!bean.getPath().equals("local")) {
                                    if (bean.isCompressed()) {
                                        imgs.add("file://" + bean.getCompressPath());
                                    } else {
                                        imgs.add("file://" + bean.getPath());
                                    }
                                }
                            }
                            bundle.putStringArrayList("imgList", (ArrayList<String>) imgs);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registers the single delete callback; a later call replaces the earlier listener.
     */
    public void setOnImageClearClickListener(onImageClearClickListener listener) {
        onImageClearClickListener = listener;
    }
    //图片删除按钮监听回调
    public interface onImageClearClickListener {
        /**
         * Called after the item at position has been removed and the adapter has been refreshed.
         */
        void onImageClearClick(int position);
    }
}
