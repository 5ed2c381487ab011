/*
 * Shows a site's coordinates and an image of the site's map that the server gives. onCreate reads
 * the id and coordinates from the intent extras, prints the coordinates, and asks for a 500 by 500
 * map of the id. The reply's URL is loaded into the image view with Glide; a missing URL or a
 * failed request shows a default picture instead.
 */
package com.allenor.yushunmanager.monitor.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMapData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.bumptech.glide.Glide;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 站点位置：没有地图服务可用，显示站点的经纬度和服务端给出的该站点地图图片。
 * Extras: "id" (String), "lat"/"lng" (float; both callers put floats, as Intent extras or as a Bundle).
 */
public class LSMapAct extends LSBaseFragmentActivity implements View.OnClickListener {

    /**
     * Filled only from the request callbacks.
     */
    private ImageView iv_map;
    private String mId;
    private float mLat;
    private float mLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_monitor_map);
        findViewById(R.id.nav_back).setOnClickListener(this);
        iv_map = (ImageView) findViewById(R.id.iv_map);

        // The intent must carry extras; getFloat gives 0.0 for a key that is missing or not a
        // float.
        Bundle extras = getIntent().getExtras();
        mId = extras.getString("id");
        mLat = extras.getFloat("lat");
        mLng = extras.getFloat("lng");
        ((TextView) findViewById(R.id.tv_position)).setText("经度：" + mLng + "    纬度：" + mLat);
        getMap();
    }

    private void getMap() {
        // Same request and image handling as the device detail's position cell.
        LTNetworkClient.getModuleMap(mId, "500", "500", new Callback<LTMapData>() {
            @Override
            public void success(LTMapData ltMapData, Response response) {
                // A reply can arrive after the screen has closed; the views are not touched then.
                if (isFinishing()) {
                    return;
                }
                // A null reply or a null URL gets the same default picture as a failed request.
                if (ltMapData != null && ltMapData.url != null) {
                    // Glide.with(activity) ties the load to this activity's lifecycle.
                    Glide.with(LSMapAct.this).load(ltMapData.url).into(iv_map);
                } else {
                    iv_map.setImageResource(R.drawable.img_loaction_map_default);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isFinishing()) {
                    iv_map.setImageResource(R.drawable.img_loaction_map_default);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only nav_back has this listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            default:
                break;
        }
    }
}
