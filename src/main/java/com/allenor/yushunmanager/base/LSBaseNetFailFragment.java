/*
 * Shows a tappable network-failure screen. onCreateView inflates the layout and caches its root
 * container, and onActivityCreated then registers this fragment as that container's click
 * listener. Any tap is passed to the optional ClickScreenListener. The host toggles the screen
 * with setNetFailLayoutVisible once the view exists.
 */
package com.allenor.yushunmanager.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allenor.yushunmanager.R;

public class LSBaseNetFailFragment extends Fragment implements View.OnClickListener{

    private RelativeLayout m_layout;

    private ClickScreenListener mClickScreenListener;

    public interface ClickScreenListener{
        void clickScreen();
    }

    public ClickScreenListener getListener() {
        return mClickScreenListener;
    }

    public void setListener(ClickScreenListener mListener) {
        this.mClickScreenListener = mListener;
    }

    public LSBaseNetFailFragment()
    {

    }
   public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
       View mView = inflater.inflate(R.layout.f_net_fail_layout, container, false);
       m_layout = (RelativeLayout)mView.findViewById(R.id.layout_net_fail);
      return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This works here because onCreateView has already set m_layout by the time
        // onActivityCreated runs.
        m_layout.setOnClickListener(this);
    }

    public void setNetFailLayoutVisible(boolean bIsVisible)
    {
        // GONE rather than INVISIBLE, so the hidden container takes no space. Calling this before
        // onCreateView fails on the null m_layout.
        if(bIsVisible)
        {
            m_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            m_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing.
        if(mClickScreenListener != null)
        {
            mClickScreenListener.clickScreen();
        }
    }
}
