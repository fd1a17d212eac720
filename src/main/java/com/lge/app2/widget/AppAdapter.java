/*
 * Binds AppInfo items to list rows that show the app name and an icon. The shared ImageLoader
 * fetches the icon asynchronously from the "icon" field of each item's raw JSON. Rows are reused
 * through convertView, so every visual property is set on each bind. setRunningAppId only stores
 * an id, and rows pick it up the next time getView runs for them.
 */
package com.lge.app2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.connectsdk.core.AppInfo;
import com.lge.app2.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAdapter extends ArrayAdapter<AppInfo> {
    /**
     * Layout inflated for each new row; the same id is also passed to the ArrayAdapter superclass.
     */
    int resourceId;
    Context context;
    ImageLoader imgLoader;
    /**
     * While null, no row is highlighted.
     */
    String runningAppId;

    public AppAdapter(Context context, int resource){
        super(context, resource);
        this.context = context;
        this.resourceId = resource;
        this.imgLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;

        // A new row is inflated only when the list has no recycled view to reuse.
        if (null == convertView) {
            v = View.inflate(getContext(), resourceId, null);
        } else {
            v = convertView;
        }

        AppInfo info= getItem(position);

        TextView titleView = (TextView)v.findViewById(R.id.itemTitle);
        ImageView img = (ImageView)v.findViewById(R.id.itemImage);

        titleView.setText(info.getName());

        // If there is no "icon" key, getString throws, displayImage is skipped, and a recycled row
        // has its pending load cancelled and its image cleared.
        JSONObject rawData = info.getRawData();
        try {
            String icon = rawData.getString("icon");
            imgLoader.displayImage(icon, img, new ImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    Log.i("hj", "onLoadingFailed " + imageUri);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    Log.i("hj", "onLoadingComplete " + imageUri);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Log.i("hj", "onLoadingCancelled " + imageUri);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            imgLoader.cancelDisplayTask(img);
            img.setImageDrawable(null);
        }

        // Both branches set the colour because a recycled row may still carry the highlight from a
        // previous item.
        if(runningAppId != null && runningAppId.equals(info.getId())){
            System.out.println("runningAppId: " + runningAppId + ", id: " + info.getId());
            // Opaque pink (ARGB ff ff45 79) for the running app; other rows get opaque grey.
            titleView.setTextColor(Color.parseColor("#ffff4579"));
        }else{
            titleView.setTextColor(Color.parseColor("#ff696969"));
        }

        return v;
    }

    public void setRunningAppId(String id){
        this.runningAppId = id;
    }
}
