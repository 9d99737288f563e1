/*
 * Feeds a photo grid in one of two modes chosen by the constructor. One mode takes a LocalMedia
 * list of picked files, which can be edited and may contain an "add" placeholder whose path is
 * "local". The other takes a list of image URL strings (tag true), which can only be viewed. Each
 * holder saves its image view's original layout params, padding and background, so a view recycled
 * from the placeholder look can be restored. Taps on the placeholder ask for storage permission
 * and open a multi-select gallery; taps on a photo open ShowBigImgActivity; taps on the clear
 * button pass the position to onImageClearClickListener.
 */
package com.quaverio.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.ShowBigImgActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class EvaluateImgAdapter extends BaseAdapter {
    private List<LocalMedia> imgList;
    private List<String> imgList2;
    private Context context;
    /**
     * Selects which list is in use; the other one stays null, so every read is guarded by tag or
     * by a null check.
     */
    private  boolean tag=false;
    public EvaluateImgAdapter(Context context,List<LocalMedia> imgList) {
        this.imgList = imgList;
        this.context=context;
    }
    public EvaluateImgAdapter(Context context,List<String> imgList,boolean tag) {
        this.imgList2 = imgList;
        this.tag=tag;
        this.context=context;
    }
    @Override
    public int getCount() {
        // The count and items come from whichever list the constructor set.
        return tag?imgList2.size():imgList.size();
    }

    @Override
    public Object getItem(int i) {
        return tag?imgList2.get(i):imgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            // Inflated with a null parent, so the root element's layout_ attributes from XML are
            // not applied.
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ge_imgs,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        // Refreshed on every bind because the holder's click listener is registered only once, in
        // its constructor.
        holder.setPosition(i);
        // Only LocalMedia mode can hold a placeholder; an item whose path is "local" is drawn as a
        // padded icon on a grey rounded background, wrap_content sized and vertically centred,
        // with the clear button hidden.
        if (imgList!=null&&imgList.size()!=0&&imgList.get(i).getPath().equals("local")){
            holder.iv_clear.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = 10;
            holder.mIv_item.setLayoutParams(layoutParams);
            holder.mIv_item.setPadding(20, 20, 20, 20);
            holder.mIv_item.setBackgroundResource(R.drawable.bg_grey_solid_6_radius);
            holder.mIv_item.setImageResource(R.mipmap.photo_bg);
        }else {
            // Restores the defaults saved in the constructor; without this, a view last used for
            // the placeholder would keep its padding, margin and background.
            holder.mIv_item.setLayoutParams(holder.defaultParams);
            holder.mIv_item.setPadding(holder.defaultPadding[0], holder.defaultPadding[1], holder.defaultPadding[2], holder.defaultPadding[3]);
            holder.mIv_item.setBackgroundDrawable(holder.defaultBackground);
            if (tag){
                Glide.with(context).load(imgList2.get(i)).into(holder.mIv_item);
            }else {
                holder.iv_clear.setVisibility(View.VISIBLE);
                if (imgList.get(i).isCompressed()){
                    Glide.with(context).load("file://" +imgList.get(i).getCompressPath()).into(holder.mIv_item);
                }else {
                    Glide.with(context).load("file://" +imgList.get(i).getPath()).into(holder.mIv_item);
                }
            }
        }
        return view;
    }

    class ViewHolder implements View.OnClickListener {

        private ImageView mIv_item;
        private ImageView iv_clear;
        private int position;
        /**
         * Saved from the freshly inflated layout, before any bind changes them, so they hold the
         * layout's own values.
         */
        private ViewGroup.LayoutParams defaultParams;
        private Drawable defaultBackground;
        private int[] defaultPadding;

        public void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view) {
            mIv_item = (ImageView) view.findViewById(R.id.iv_GE_item);
            iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
            defaultParams = mIv_item.getLayoutParams();
            defaultBackground = mIv_item.getBackground();
            defaultPadding = new int[]{mIv_item.getPaddingLeft(), mIv_item.getPaddingTop(), mIv_item.getPaddingRight(), mIv_item.getPaddingBottom()};

            mIv_item.setOnClickListener(this);
            iv_clear.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_GE_item:
                    // Context must be an Activity here, because both RxPermissions and
                    // PictureSelector are given it cast to Activity.
                    if (imgList != null && imgList.get(position).getPath().equals("local")){
                        RxPermissions permissions = new RxPermissions((Activity) context);
                        // The request emits true when the permission is granted; only onNext is
                        // handled, and a denial shows a toast.
                        permissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    // multiple selection, result delivered with request code CHOOSE_REQUEST
                                    PictureSelector.create((Activity) context)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.MULTIPLE)
                                            .isCamera(true)
                                            .maxSelectNum(9)
                                            .isZoomAnim(true)
                                            .setOutputCameraPath("/quaverio/image")
                                            .compress(true)
                                            .synOrAsy(false)
                                            .glideOverride(160, 160)
                                            .minimumCompressSize(100)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    // Reached when permission is denied, so the gallery does not
                                    // open.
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

                    }else {
                        Intent intent = new Intent(context, ShowBigImgActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // URL mode hands over the original list, which the cast requires to be an
                        // ArrayList.
                        if (tag){
                            bundle.putStringArrayList("imgList", (ArrayList<String>) imgList2);
                        }else {
                            // LocalMedia mode builds a URI list that leaves out the placeholder,
                            // so the passed position points to the same photo only when the
                            // placeholder comes after all photos.
                            List<String> imgs=new ArrayList<>();
                            for (LocalMedia bean : imgList) {
                                if (!bean.getPath().equals("local")) {
                                    if (bean.isCompressed()){
                                        imgs.add( "file://" + bean.getCompressPath());
                                    }else {
                                        imgs.add("file://" + bean.getPath());
                                    }
                                }
                            }
                            bundle.putStringArrayList("imgList", (ArrayList<String>) imgs);
                        }
                        intent.putExtras(bundle);
                        // NEW_TASK lets the viewer start even when context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case R.id.iv_clear:
                    // The adapter does not remove the item itself; the listener must update the
                    // list and refresh the grid.
                    onImageClearClickListener.onImageClearClick(position);
                    break;
            }
        }
    }

    private onImageClearClickListener onImageClearClickListener;

    /**
     * Must be set before a clear button is tapped.
     */
    public void setOnImageClearClickListener(onImageClearClickListener onImageClearClickListener) {
        this.onImageClearClickListener = onImageClearClickListener;
    }

    public interface onImageClearClickListener {
        void onImageClearClick(int position);
    }
}
