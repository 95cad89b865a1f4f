/*
 * Builds the home screen of a loan app as a list of loan cards made from the member's loan-list
 * response. onResume, pull-to-refresh and a successful member-info reply call getList. Each
 * request callback stores its reply in the shared appApiResponse field and sends message 1009,
 * 1011 or 1013, which apiMessage handles by number. The 1011 branch rebuilds the AllBean rows in
 * list from the verify status and any current order, then notifies the adapter. Row binding and
 * item clicks read the shared listInfo and certStatus fields that this branch sets. The message
 * and help buttons open the contact dialog or a web page, and two back presses within two seconds
 * exit the app.
 */
package com.belriria.hjqz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belriria.hjqz.R;
import com.belriria.hjqz.adapter.ListViewAdapter;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.hjqz.bean.AllBean;
import com.belriria.hjqz.bean.app_resp.ContactWayBean;
import com.belriria.hjqz.bean.app_resp.LoanListInfo;
import com.belriria.hjqz.bean.app_ret.VersionNumResp;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.hjqz.dialog.KefuDialog;
import com.belriria.hjqz.dialog.TitleDialog;
import com.belriria.hjqz.holder.AllHolder;
import com.belriria.hjqz.interfaces.InitAdapterView;
import com.belriria.hjqz.util.StringUtils;
import com.belriria.utils.api.ApiHttpUtils;
import com.belriria.utils.api.GsonUtils;
import com.belriria.utils.api.callback.IOAuthCallBack;
import com.belriria.utils.api.response.AppResponse;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.common.AppCommon;
import com.belriria.utils.manager.AppManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.home)
@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity {
    /**
     * Contact dialog; created in initView and re-created in the 1013 branch if still null, so
     * showing contact data never meets a null dialog.
     */
    private KefuDialog dialog;
    private Context context = this;

    @ViewInject(R.id.iv_message_notice)
    private ImageView iv_message_notice;
    // 列表数据
    private List<Object> list = new ArrayList<Object>();
    private ListViewAdapter adapter;
    @ViewInject(R.id.no_scroll_listview)
    private ListView listview;

    @ViewInject(R.id.srl_home)
    private SwipeRefreshLayout swipeRefreshView;
    private VersionNumResp versionNumResp;

    /**
     * Cached contact reply; once the 1013 branch sets it, the message button shows it without
     * sending another request.
     */
    private ContactWayBean mContactBean;
    /**
     * Set from the 1011 reply and again by each row bind; when it equals "apply", item clicks only
     * show a toast.
     */
    private String certStatus;

    private TitleDialog titleDialog;

    /**
     * 页面点击事件.
     *
     * @param view
     */
    @OnClick(
            {R.id.iv_message, R.id.iv_help}
    )
    protected void selectOnClick(View view) {
        // Built for every click, though only the help branch fills and starts them.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, WebViewActivity.class);
        switch (view.getId()) {
            case R.id.iv_message:
                // The first tap sends the 1013 request, and its handler shows the dialog; later
                // taps reuse the cached bean.
                if (mContactBean == null) {
                    getContactWay();
                } else {
                    dialog.showData(mContactBean);
                }
                break;
            case R.id.iv_help:
                bundle.putString("title", "帮助");
                // The help page gets the current member's token as a query parameter; the result
                // comes back under request code 150.
                bundle.putString("url",
                        "https://www.loanapp.example/riridai/api/help.do?"
                                + "token="
                                + AppMemberCommon.getInstance()
                                .getCurrentMember().getToken());
                intent.putExtras(bundle);
                HomeActivity.this.startActivityForResult(intent, 150);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code falls to default, so no result from the web pages is acted on here.
        switch (requestCode) {
            default:
                break;
        }
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initView() {
        if (dialog == null) {
            dialog = new KefuDialog(this);
        }

        // Pull-to-refresh starts off; the scroll listener turns it on only when the list sits at
        // its very top.
        swipeRefreshView.setEnabled(false);
        swipeRefreshView.setColorSchemeResources(R.color.app_title_bg_color,
                R.color.circle_image_color, R.color.text_color_red);
        swipeRefreshView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Shows the spinner and reloads; the 1011 branch stops the spinner whether
                        // the reply succeeds or fails.
                        swipeRefreshView.setRefreshing(true);
                        getList();
                    }
                });

        initListView();

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Refresh is turned off on every scroll event and back on only when row 0 is first
                // and its top edge is flush at 0. For example, with row 0 first but its top at -30
                // px, refresh stays off, so a pull in mid-list cannot start a reload.
                swipeRefreshView.setEnabled(false);
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = listview.getChildAt(0);
                    if (firstVisibleItemView != null
                            && firstVisibleItemView.getTop() == 0) {
                        // 刷新整个列表
                        swipeRefreshView.setEnabled(true);
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {

                    // The end of the list is detected when the last row is on screen and its
                    // bottom edge equals the list's height.
                    View lastVisibleItemView = listview.getChildAt(listview
                            .getChildCount() - 1);
                    if (lastVisibleItemView != null
                            && lastVisibleItemView.getBottom() == listview
                            .getHeight()) {
                        // 加载更多
                    }
                }
            }
        });
    }

    /**
     * Parsed from the 1011 reply and read by the row binder to decide how amounts are formatted.
     */
    private LoanListInfo listInfo;

    private void initListView() {
        // Wraps the shared list; the callback binds one row for each position and reuses recycled
        // views.
        adapter = new ListViewAdapter(list, new InitAdapterView() {

            @SuppressLint("UseValueOf")
            @Override
            public View init(View convertView, Object object, int position) {
                AllBean bean = (AllBean) adapter.getItem(position);// 获取当前数据
                AllHolder holder;
                // Inflates and looks up the child views only when no recycled view is passed in;
                // the holder is stored as the tag so a reused row skips the lookups.
                if (convertView == null) {
                    holder = new AllHolder();
                    convertView = LayoutInflater.from(HomeActivity.this)
                            .inflate(R.layout.home_list_item, null);
                    holder.rl_top = convertView
                            .findViewById(R.id.rl_top);
                    holder.rl_bottom = convertView
                            .findViewById(R.id.rl_bottom);
                    holder.tv_price = convertView
                            .findViewById(R.id.tv_price);
                    holder.tv_num = convertView
                            .findViewById(R.id.tv_num);
                    holder.tv_count = convertView
                            .findViewById(R.id.tv_count);
                    holder.tv_content = convertView
                            .findViewById(R.id.tv_content);
                    holder.iv_image = convertView
                            .findViewById(R.id.iv_load_jiekuan);
                    holder.tv_status = convertView
                            .findViewById(R.id.tv_cert_status);
                    convertView.setTag(holder);
                } else {
                    holder = (AllHolder) convertView.getTag();
                }
                holder.tv_count.setText("成功借款" + bean.getOrderCount() + "次");
                // listInfo is assigned in the 1011 handler before any row is added, so it is set
                // whenever a row is bound. Every row shows its own bean's amount; only a current
                // order's amount is formatted with two decimals.
                if (listInfo.getCurrentOrder() == null) {
                    holder.tv_price.setText("￥" + bean.getLoanAmt() + "");
                } else {
                    holder.tv_price.setText("￥"
                            + AppCommon.getInstance().format(String.valueOf(bean.getLoanAmt())));
                }
                holder.tv_num.setText("优惠卷：" + bean.getCouponCount() + "张可用");

                // Every row bind overwrites certStatus and stores the flag in settings. All beans
                // get the same status from the same response, so the value stays the same
                // whichever row binds last. The item click handler reads it from here.
                certStatus = bean.getMemberVerifyStatus();// 认证状态
                // Three cases: "common" clears the label and stores true, "apply" shows the review
                // label, and any other value, null included, shows the not-verified label. The
                // last two store false.
                if ("common".equals(certStatus)) {
                    holder.tv_status.setText("");
                    AppCore.getInstance().getSetting().putBoolean("MemberVerifyStatus", true);
                } else if ("apply".equals(certStatus)) {
                    holder.tv_status.setText("认证审核中");
                    AppCore.getInstance().getSetting().putBoolean("MemberVerifyStatus", false);
                } else {
                    holder.tv_status.setText("未完成认证");
                    AppCore.getInstance().getSetting().putBoolean("MemberVerifyStatus", false);
                }

                // The order status picks the headline, the second line and a yellow, red or
                // default colour scheme. "audit" and "waitAudit" share the same waiting card.
                String orderStatus = bean.getOrderStatus();// 借款状态
                if ("audit".equals(orderStatus) || "waitAudit".equals(orderStatus)) {
                    holder.tv_content.setText("提交成功，等待审核");
                    holder.tv_num.setText("审核时间：提交后10分钟内");
                    holder.rl_top
                            .setBackgroundResource(R.drawable.shape_loan_bg_top_yellow);
                    holder.rl_bottom
                            .setBackgroundResource(R.drawable.shape_loan_bg_bottom_yellow);
                    holder.iv_image
                            .setImageResource(R.drawable.img_loan_dengdai);
                    holder.tv_count
                            .setBackgroundResource(R.drawable.shape_fff_stroke_yellow2);
                } else if ("sign".equals(orderStatus)) {
                    // "sign" and "auditPass" also use the yellow waiting scheme and differ only in
                    // the headline.
                    holder.tv_content.setText("审核通过，等待签约");
                    holder.tv_num.setText("放款时间：签约后10分钟内");
                    holder.rl_top
                            .setBackgroundResource(R.drawable.shape_loan_bg_top_yellow);
                    holder.rl_bottom
                            .setBackgroundResource(R.drawable.shape_loan_bg_bottom_yellow);
                    holder.iv_image
                            .setImageResource(R.drawable.img_loan_dengdai);
                    holder.tv_count
                            .setBackgroundResource(R.drawable.shape_fff_stroke_yellow2);
                } else if ("auditPass".equals(orderStatus)) {
                    holder.tv_content.setText("签约成功，等待放款");
                    holder.tv_num.setText("放款时间：签约后10分钟内");
                    holder.rl_top
                            .setBackgroundResource(R.drawable.shape_loan_bg_top_yellow);
                    holder.rl_bottom
                            .setBackgroundResource(R.drawable.shape_loan_bg_bottom_yellow);
                    holder.iv_image
                            .setImageResource(R.drawable.img_loan_dengdai);
                    holder.tv_count
                            .setBackgroundResource(R.drawable.shape_fff_stroke_yellow2);
                } else if ("loanComplete".equals(orderStatus)) {
                    // A negative score means overdue days. A score of -3 shows "已逾期：3天", while a
                    // score of 5 shows "还款天数：5天".
                    int score = bean.getScore();
                    holder.tv_content.setText("放款成功，还款/续签");
                    holder.tv_num.setText("还款天数：" + score + "天");
                    if (score < 0) {
                        score = Math.abs(score);
                        holder.tv_num
                                .setText("已逾期：" + score
                                        + "天");
                    }
                    // Tests the raw score, not the absolute value set above, so 1, 0 and every
                    // overdue value get the red scheme; 2 or more keeps the default scheme.
                    if (bean.getScore() <= 1) {
                        holder.rl_top
                                .setBackgroundResource(R.drawable.shape_loan_bg_top_red);
                        holder.rl_bottom
                                .setBackgroundResource(R.drawable.shape_loan_bg_bottom_red);
                        holder.iv_image
                                .setImageResource(R.drawable.img_loan_huankuan);
                        holder.tv_count
                                .setBackgroundResource(R.drawable.shape_fff_stroke_red);
                    } else {
                        holder.rl_top
                                .setBackgroundResource(R.drawable.shape_loan_bg_top);
                        holder.rl_bottom
                                .setBackgroundResource(R.drawable.shape_loan_bg_bottom);
                        holder.iv_image
                                .setImageResource(R.drawable.img_loan_fang);
                        holder.tv_count
                                .setBackgroundResource(R.drawable.shape_fff_stroke);
                    }
                } else if ("postpone".equals(orderStatus)) {
                    holder.tv_content.setText("放款成功，还款/续签");
                    // A postponed order always gets the overdue label and the red scheme. A
                    // negative score is flipped, and a positive score is shown unchanged, so 2
                    // shows "已逾期：2天".
                    int score = bean.getScore();
                    if (score < 0) {
                        score = (score) * (-1);
                    }
                    holder.tv_num
                            .setText("已逾期："
                                    + score + "天");
                    holder.rl_top
                            .setBackgroundResource(R.drawable.shape_loan_bg_top_red);
                    holder.rl_bottom
                            .setBackgroundResource(R.drawable.shape_loan_bg_bottom_red);
                    holder.iv_image
                            .setImageResource(R.drawable.img_loan_huankuan);
                    holder.tv_count
                            .setBackgroundResource(R.drawable.shape_fff_stroke_red);
                } else {
                    // Any other status, such as the "list" rows or a null status, shows the
                    // default borrow card.
                    holder.iv_image
                            .setImageResource(R.drawable.img_loan_jiekuan);
                    holder.tv_content.setText("千元借款急速到账");
                    holder.rl_top
                            .setBackgroundResource(R.drawable.shape_loan_bg_top);
                    holder.rl_bottom
                            .setBackgroundResource(R.drawable.shape_loan_bg_bottom);
                    holder.iv_image
                            .setImageResource(R.drawable.img_loan_jiekuan);
                    holder.tv_count
                            .setBackgroundResource(R.drawable.shape_fff_stroke);
                }
                return convertView;
            }

        });
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle;
                Intent intent;
                AllBean bean = (AllBean) adapter.getItem(position);// 获取当前数据
                // certStatus holds the value set by the last row bind, so a member under review
                // can only see the toast.
                if ("apply".equals(certStatus)) {
                    Toast.makeText(HomeActivity.this, "认证审核中，请等待", Toast.LENGTH_SHORT).show();
                } else {
                    String orderStatus = bean.getOrderStatus();
                    // Rows built for a member under review or not yet verified never get an order
                    // status, so they land here and open the title dialog, which is created once
                    // and reused.
                    if (StringUtils
                            .isNullOrEmpty(orderStatus)) {
                        if (titleDialog == null) {
                            titleDialog = new TitleDialog(HomeActivity.this);
                        }
                        titleDialog.show();
                    } else {
                        // Every other row opens the borrow page with the token and that row's
                        // amount in the query string.
                        bundle = new Bundle();
                        intent = new Intent(HomeActivity.this,
                                WebViewActivity.class);
                        bundle.putString("title", "开始借款");
                        bundle.putString(
                                "url",
                                "https://www.loanapp.example/riridai"
                                        + "/api/apporder/borrowMoney.do"
                                        + "?token="
                                        + AppMemberCommon.getInstance()
                                        .getCurrentMember().getToken()
                                        + "&money="
                                        + bean.getLoanAmt());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 150);
                    }
                }
            }
        });
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void apiMessage(int what) {
        try {
            // Every message first closes the progress dialog, whatever its outcome.
            dismissProgressDialog();
            switch (what) {
                case 1009: // 会员详情 1009
                    // Status 1 means success. Status 2 or the token-lookup error message leads to
                    // a session logout, and any other failure toasts the server's message; 1011
                    // and 1013 follow the same pattern.
                    if (this.appApiResponse.getStatus() == 1) {// 查询成功
                        // A successful member lookup goes straight on to the loan list request.
                        showProgressDialog();
                        getList();
                    } else if (this.appApiResponse.getStatus() != 2
                            && !"通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                        AppCommon.getInstance().toast(
                                this.appApiResponse.getMsg());
                    } else {
                        // 重新登录
                        appSessionErrorLogout(this);
                    }
                    break;
                case 1011: // 借款列表 1011
                    if (swipeRefreshView.isRefreshing()) {
                        swipeRefreshView.setRefreshing(false);
                    }
                    if (this.appApiResponse.getStatus() == 1) {// 查询成功
                        // The reply's data object is turned back into a string and parsed with
                        // Gson into LoanListInfo.
                        listInfo = GsonUtils
                                .getInstance()
                                .fromJson(
                                        this.appApiResponse.getData().toString(),
                                        LoanListInfo.class);
                        certStatus = listInfo.getMemberVerifyStatus();
                        // Clearing before the rebuild keeps repeated loads, one for each onResume,
                        // from piling up duplicate rows.
                        if (list != null && list.size() > 0) {
                            list.clear();
                        }
                        if ("common".equals(certStatus)) {// 1.认证完成
                            // A pending order produces a single row that carries that order's
                            // number, status and score.
                            if (listInfo.getCurrentOrder() != null) {// 有待处理订单
                                AllBean bean = new AllBean();
                                bean.setOrderCount(listInfo.getOrderCount());
                                bean.setCouponCount(listInfo.getCouponCount());
                                // The order amount is divided by 100 before display, so 50000
                                // becomes 500.
                                bean.setLoanAmt(listInfo.getCurrentOrder().getLoanAmt() / 100);
                                bean.setOrderNo(listInfo.getCurrentOrder().getOrderNo());
                                bean.setOrderStatus(listInfo.getCurrentOrder().getOrderStatus());
                                bean.setScore(listInfo.getCurrentOrder().getScore());
                                bean.setMemberVerifyStatus(certStatus);
                                list.add(bean);
                            } else {// 没有待处理订单，根据借款层级
                                // Builds one row for each level from memberLevel down to 0, so the
                                // largest amount comes first. With level 2 and step 500, the rows
                                // are 1500, 1000 and 500. A negative level adds no rows.
                                for (int i = listInfo.getMemberLevel(); i >= 0; i--) {
                                    AllBean bean = new AllBean();// 借款模型
                                    bean.setOrderCount(listInfo.getOrderCount());
                                    bean.setCouponCount(listInfo
                                            .getCouponCount());
                                    if (i == 0) {
                                        bean.setLoanAmt(500);
                                    } else {
                                        bean.setLoanAmt(listInfo.getStep() * i
                                                + 500);
                                    }
                                    bean.setOrderStatus("list");
                                    bean.setMemberVerifyStatus(certStatus);
                                    list.add(bean);
                                }
                            }
                        } else if ("apply".equals(certStatus)) {// 2.认证审批中
                            AllBean bean = new AllBean();// 借款模型
                            bean.setOrderCount(0);
                            bean.setCouponCount(listInfo.getCouponCount());
                            // Under review and unverified both yield one row with a fixed 5000
                            // amount, zero orders and no order status.
                            bean.setLoanAmt(5000);
                            bean.setMemberVerifyStatus(certStatus);
                            list.add(bean);
                        } else {// 未做过认证
                            AllBean bean = new AllBean();// 借款模型
                            bean.setOrderCount(0);
                            bean.setCouponCount(listInfo.getCouponCount());
                            bean.setLoanAmt(5000);
                            bean.setMemberVerifyStatus(certStatus);
                            list.add(bean);
                        }
                        // The adapter is notified once, after the whole list is rebuilt.
                        adapter.notifyDataSetChanged();
                    } else if (this.appApiResponse.getStatus() != 2
                            && !"通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                        AppCommon.getInstance().toast(
                                this.appApiResponse.getMsg());
                    } else {
                        // 重新登录
                        appSessionErrorLogout(this);
                    }
                    break;
                case 1013: // 联系客服 1013
                    if (this.appApiResponse.getStatus() == 1) {// 查询成功
                        // Cached so that later message taps show the dialog at once.
                        mContactBean = GsonUtils.getInstance().fromJson(
                                this.appApiResponse.getData().toString(), ContactWayBean.class);
                        if (dialog == null) {
                            dialog = new KefuDialog(this);
                        }
                        dialog.showData(mContactBean);
                    } else if (this.appApiResponse.getStatus() != 2
                            && !"通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                        AppCommon.getInstance().toast(
                                this.appApiResponse.getMsg());
                    } else {
                        // 重新登录
                        appSessionErrorLogout(this);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppCommon.getInstance().toast(e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The is_new_mess flag in settings toggles the notice dot, and the list reloads each time
        // the screen comes back to the front.
        if (AppCore.getInstance().getSetting().getBoolean("is_new_mess", false)) {
            iv_message_notice.setVisibility(View.VISIBLE);
        } else {
            iv_message_notice.setVisibility(View.GONE);
        }
        getList();
    }

    /**
     * 我的 会员详情 1009
     */
    private void getMemberInfo() {
        // Posts the member token; the reply is routed as 1009, whose success branch calls getList.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token",
                AppMemberCommon.getInstance().getCurrentMember().getToken());
        ApiHttpUtils
                .getInstance()
                .doPost(
                        "https://www.loanapp.example/riridai/api/appmember/info",
                        params, new IOAuthCallBack() {
                            @Override
                            public void getIOAuthCallBack(
                                    AppResponse appResponse) {
                                // The reply goes into the field shared by every request before the
                                // message is sent, so apiMessage always reads the most recent
                                // reply.
                                appApiResponse = appResponse;
                                handler.sendEmptyMessage(1009);
                            }
                        });
        showProgressDialog();
    }

    /**
     * 联系客服 1013
     */
    private void getContactWay() {
        // The contact request sends no parameters, and its reply is handled as 1013.
        RequestParams params = new RequestParams();
        ApiHttpUtils
                .getInstance()
                .doPost(
                        "https://www.loanapp.example/riridai/api/contactWay",
                        params, new IOAuthCallBack() {
                            @Override
                            public void getIOAuthCallBack(
                                    AppResponse appResponse) {
                                appApiResponse = appResponse;
                                handler.sendEmptyMessage(1013);
                            }
                        });
        showProgressDialog();
    }

    /**
     * 借款列表 1011
     */
    private void getList() {
        // Opens the progress dialog that the 1011 branch closes on reply.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token",
                AppMemberCommon.getInstance().getCurrentMember().getToken());
        ApiHttpUtils
                .getInstance()
                .doPost(
                        "https://www.loanapp.example/riridai"
                                + "/api/apporder/index",
                        params, new IOAuthCallBack() {
                            @Override
                            public void getIOAuthCallBack(
                                    AppResponse appResponse) {
                                appApiResponse = appResponse;
                                handler.sendEmptyMessage(1011);
                            }
                        });
        if (list.size() <= 0) {
            showProgressDialog();
        }
    }

    // 点击退出系统计时
    private long waitTime = 2000;
    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            // With a first press at t, a second press at t+1500 ms exits the app, while a press at
            // t+2500 ms shows the toast again and restarts the window.
            if ((currentTime - touchTime) > waitTime) {
                AppCommon.getInstance().toast(
                        "再点一次退出系统");
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(
                        getApplicationContext());
            }
            // The back key is consumed in both cases, so the default back handling never closes
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
