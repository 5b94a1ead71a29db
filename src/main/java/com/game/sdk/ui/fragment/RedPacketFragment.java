/*
 * Shows a page of red packets split into two tabs, a level tab and a recharge tab, above a header
 * with the player's avatar, nickname and role level. initViews builds the list with a footer that
 * doubles as the empty and "no more" marker, selects the level tab and wires the clicks. initData
 * then requests everything in one call. The callback hands the result to a main-thread Handler,
 * which fills the header and caches both lists. Switching tabs only changes currentIndex and
 * redraws from those cached lists, so no new request is made.
 */
package com.game.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.RedPacketInfo;
import com.game.sdk.domain.RedPacketMainInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.RedPacketListEngine;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.ui.MainActivityNew;
import com.game.sdk.ui.adapter.RedPacketListAdapter;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RedPacketFragment extends BaseFragment implements View.OnClickListener{
    private MainActivityNew mainActivity;

    private List<RedPacketInfo> redPacketInfos;
    private TextView tvRoleLevel,tvRoleNickName,tvShareGame,tvActivityRule;
    private ImageView ivPacketAvtorIcon;
    private LinearLayout llGradeContainer,llRechargeContainer;
    private TextView tvGradeRedPacket,tvRechargeRedPacket;
    private View viewGrade,viewRecharge;
    private ListView redListView;
    private RedPacketListAdapter mAdapter;
    private RedPacketListEngine packetListEngine;
    /**
     * Chooses the cached list: 1 is the level list and 2 is the recharge list. onClick sets it
     * before calling setSelectTab, which reads it through setListViewData.
     */
    private int currentIndex = 1;
    /**
     * Both lists stay null until the first successful response arrives, so the adapter is given
     * null until then.
     */
    private List<RedPacketInfo> redLevelList,redPayList;

    private View loadMoreView;
    private ImageView loadMoreIcon,noDataIv;
    private TextView noMoreTv;
    private LinearLayout loadMoreLayout,noMoreLayout;

    /**
     * Points redPacketInfos at the cached list for the current tab. Any index other than 1 or 2
     * keeps the previous list. An empty or null result goes to setNoData. Otherwise both footer
     * parts are hidden.
     */
    private void setListViewData(){
    	if(currentIndex ==1) {
    		redPacketInfos = redLevelList;
    	} else if(currentIndex==2) {
    		redPacketInfos = redPayList;
    	}
    	mAdapter.setNewData(redPacketInfos);
    	if (redPacketInfos==null || redPacketInfos.size()<=0) {
			setNoData();
		} else {
			loadMoreLayout.setVisibility(View.GONE);
			noMoreLayout.setVisibility(View.GONE);
		}
    }
    
    /**
     * An empty list shows the no-data image, with no divider and a transparent footer. A null list
     * shows the "no more" text with 8dp padding instead. For example, right after initViews the
     * level list is still null, so the text appears rather than the image.
     */
    private void setNoData(){
    	loadMoreLayout.setVisibility(View.GONE);
        noMoreLayout.setVisibility(View.VISIBLE);
        if (redPacketInfos!=null && redPacketInfos.size()==0){
            redListView.setDividerHeight(DimensionUtil.dip2px(getActivity(),0));
            noMoreLayout.setBackgroundColor(Color.TRANSPARENT);
            noMoreTv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }else{
            noDataIv.setVisibility(View.GONE);
            noMoreTv.setVisibility(View.VISIBLE);
            noMoreTv.setText(findStringByResId("no_more_text"));
            noMoreTv.setPadding(0, DimensionUtil.dip2px(getActivity(),8),0,DimensionUtil.dip2px(getActivity(),8));
        }
    }

    @Override
    public String getLayoutId() {
        return "fragment_main_red_packet";
    }

    @Override
    public void initViews() {
        super.initViews();
        // The host must be a MainActivityNew, or this cast throws ClassCastException.
        mainActivity = (MainActivityNew) getActivity();
        packetListEngine = new RedPacketListEngine(mainActivity);

        llGradeContainer = (LinearLayout) findViewByString("ll_grade_container");
        llRechargeContainer = (LinearLayout)findViewByString("ll_recharge_container");
        tvGradeRedPacket = findTextViewByString("tv_grade_red_packet");
        tvRechargeRedPacket = findTextViewByString("tv_recharge_red_packet");
        viewGrade = findViewByString("view_grade_red_packet");
        viewRecharge = findViewByString("view_recharge_red_packet");

        ivPacketAvtorIcon = findImageViewByString("red_packet_avtor_icon");
        tvShareGame = findTextViewByString("tv_share_game");
        tvActivityRule = findTextViewByString("tv_activity_rule");
        tvRoleNickName = findTextViewByString("tv_role_nickname");
        tvRoleLevel = findTextViewByString("tv_role_level");

        redListView = (ListView)findViewByString("red_packet_listview");
        //设置加载更多布局
        loadMoreView = mainActivity.getLayoutInflater().inflate(MResource.getIdByName(mainActivity, "layout", "list_view_footer"), null);
        loadMoreLayout = (LinearLayout) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "load_more_layout"));
        noMoreLayout = (LinearLayout) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_more_layout"));
        loadMoreIcon = (ImageView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "loading_icon"));
        noMoreTv = (TextView) loadMoreView.findViewById(MResource.getIdByName(mainActivity,"id","no_more_tv"));
        noDataIv = (ImageView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_data_iv"));
        redListView.addFooterView(loadMoreView);

        // This empty list is replaced almost at once, because setSelectTab calls setListViewData,
        // which swaps in the still-null level list.
        redPacketInfos = new ArrayList<>();
        mAdapter = new RedPacketListAdapter(getActivity(),redPacketInfos);
        redListView.setAdapter(mAdapter);
        // Must run after the adapter and footer views exist, because setListViewData and setNoData
        // touch all of them.
        setSelectTab(llGradeContainer);
        initListener();
    }

    @Override
    public void initData() {
        super.initData();
        getPacketListInfo();
    }

    private void getPacketListInfo(){
        // Sends an empty user id when nobody is logged in. Results only go to handle, so views are
        // updated there and not inside the callback.
        packetListEngine.getPacketDetailList(GoagalInfo.userInfo !=null ? GoagalInfo.userInfo.userId :"", GoagalInfo.gameid, new Callback<RedPacketMainInfo>() {
            @Override
            public void onSuccess(ResultInfo<RedPacketMainInfo> result) {
                // Only code 1 with non-null data counts as success. Anything else posts what = 2,
                // which shows the empty footer.
                if(result != null && result.code == 1 && result.data != null){
                    RedPacketMainInfo info = result.data;
                    Message msg = handle.obtainMessage();
                    msg.what = 1;
                    msg.obj = info;
                    handle.sendMessage(msg);
                }else{
                    Message msg = handle.obtainMessage();
                    msg.what = 2;
                    handle.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Response t) {

            }
        });

    }

    private void initListener(){
        llGradeContainer.setOnClickListener(this);
        llRechargeContainer.setOnClickListener(this);
        tvActivityRule.setOnClickListener(this);
    }

    private void resetTab() {
        tvGradeRedPacket.setSelected(false);
        tvRechargeRedPacket.setSelected(false);
        viewGrade.setVisibility(View.GONE);
        viewRecharge.setVisibility(View.GONE);
    }

    /**
     * resetTab clears both tabs first so that exactly one ends up marked. A view that is neither
     * container leaves both unmarked but still reloads the list.
     */
    private void setSelectTab(View view){
        resetTab();

        if(view==llGradeContainer) {
            tvGradeRedPacket.setSelected(true);
            viewGrade.setVisibility(View.VISIBLE);
        }else if(view==llRechargeContainer){
            tvRechargeRedPacket.setSelected(true);
            viewRecharge.setVisibility(View.VISIBLE);
        }

        setListViewData();
    }

    /**
     * Runs on the main thread. what = 1 carries a RedPacketMainInfo, and what = 2 means the
     * response was rejected. An answer that comes after the page has left its activity is
     * dropped.
     */
    private Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1 :
                    RedPacketMainInfo info = (RedPacketMainInfo) msg.obj;

                    // An empty face URL skips loading, so whatever image the view already holds
                    // stays.
                    if (!StringUtils.isEmpty(info.face)){
                        Picasso.with(getActivity()).load(info.face).into(ivPacketAvtorIcon);
                    }

                    tvRoleNickName.setText(info.name);
                    // The level text is set only when both parts are present. For example, level
                    // "30" and name "Mage" give "30级 Mage".
                    if(!StringUtils.isEmpty(info.role_level)&&!StringUtils.isEmpty(info.role_name)){
                        tvRoleLevel.setText(info.role_level+"级 "+info.role_name);
                    }

                    redLevelList = info.red_level_list;
                    redPayList = info.red_pay_list;

                    // Uses currentIndex at arrival time, so a tab chosen before the reply gets its
                    // own list.
                    setListViewData();

                    break;
                case 2 :
                    setNoData();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name on every click and compared with the clicked view's
        // id.
        if(v.getId() == findIdByString("ll_grade_container")){//升级红包
            currentIndex = 1;
            setSelectTab(v);
        }else if(v.getId() == findIdByString("ll_recharge_container")){//充值红包
            currentIndex = 2;
            setSelectTab(v);
        }else if(v.getId() == findIdByString("tv_activity_rule")){//活动规则
            // Navigation to the rules page is handed to the host activity.
            mainActivity.changeFragment(19);
        }
    }
}
