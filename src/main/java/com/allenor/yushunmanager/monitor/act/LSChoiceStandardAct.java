/*
 * Fetches the module standards for "speed", lists their names and returns the tapped entry to the
 * caller. onCreate starts the request, and only after it succeeds does it attach NormalAdapter,
 * which reads mStandard. onItemClick puts the chosen Parameters in a Bundle under "Parameters" and
 * finishes with result code LSMonitorNewProductFragment.GET_TYPE. The left button closes without
 * setting a result.
 */
package com.allenor.yushunmanager.monitor.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allenor.common.listview.LTListView;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTModuleStandardListData;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.monitor.fragment.LSMonitorNewProductFragment;
import com.phillipcalvin.iconbutton.IconButton;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class LSChoiceStandardAct extends LSBaseFragmentActivity implements LTListView.IXListViewListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    ListView mListView;

    /**
     * Null until the request succeeds. The adapter and onItemClick read it directly, which is why
     * the adapter is attached only after it is assigned.
     */
    List<LTModuleStandardListData.Parameters> mStandard;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_saler_choice_driver);

        mListView = (ListView) findViewById(R.id.lv_content);
        IconButton btn_left = (IconButton) findViewById(R.id.btn_left);
        mListView.setOnItemClickListener(this);
        btn_left.setOnClickListener(this);

        showNormalHud();
        LTNetworkClient.getModuleStandard("speed", new Callback<LTModuleStandardListData>() {
            @Override
            public void success(LTModuleStandardListData ltModuleStandardListData, Response response) {
                dissmissHud();
                mStandard = ltModuleStandardListData.parameters;
                mListView.setAdapter(new NormalAdapter(LSChoiceStandardAct.this));
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure no adapter is set, so the list stays empty; only the HUD is hidden.
                dissmissHud();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LTModuleStandardListData.Parameters mParameter = mStandard.get(position);
        Intent data=new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("Parameters", mParameter);
        data.putExtras(mBundle);
        // The caller tells a pick apart by this result code, not by the request code.
        setResult(LSMonitorNewProductFragment.GET_TYPE, data);
        finish();


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /**
     * Caches a row's views in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView row_text;
        View line;
    }

    public class NormalAdapter extends BaseAdapter {

        protected Context mContext;
        protected LayoutInflater inflater;

        public NormalAdapter(Context m_context) {
            super();
            this.mContext = m_context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mStandard.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_saler_choice, parent, false);
                holder = new ViewHolder();
                holder.row_text = (TextView) convertView.findViewById(R.id.tv_item_name);
                holder.line = convertView.findViewById(R.id.v_b_line);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set visibility because a recycled row keeps its old state. With 4
            // entries only position 3 shows the bottom line.
            if (position == getCount() - 1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.INVISIBLE);
            }

            holder.row_text.setText(mStandard.get(position).name);
            return convertView;
        }
    }
}
